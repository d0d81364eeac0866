/*
 * Fills an article row from an Article and prepares that row for a shared element transition. The
 * same five views, namely the image, category, date and module block, description and bookmark,
 * get transition names built from the article id and are later returned as view and name pairs for
 * the transition. Binding sets every piece of text, the image and the bookmark icon. It also sets
 * the visibility of the date, module and divider on each call, so a reused row never keeps what an
 * earlier article left. Views are looked up by id on each call and cast to fixed types, so the row
 * layout must contain every id with a matching view type.
 */
package ru.s7.btoaintouch.presentation.articles;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class ArticleItemBinder implements ArticleItemView {
    private final DateFormatter dateFormatter;
    private final ImageLoader imageService;

    /**
     * Both dependencies are required; the Kotlin intrinsic throws if either is null.
     */
    public ArticleItemBinder(DateFormatter dateFormatter, ImageLoader imageService) {
        Intrinsics.checkParameterIsNotNull(dateFormatter, "dateFormatter");
        Intrinsics.checkParameterIsNotNull(imageService, "imageService");
        this.dateFormatter = dateFormatter;
        this.imageService = imageService;
    }

    @Override
    public void bindTransitionNames(View itemView, String id) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(id, "id");
        // Each view's name combines the article id with its own string resource, so names differ
        // per row and per view. Keep this set of five in step with getSharedElements.
        ViewExtensionsKt.setTransitionName(((SimpleDraweeView) itemView.findViewById(R.id.sdrv)), id, R.string.transition_name_article_detail_image);
        ViewExtensionsKt.setTransitionName(((TextView) itemView.findViewById(R.id.tv_article_category)), id, R.string.transition_name_article_detail_category);
        ViewExtensionsKt.setTransitionName(((LinearLayout) itemView.findViewById(R.id.ll_date_module)), id, R.string.transition_name_article_detail_date_module);
        ViewExtensionsKt.setTransitionName(((TextView) itemView.findViewById(R.id.tv_description)), id, R.string.transition_name_article_detail_description);
        ViewExtensionsKt.setTransitionName(((ImageButton) itemView.findViewById(R.id.imb_bookmark)), id, R.string.transition_name_article_detail_bookmark);
    }

    @Override
    public void bindItem(View itemView, Article article, boolean isBookmark, ArticleClickListener articleClickListener) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(article, "article");
        Intrinsics.checkParameterIsNotNull(articleClickListener, "articleClickListener");
        // The header image path goes to the image service, which loads it into the drawee view.
        this.imageService.load((SimpleDraweeView) itemView.findViewById(R.id.sdrv), article.getHeaderPath());
        TextView articleCategory = (TextView) itemView.findViewById(R.id.tv_article_category);
        Intrinsics.checkExpressionValueIsNotNull(articleCategory, "itemView.tv_article_category");
        ViewExtensionsKt.bindCategory(articleCategory, article.getCategory());
        // Important articles get the lightning drawable added to the title through
        // setTextWithIcon; other articles get plain text. Both branches write the title, so no
        // earlier value survives.
        if (article.isImportant()) {
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "itemView.tv_title");
            ViewExtensionsKt.setTextWithIcon(title, R.drawable.ic_white_lightning, article.getTitle());
        } else {
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(title, "itemView.tv_title");
            title.setText(article.getTitle());
        }
        TextView description = (TextView) itemView.findViewById(R.id.tv_description);
        Intrinsics.checkExpressionValueIsNotNull(description, "itemView.tv_description");
        description.setText(article.getDescription());
        // A placement date of 0 means the article has no date, so the date and divider are hidden.
        // Any other value is formatted by the date formatter and shown, and the divider is shown
        // for now.
        if (article.getPlacementDate() == 0) {
            TextView date = (TextView) itemView.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(date, "itemView.tv_date");
            ViewExtensionsKt.gone(date);
            View divider = itemView.findViewById(R.id.v_divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.v_divider");
            ViewExtensionsKt.gone(divider);
        } else {
            TextView date = (TextView) itemView.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(date, "itemView.tv_date");
            ViewExtensionsKt.show(date);
            // This is the same tv_date view as date above, looked up a second time.
            TextView dateText = (TextView) itemView.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(dateText, "itemView.tv_date");
            dateText.setText(this.dateFormatter.format(article.getPlacementDate()));
            View divider = itemView.findViewById(R.id.v_divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.v_divider");
            ViewExtensionsKt.show(divider);
        }
        // The module block runs after the date block and shares the divider with it, so the
        // divider shows only with both a date and a module. An undated article with a module hides
        // it, and so does a dated one with an empty module title.
        if (article.getModule().getName().length() == 0) {
            // An empty module name hides the module text entirely rather than showing an empty
            // label.
            TextView module = (TextView) itemView.findViewById(R.id.tv_module);
            Intrinsics.checkExpressionValueIsNotNull(module, "itemView.tv_module");
            ViewExtensionsKt.gone(module);
            View divider = itemView.findViewById(R.id.v_divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.v_divider");
            ViewExtensionsKt.gone(divider);
        } else {
            TextView module = (TextView) itemView.findViewById(R.id.tv_module);
            Intrinsics.checkExpressionValueIsNotNull(module, "itemView.tv_module");
            ViewExtensionsKt.show(module);
            TextView moduleText = (TextView) itemView.findViewById(R.id.tv_module);
            Intrinsics.checkExpressionValueIsNotNull(moduleText, "itemView.tv_module");
            moduleText.setText(article.getModule().getName());
            View divider = itemView.findViewById(R.id.v_divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.v_divider");
            // The date is checked again here, not the divider's current visibility, so the result
            // does not depend on what the date block left.
            if (article.getPlacementDate() != 0) {
                ViewExtensionsKt.show(divider);
            }
        }
        ((ImageButton) itemView.findViewById(R.id.imb_bookmark)).setImageResource(isBookmark ? R.drawable.ic_bookmark_enabled : R.drawable.ic_bookmark_disabled);
    }

    @Override
    public List<Pair<View, String>> getSharedElements(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Five slots in a fixed order: image, category, date and module block, description,
        // bookmark. These are the same views bindTransitionNames names, and transitionPair builds
        // each pair from its view.
        Pair[] pairs = new Pair[5];
        SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.sdrv);
        Intrinsics.checkExpressionValueIsNotNull(image, "itemView.sdrv");
        pairs[0] = ViewExtensionsKt.transitionPair(image);
        TextView category = (TextView) itemView.findViewById(R.id.tv_article_category);
        Intrinsics.checkExpressionValueIsNotNull(category, "itemView.tv_article_category");
        pairs[1] = ViewExtensionsKt.transitionPair(category);
        LinearLayout dateModule = (LinearLayout) itemView.findViewById(R.id.ll_date_module);
        Intrinsics.checkExpressionValueIsNotNull(dateModule, "itemView.ll_date_module");
        pairs[2] = ViewExtensionsKt.transitionPair(dateModule);
        TextView description = (TextView) itemView.findViewById(R.id.tv_description);
        Intrinsics.checkExpressionValueIsNotNull(description, "itemView.tv_description");
        pairs[3] = ViewExtensionsKt.transitionPair(description);
        ImageButton imbBookmark = (ImageButton) itemView.findViewById(R.id.imb_bookmark);
        Intrinsics.checkExpressionValueIsNotNull(imbBookmark, "itemView.imb_bookmark");
        pairs[4] = ViewExtensionsKt.transitionPair(imbBookmark);
        // listOf over the array gives a list of the five pairs in array order.
        return CollectionsKt.listOf(pairs);
    }
}
