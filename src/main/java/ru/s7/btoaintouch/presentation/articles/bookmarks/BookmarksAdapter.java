/*
 * Binds each ArticleModel to a row built from the item_article layout and sends row clicks back
 * through an ArticleClickListener. The base adapter is given a BookmarksDiffCallback, and the
 * payload that callback produces decides whether bindPayload redraws only the bookmark icon or the
 * whole row. A full bind fills in the image, category badge, title, description, date, divider,
 * module label, bookmark icon and shared-element transition names, then subscribes two throttled
 * click streams. A click on the row calls onArticleTransition with the position and the row's
 * shared elements. A click on the bookmark button calls onArticleClicked with the position.
 * articleClickListener must be assigned before any click arrives, because its getter throws while
 * it is unset.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;
import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.presentation.articles.ArticleClickListener;
import ru.s7.btoaintouch.presentation.articles.ArticleItemView;
import ru.s7.btoaintouch.presentation.base.list.BaseRecyclerAdapter;
import ru.s7.btoaintouch.presentation.base.list.BaseViewHolder;
import ru.s7.btoaintouch.presentation.models.ArticleModel;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class BookmarksAdapter extends BaseRecyclerAdapter {
    /**
     * Set to R.layout.item_article in the constructor and returned unchanged by getLayoutRes.
     */
    private final int layoutRes;
    private final ArticleItemView articlesDecorator;
    private final ResourceProvider resourcesProvider;
    private final ImageLoader imageService;
    /**
     * Public and unset after construction. Reading it through getArticleClickListener before a
     * listener is assigned throws instead of returning null.
     */
    public ArticleClickListener articleClickListener;

    /**
     * Throws if itemView is null; otherwise wraps the inflated row in a holder that binds through
     * this adapter's fields.
     */
    protected BookmarkViewHolder buildViewHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new BookmarkViewHolder(itemView);
    }

    @Override
    public BaseViewHolder newViewHolder(View view) {
        // Entry point for the base adapter's untyped factory. It delegates so that holder creation
        // has a single path.
        return this.buildViewHolder(view);
    }

    /**
     * Both click handlers call this at click time, not at bind time, so a listener set after
     * binding is still picked up.
     */
    public final ArticleClickListener getArticleClickListener() {
        ArticleClickListener listener = this.articleClickListener;
        if (listener == null) {
            // Throws UninitializedPropertyAccessException, so a click that arrives before
            // setArticleClickListener fails here instead of being dropped.
            Intrinsics.throwUninitializedPropertyAccessException("articleClickListener");
        }

        return listener;
    }

    public final void setArticleClickListener(ArticleClickListener listener) {
        // Rejects null, which keeps the getter's unset check meaningful once a listener has been
        // assigned.
        Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
        this.articleClickListener = listener;
    }

    public BookmarksAdapter(ArticleItemView articlesDecorator, ResourceProvider resourcesProvider, ImageLoader imageService) {
        // The diff callback must be created before the base constructor finishes, so it is built
        // inline. Its Refresh and Dismiss payloads arrive later in bindPayload.
        super(new BookmarksDiffCallback());
        Intrinsics.checkParameterIsNotNull(articlesDecorator, "articlesDecorator");
        Intrinsics.checkParameterIsNotNull(resourcesProvider, "resourcesProvider");
        Intrinsics.checkParameterIsNotNull(imageService, "imageService");
        this.articlesDecorator = articlesDecorator;
        this.resourcesProvider = resourcesProvider;
        this.imageService = imageService;
        this.layoutRes = R.layout.item_article;
    }

    @Override
    protected int getLayoutRes() {
        return this.layoutRes;
    }

    /**
     * Static accessors let the inner holder and its anonymous consumers read this adapter's
     * private fields.
     */
    public static final ImageLoader getImageService(BookmarksAdapter adapter) {
        return adapter.imageService;
    }

    public static final ResourceProvider getResourcesProvider(BookmarksAdapter adapter) {
        return adapter.resourcesProvider;
    }

    public static final ArticleItemView getArticlesDecorator(BookmarksAdapter adapter) {
        return adapter.articlesDecorator;
    }

    /**
     * Looks up every child view with findViewById on each bind and keeps no cached references, so
     * the row layout must contain every id used here.
     */
    public final class BookmarkViewHolder extends BaseViewHolder {
        @Override
        public void bindWithPayload(Object item, Object payload) {
            // Casts without checking, so any item that is not an ArticleModel fails with
            // ClassCastException.
            this.bindPayload((ArticleModel) item, payload);
        }

        /**
         * Sets every visible field from the model and then wires the click listeners, so a full
         * rebind always replaces what an earlier bind showed.
         */
        public void bindItem(ArticleModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            ImageLoader imageLoader = BookmarksAdapter.getImageService(BookmarksAdapter.this);
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdrv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.sdrv");
            // The image URL goes to the injected ImageLoader, which fills the SimpleDraweeView.
            imageLoader.load(imageView, item.getImageUrl());
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            TextView textView = (TextView) view.findViewById(R.id.tv_article_category);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_article_category");
            textView.setVisibility(ViewExtensionsKt.visibleOrGone(item.getCategory().isVisible()));
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_article_category);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_article_category");
            // The category name is set even when the badge is hidden, so a hidden badge still
            // holds the current text if it is shown again.
            textView.setText(item.getCategory().getName());
            // The badge drawable is fetched and tinted with the category colour only when the
            // category is visible. A null drawable skips the tint.
            if (item.getCategory().isVisible()) {
                Drawable articleCategoryDrawable = BookmarksAdapter.getResourcesProvider(BookmarksAdapter.this).getDrawable(R.drawable.bg_article_category);
                if (articleCategoryDrawable != null) {
                    articleCategoryDrawable.setTint(item.getCategory().getColor());
                    view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    textView = (TextView) view.findViewById(R.id.tv_article_category);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_article_category");
                    textView.setBackground(articleCategoryDrawable);
                }

                view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                textView = (TextView) view.findViewById(R.id.tv_article_category);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_article_category");
                textView.setBackground(articleCategoryDrawable);
            }

            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_title");
            textView.setText(item.getTitle());
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_description);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_description");
            textView.setText(item.getDescription());
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_date");
            // The date view's visibility and its text are set separately, so a hidden date still
            // holds the current value.
            textView.setVisibility(ViewExtensionsKt.visibleOrGone(item.isDateVisible()));
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_date");
            textView.setText(item.getDate());
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            View divider = view.findViewById(R.id.v_divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.v_divider");
            // The divider only toggles visibility. It carries no content from the model.
            divider.setVisibility(ViewExtensionsKt.visibleOrGone(item.isDividerVisible()));
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_module);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_module");
            // The module label follows the same pattern as the category: visibility first, then
            // the name.
            textView.setVisibility(ViewExtensionsKt.visibleOrGone(item.getModule().isVisible()));
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            textView = (TextView) view.findViewById(R.id.tv_module);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_module");
            textView.setText(item.getModule().getName());
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            ((ImageButton) view.findViewById(R.id.imb_bookmark)).setImageResource(item.getBookmarkIcon());
            ArticleItemView decorator = BookmarksAdapter.getArticlesDecorator(BookmarksAdapter.this);
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            // The article id is passed so the transition names on this row are tied to that
            // article, not to the row's position.
            decorator.bindTransitionNames(view, item.getId());
            // Listeners are attached only after all fields are filled.
            this.bindClickListeners();
        }

        private final void bindClickListeners() {
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            // Each row click is mapped to Unit and passed through throttleClicks before anything
            // is subscribed.
            Observable clicks = com.jakewharton.rxbinding2.view.RxView.clicks(view).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            ViewExtensionsKt.throttleClicks(clicks).subscribe(new io.reactivex.functions.Consumer<Unit>() {
                @Override
                public final void accept(Unit unit) {
                    // The position is read when the click happens. NO_POSITION means the holder is
                    // no longer at an adapter position, and then the click is ignored.
                    if (BookmarkViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ArticleClickListener listener = BookmarksAdapter.this.getArticleClickListener();
                        int position = BookmarkViewHolder.this.getAdapterPosition();
                        ArticleItemView decorator = BookmarksAdapter.getArticlesDecorator(BookmarksAdapter.this);
                        View holderView = BookmarkViewHolder.this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(holderView, "itemView");
                        // The shared elements come from this row's current views, so they match
                        // the transition names set in bindItem.
                        listener.onArticleTransition(position, decorator.getSharedElements(holderView));
                    }
                }
            });
            view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            // The bookmark button gets its own throttled stream, separate from the row click.
            ImageButton bookmarkButton = (ImageButton) view.findViewById(R.id.imb_bookmark);
            Intrinsics.checkExpressionValueIsNotNull(bookmarkButton, "itemView.imb_bookmark");
            Observable bookmarkClicks = com.jakewharton.rxbinding2.view.RxView.clicks(bookmarkButton).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(bookmarkClicks, "RxView.clicks(this).map(VoidToUnit)");
            ViewExtensionsKt.throttleClicks(bookmarkClicks).subscribe(new io.reactivex.functions.Consumer<Unit>() {
                @Override
                public final void accept(Unit unit) {
                    if (BookmarkViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Reports only the position, with no shared elements. NO_POSITION is
                        // filtered out in the same way as for row clicks.
                        BookmarksAdapter.this.getArticleClickListener().onArticleClicked(BookmarkViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Throws on a null payload. A Refresh payload updates only the bookmark icon. Any other
         * payload, including Dismiss, runs a full bindItem.
         */
        public void bindPayload(ArticleModel item, Object payload) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(payload, "payload");
            // A refresh payload only needs the bookmark icon updated
            if (payload instanceof BookmarksListCommand.Refresh) {
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                ((ImageButton) view.findViewById(R.id.imb_bookmark)).setImageResource(item.getBookmarkIcon());
            } else {
                this.bindItem(item);
            }

        }

        @Override
        public void bind(Object item) {
            // Used when the base adapter binds without a payload. It always runs a full bind.
            this.bindItem((ArticleModel) item);
        }

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
