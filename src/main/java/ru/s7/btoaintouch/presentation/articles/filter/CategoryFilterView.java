/*
 * A toggleable category chip for the articles filter. It stacks two labels showing the category
 * name: one tinted with the category color for the selected state, and one with the disabled
 * background. Clicking the visible label runs a circular reveal between them, flips the selected
 * flag when the animation ends, and reports the new state to the filter view contract.
 * setSelectedIds sets the state from outside, with no animation and no report.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

@SuppressLint("ViewConstructor")
public final class CategoryFilterView extends FrameLayout implements SelectionView {
    public CategoryFilterView(final Context context, final ArticleCategory category, final IArticlesFilterContract.ArticlesFilterView articlesFilterView) {
        super(context);
        this.category = category;
        this.articlesFilterView = articlesFilterView;

        // Attaches the layout to this view, so both labels exist before the lookups below fill the
        // findCachedView cache.
        LayoutInflater.from(context).inflate(R.layout.view_article_filter_category, this, true);

        Drawable drawableCategory, drawableDisabledCategory;
        drawableCategory = ContextCompat.getDrawable(context, R.drawable.bg_article_category);
        // getDrawable may return null; the tint is then skipped and the enabled label gets no
        // background.
        if (drawableCategory != null) {
            drawableCategory.setTint(category.getColor());
        }
        drawableDisabledCategory = ContextCompat.getDrawable(context, R.drawable.bg_article_category_disabled);

        findCachedView(R.id.tv_article_category_enabled).setBackground(drawableCategory);
        findCachedView(R.id.tv_article_category_disabled).setBackground(drawableDisabledCategory);

        ((TextView) findCachedView(R.id.tv_article_category_enabled)).setText(category.getName());
        ((TextView) findCachedView(R.id.tv_article_category_disabled)).setText(category.getName());


        // Each label toggles away from itself: clicking the enabled label hides it and shows the
        // disabled one, and the second subscription does the reverse. Clicks pass through
        // throttleClicks before reaching animateToggle.
        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedView(R.id.tv_article_category_enabled)).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(final Unit unit) {
                        animateToggle(findCachedView(R.id.tv_article_category_enabled), findCachedView(R.id.tv_article_category_disabled), category);
                    }
                });
        ViewExtensionsKt.throttleClicks(RxView.clicks(findCachedView(R.id.tv_article_category_disabled)).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(final Unit unit) {
                        animateToggle(findCachedView(R.id.tv_article_category_disabled), findCachedView(R.id.tv_article_category_enabled), category);
                    }
                });


        // selected starts false, so a new chip shows only the disabled label until setHighlighted
        // or setSelectedIds changes it.
        updateVisibility();
    }

    private final ArticleCategory category;
    private final IArticlesFilterContract.ArticlesFilterView articlesFilterView;

    private boolean selected;

    private void updateVisibility() {
        if (selected) {
            ViewExtensionsKt.show(findCachedView(R.id.tv_article_category_enabled));
            ViewExtensionsKt.hide(findCachedView(R.id.tv_article_category_disabled));
        } else {
            ViewExtensionsKt.hide(findCachedView(R.id.tv_article_category_enabled));
            ViewExtensionsKt.show(findCachedView(R.id.tv_article_category_disabled));
        }
    }

    // Swaps the two labels with a circular reveal, then flips the highlight and reports it
    private void animateToggle(final View tvToHide, final View tvToShow, final ArticleCategory category) {
        // The reveal radius runs up to the label's diagonal; for example, a 200 by 100 pixel label
        // gives about 223.6.
        int centerX = tvToHide.getRight() / 2;
        int centerY = tvToHide.getBottom() / 2;
        float maxRadius = (float) Math.hypot(tvToHide.getWidth(), tvToHide.getHeight());

        // When deselecting, the colored label shrinks from full radius to zero and uncovers the
        // disabled one; when selecting, the colored label grows from zero over the disabled one.
        float startRadius = selected ? maxRadius : 0f;
        float endRadius = selected ? 0f : maxRadius;

        View animatedView = selected ? tvToHide : tvToShow;
        Animator animator = ViewAnimationUtils.createCircularReveal(animatedView, centerX, centerY, startRadius, endRadius);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                ViewExtensionsKt.hide(tvToHide);
                // The flag changes only when the animation ends, so the value reported below
                // matches what updateVisibility has just displayed.
                setHighlighted(!getHighlighted());
                articlesFilterView.onCategoryChanged(category.getId(), getHighlighted());
            }
        });
        // Shown before the start, so a growing label is visible during the reveal, or the disabled
        // label already sits under a shrinking one.
        ViewExtensionsKt.show(tvToShow);
        animator.start();
    }

    public boolean getHighlighted() {
        return selected;
    }

    public void setHighlighted(final boolean highlighted) {
        this.selected = highlighted;
        updateVisibility();
    }

    @Override
    public void setSelectedIds(final Set<Integer> selectedIds) {
        // Sets the state directly, without animating and without calling onCategoryChanged; a null
        // set throws NullPointerException.
        final boolean selected = selectedIds.contains(category.getId());
        setHighlighted(selected);
    }

    /**
     * Raw map from boxed view id to child view, created lazily by findCachedView.
     */
    private HashMap viewCache;

    // Looks up a child view by id and caches the result
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A missing id caches null, so the next call repeats findViewById.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
