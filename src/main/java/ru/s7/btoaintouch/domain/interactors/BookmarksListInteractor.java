/*
 * Loads saved articles that match a search query from ArticleRepository, keeps the last result in
 * a list, and pushes BookmarksListAction values onto the actions subject inherited from
 * BaseInteractor. loadItems runs on ON_START or when called with a query, and emits a loading
 * action followed by either the loaded list or an empty-state action. toggleFavorite and
 * selectItem take positions in that same list, so their indexes must come from the last loaded
 * result. Errors go to ErrorHandler and become a hide-loading action, so the stream does not end
 * with an error.
 */
package ru.s7.btoaintouch.domain.interactors;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import me.aartikov.alligator.Navigator;

import java.util.ArrayList;
import java.util.List;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.domain.contracts.articles.IBookmarksListContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListAction;
import ru.s7.btoaintouch.presentation.detail.ArticleDetailAction;
import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.util.SchedulerProvider;

public final class BookmarksListInteractor extends BaseInteractor<BookmarksListAction>
        implements IBookmarksListContract.IBookmarksListInteractor {

    private final ArticleRepository articlesRepository;
    private final ErrorHandler errorHandler;
    private final SchedulerProvider rxSchedulers;
    private final Navigator navigator;

    /**
     * Holds the last non-empty search result, and toggleFavorite and selectItem index into it.
     * Each successful load clears it, so after an empty result any index throws
     * IndexOutOfBoundsException.
     */
    private final List<Article> articles = new ArrayList<>();

    /**
     * The last non-null query, which starts as null; searchArticles receives it as is, and
     * buildEmptyViewState treats null like an empty query.
     */
    private String searchQuery;

    public BookmarksListInteractor(final ArticleRepository articlesRepository,
                                   final ErrorHandler errorHandler,
                                   final SchedulerProvider rxSchedulers,
                                   final Navigator navigator) {
        this.articlesRepository = articlesRepository;
        this.errorHandler = errorHandler;
        this.rxSchedulers = rxSchedulers;
        this.navigator = navigator;
    }

    /**
     * The stored flag is set to the opposite of the saved value read before the request, not
     * re-read afterwards.
     */
    @Override
    public void toggleFavorite(final int index) {

        final Article article = articles.get(index);
        final boolean saved = articlesRepository.isArticleSaved(article.getId());
        // a stored article gets deleted, any other one gets saved; afterwards its stored flag is flipped
        final Observable
                changeRequest = (saved
                ? articlesRepository.deleteArticle(article)
                : articlesRepository.saveArticle(article)).toObservable()
                .map(new Function<Boolean, BookmarksListAction>() {
                    @Override
                    public BookmarksListAction apply(final Boolean it) {
                        // The flag only changes once the request succeeds, so a failed delete or
                        // save leaves it as it was; the whole shared list is then republished.
                        article.setInDatabase(!saved);
                        return new BookmarksListAction.BookmarksLoadedAction(articles);
                    }
                })
                .onErrorReturn(new Function<Throwable, BookmarksListAction.HideLoadingAction>() {
                    @Override
                    public BookmarksListAction.HideLoadingAction apply(final Throwable it) {
                        // The error becomes HideLoadingAction, so the subscriber never gets
                        // onError, and ErrorHandler decides where to navigate.
                        errorHandler.navigateOnError(it);
                        return BookmarksListAction.HideLoadingAction.INSTANCE;
                    }
                });

        // applySchedulers moves the request onto the schedulers from rxSchedulers, and each
        // resulting action is forwarded to getActions().
        RxExtensionsKt.applySchedulers(changeRequest, rxSchedulers).subscribe(new Consumer<BookmarksListAction>() {
            @Override
            public final void accept(final BookmarksListAction action) {
                getActions().onNext(action);
            }
        });

    }

    @Override
    public void loadItems(final String query) {
        // A null query keeps the previous searchQuery, which is how the no-argument ON_START
        // overload repeats the last search.
        if (query != null) {
            searchQuery = query;
        }

        final Observable
                loadRequest = articlesRepository.searchArticles(searchQuery).toObservable()
                .map(new Function<List<Article>, BookmarksListAction>() {
                    @Override
                    public BookmarksListAction apply(final List<Article> it) {
                        // The list is cleared before the branch, so an empty result also drops
                        // stale articles; a non-empty result fills the list and the action with
                        // the same items.
                        articles.clear();
                        final BookmarksListAction action;
                        if (it.isEmpty()) {
                            action = buildEmptyViewState(searchQuery);
                        } else {
                            articles.addAll(it);
                            action = new BookmarksListAction.BookmarksLoadedAction(it);
                        }
                        return action;
                    }
                })
                .startWith(BookmarksListAction.ShowLoadingAction.INSTANCE)
                .onErrorReturn(new Function<Throwable, BookmarksListAction.HideLoadingAction>() {
                    @Override
                    public BookmarksListAction.HideLoadingAction apply(final Throwable it) {
                        errorHandler.navigateOnError(it);
                        return BookmarksListAction.HideLoadingAction.INSTANCE;
                    }
                });

        RxExtensionsKt.applySchedulers(loadRequest, rxSchedulers).subscribe(new Consumer<BookmarksListAction>() {
            @Override
            public final void accept(final BookmarksListAction action) {
                getActions().onNext(action);
            }
        });
    }

    @Override
    public void selectItem(final int index) {
        // The position sent to the detail screen comes from the last loaded list, together with
        // the article's id.
        final Article article = articles.get(index);
        navigator.goForward(
                new ArticleDetailScreen(null, article),
                new ArticleDetailAction(article.getId(), index)
        );
    }

    /**
     * Runs on ON_START and reruns the stored query, so the list is refreshed each time the
     * lifecycle owner starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void loadItems() {
        loadItems(searchQuery);
    }

    /**
     * A null or zero-length query gets the bookmarks empty view, and any other query gets the
     * search empty view. For example, "abc" with no matches shows the search icon and texts.
     */
    private BookmarksListAction.EmptyAction buildEmptyViewState(final String query) {
        final boolean emptyQuery = query == null || query.length() == 0;
        if (emptyQuery) {
            return new BookmarksListAction.EmptyAction(new EmptyViewData(
                    R.drawable.ic_bookmarks_list_empty_view,
                    R.string.bookmarks_empty_view_title,
                    R.string.bookmarks_empty_view_description
            ));
        } else {
            return new BookmarksListAction.EmptyAction(new EmptyViewData(
                    R.drawable.ic_search_empty_view,
                    R.string.search_empty_view_title,
                    R.string.search_empty_view_description
            ));
        }
    }
}
