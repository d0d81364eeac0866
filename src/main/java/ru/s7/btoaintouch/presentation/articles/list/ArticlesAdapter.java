/*
 * Shows a paged list of articles, one R.layout.item_article row each, and turns taps on a row into
 * calls on an ArticleClickListener. The adapter builds one ArticleViewHolder per row view. Each
 * holder binds an Article through the shared ArticleItemView and passes along whether the
 * article's id is in the set of saved ids taken from ArticleRepository. A listener must be set
 * with setArticleClickListener before any row is bound, because both binding and click handling
 * read it through getArticleClickListener, which throws while it is still null.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.articles.ArticleClickListener;
import ru.s7.btoaintouch.presentation.articles.ArticleItemView;
import ru.s7.btoaintouch.presentation.articles.ArticlesDiffCallback;
import ru.s7.btoaintouch.presentation.base.list.BaseViewHolder;
import ru.s7.btoaintouch.presentation.base.list.BasePagedAdapter;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

/**
 * Paged adapter for articles. Every row uses R.layout.item_article and is marked against the saved
 * ids from the repository.
 */
public final class ArticlesAdapter extends BasePagedAdapter {
    /**
     * Shared by every holder, which calls bindItem, bindTransitionNames and getSharedElements on
     * it.
     */
    private final ArticleItemView articlesDecorator;
    /**
     * Asked for saved ids twice over: once at construction for the diff callback, and again each
     * time a holder is created.
     */
    private final ArticleRepository articlesRepository;
    private final int layoutId;

    public ArticleClickListener articleClickListener;

    public ArticlesAdapter(ArticleItemView articlesDecorator, ArticleRepository articlesRepository) {
        // Arguments to super are evaluated first, so a null repository fails inside getSavedIds
        // before the checks below run.
        super(new ArticlesDiffCallback(articlesRepository.getSavedIds()));
        Intrinsics.checkParameterIsNotNull(articlesDecorator, "articlesDecorator");
        Intrinsics.checkParameterIsNotNull(articlesRepository, "articlesRepository");
        this.articlesDecorator = articlesDecorator;
        this.articlesRepository = articlesRepository;
        // The layout is fixed, so every row uses the same view type and the same view structure.
        this.layoutId = R.layout.item_article;
    }

    @Override
    protected int getLayoutRes() {
        return this.layoutId;
    }

    public final void setArticleClickListener(ArticleClickListener articleClickListener) {
        Intrinsics.checkParameterIsNotNull(articleClickListener, "<set-?>");
        this.articleClickListener = articleClickListener;
    }

    /**
     * Throws instead of returning null when no listener was set, so a missing listener fails at
     * the first bind or click.
     */
    public final ArticleClickListener getArticleClickListener() {
        ArticleClickListener articleClickListener = this.articleClickListener;
        if (articleClickListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("articleClickListener");
        }
        return articleClickListener;
    }

    protected ArticleViewHolder createViewHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Each holder keeps the set that getSavedIds returns when the holder is created.
        return new ArticleViewHolder(itemView, articlesRepository.getSavedIds());
    }

    @Override
    public BaseViewHolder newViewHolder(View view) {
        return this.createViewHolder(view);
    }

    /**
     * Keeps one row view and the saved-id set it was given at creation. When the holder is rebound
     * to another article, it checks against that same set reference and does not ask the
     * repository again.
     */
    public final class ArticleViewHolder extends BaseViewHolder {
        private final Set<String> articleIdsFromDatabase;

        /**
         * Subscribes the whole row and its bookmark button to throttled click streams. A tap on
         * the row reports onArticleTransition with the current position and the decorator's shared
         * elements for the row. A tap on the bookmark reports onArticleClicked with the current
         * position. Because bind calls this method, it runs each time the holder is bound.
         */
        private final void setupClickListeners() {
            View view = itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            Observable clicks = RxView.clicks(view).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            ViewExtensionsKt.throttleClicks(clicks)
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public final void accept(Unit unit) {
                            // The position is read at click time, not at bind time. When
                            // getAdapterPosition() returns NO_POSITION, the click is dropped.
                            if (ArticleViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                ArticleClickListener listener = ArticlesAdapter.this.getArticleClickListener();
                                int position = ArticleViewHolder.this.getAdapterPosition();
                                ArticleItemView decorator = ArticlesAdapter.this.articlesDecorator;
                                View sharedView = ArticleViewHolder.this.itemView;
                                Intrinsics.checkExpressionValueIsNotNull(sharedView, "itemView");
                                listener.onArticleTransition(position, decorator.getSharedElements(sharedView));
                            }
                        }
                    });
            View view2 = itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            // findViewById returns null if the row layout has no imb_bookmark view, and the check
            // on the next line then throws.
            ImageButton bookmarkButton = (ImageButton) view2.findViewById(R.id.imb_bookmark);
            Intrinsics.checkExpressionValueIsNotNull(bookmarkButton, "itemView.imb_bookmark");
            Observable bookmarkClicks = RxView.clicks(bookmarkButton).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(bookmarkClicks, "RxView.clicks(this).map(VoidToUnit)");
            ViewExtensionsKt.throttleClicks(bookmarkClicks)
                    .subscribe(new Consumer<Unit>() {
                        @Override
                        public final void accept(Unit unit) {
                            // Same NO_POSITION guard as the row click, so a tap on a holder that
                            // was removed or not yet laid out is dropped.
                            if (ArticleViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                ArticlesAdapter.this.getArticleClickListener().onArticleClicked(ArticleViewHolder.this.getAdapterPosition());
                            }
                        }
                    });
        }

        /**
         * Binds the content first, then the transition names keyed by the article id, then click
         * handling. For example, if the holder's set holds "a1" and item.getId() is "a1", bindItem
         * receives true; for "b2" it receives false.
         */
        public void bind(Article item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            ArticleItemView decorator = ArticlesAdapter.this.articlesDecorator;
            View view = itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            // The third argument tells whether this article's id is in the saved-ids set.
            decorator.bindItem(view, item, articleIdsFromDatabase.contains(item.getId()),
                    ArticlesAdapter.this.getArticleClickListener());
            ArticleItemView transitionDecorator = ArticlesAdapter.this.articlesDecorator;
            View view2 = itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            transitionDecorator.bindTransitionNames(view2, item.getId());
            setupClickListeners();
        }

        /**
         * The payload is checked for null but otherwise ignored, so a partial update does the same
         * full rebind as bind(item).
         */
        public void bind(Article item, Object payload) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(payload, "payload");
            bind(item);
        }

        /**
         * Entry point from the base holder. The cast throws ClassCastException for anything that
         * is not an Article.
         */
        @Override
        public void bind(Object item) {
            bind((Article) item);
        }

        public ArticleViewHolder(View itemView, Set<String> articlesIdsFromDatabase) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            Intrinsics.checkParameterIsNotNull(articlesIdsFromDatabase, "articlesIdsFromDatabase");
            this.articleIdsFromDatabase = articlesIdsFromDatabase;
        }

        @Override
        public void bindWithPayload(Object item, Object payload) {
            this.bind((Article) item, payload);
        }
    }
}
