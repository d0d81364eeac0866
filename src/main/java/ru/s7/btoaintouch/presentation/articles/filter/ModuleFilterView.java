/*
 * A checkbox row for one article module in the filter. A click reports the module id and the
 * checkbox's checked state to the filter view contract. setSelectedIds checks or unchecks the box
 * from a set of selected ids without reporting back.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;

@SuppressLint("ViewConstructor")
public final class ModuleFilterView extends FrameLayout implements SelectionView {
    public ModuleFilterView(final Context context, final ArticleModule module, final IArticlesFilterContract.ArticlesFilterView articlesFilterView) {
        super(context);
        this.module = module;
        this.articlesFilterView = articlesFilterView;

        LayoutInflater.from(context).inflate(R.layout.view_article_filter_module, this, true);

        ((CheckBox) findCachedView(R.id.chb)).setText(module.getName());
        // Unlike the category chip, these clicks are not throttled, and the state is read from the
        // checkbox when the click is delivered rather than tracked in a field.
        RxView.clicks(findCachedView(R.id.chb)).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE).subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit it) {
                articlesFilterView.onModuleChanged(module.getId(), ((CheckBox) findCachedView(R.id.chb)).isChecked());
            }
        });
    }

    private final ArticleModule module;
    private final IArticlesFilterContract.ArticlesFilterView articlesFilterView;

    @Override
    public void setSelectedIds(final Set<Integer> selectedIds) {
        final boolean selected = selectedIds.contains(module.getId());
        ((CheckBox) findCachedView(R.id.chb)).setChecked(selected);
    }

    private HashMap viewCache;

    // Looks up a child view by id and caches the result
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A missing id caches null and is looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
