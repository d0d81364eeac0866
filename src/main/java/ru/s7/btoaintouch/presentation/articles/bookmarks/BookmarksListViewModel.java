/*
 * Connects the bookmarks screen to its interactor. Actions from the interactor update LiveData
 * fields in BookmarksListState: the loading flag, empty-view visibility and data, and the list of
 * ArticleModel mapped by PresentationMapper. Events from the view go the other way: clicks are
 * forwarded to the interactor by position at once, and search text goes through a PublishSubject
 * that debounces and deduplicates before loadItems runs. bindLifecycle registers the interactor as
 * a lifecycle observer, so the interactor must implement LifecycleObserver.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.contracts.articles.IBookmarksListContract;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;
import ru.s7.btoaintouch.presentation.mapper.PresentationMapper;
import ru.s7.btoaintouch.presentation.models.ArticleModel;

public final class BookmarksListViewModel extends BaseViewModel<BookmarksListState, BookmarksListEvent, BookmarksListAction> implements IBookmarksListContract.BookmarksListView {
    /**
     * Taken from Koin by the name BOOKMARKS_LIST_SCOPE and returned by getScope.
     */
    private final org.koin.core.scope.Scope scope;

    /**
     * Created once. handleAction changes only its LiveData fields, so observers stay attached to
     * the same state object.
     */
    private final BookmarksListState viewState;
    private final IBookmarksListContract.IBookmarksListInteractor interactor;
    private final PresentationMapper viewModelMapper;
    /**
     * Carries raw search text from handleEvent into the debounced pipeline built in the
     * constructor.
     */
    private final io.reactivex.subjects.PublishSubject<String> querySubject;

    public BookmarksListViewModel(IBookmarksListContract.IBookmarksListInteractor bookmarksListInteractor,
                                  PresentationMapper viewModelMapper) {
        Intrinsics.checkParameterIsNotNull(bookmarksListInteractor, "bookmarksListInteractor");
        Intrinsics.checkParameterIsNotNull(viewModelMapper, "viewModelMapper");
        interactor = bookmarksListInteractor;
        this.viewModelMapper = viewModelMapper;
        scope = this.getKoin().getScope("BOOKMARKS_LIST_SCOPE");
        viewState = new BookmarksListState(null, null, null, null, 15, null);
        final io.reactivex.subjects.PublishSubject<String> subject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
        this.querySubject = subject;
        // Actions from the interactor reach handleAction through onAction.
        this.observeActions(interactor.getActions());
        // Search queries typed by the user are passed on to the interactor
        this.querySubject.debounce(500L, TimeUnit.MILLISECONDS).distinctUntilChanged().retry(1L).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public final void accept(String query) {
                // Runs only after 500 ms with no new text and only when the settled text differs
                // from the last one. For example, typing "a", "ab", "abc" quickly loads only
                // "abc". Settling on "abc" again loads nothing. After an error, retry(1)
                // resubscribes once.
                BookmarksListViewModel.getInteractor(BookmarksListViewModel.this).loadItems(query);
            }
        });
    }

    @Override
    protected org.koin.core.scope.Scope getScope() {
        return this.scope;
    }

    public BookmarksListState getViewState() {
        return this.viewState;
    }

    @Override
    public BookmarksListState getState() {
        return this.getViewState();
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // The cast throws ClassCastException if the interactor is not a LifecycleObserver.
        // Otherwise the interactor receives this lifecycle's callbacks.
        lifecycle.addObserver((LifecycleObserver) this.interactor);
    }

    /**
     * ShowLoading and HideLoading change only the loading flag. EmptyAction and
     * BookmarksLoadedAction also clear loading and set empty-view visibility, so each result
     * leaves the state consistent. Any other action is ignored.
     */
    protected void handleAction(BookmarksListAction action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        if (action instanceof BookmarksListAction.ShowLoadingAction) {
            this.getViewState().getLoading().setValue(true);
        } else if (action instanceof BookmarksListAction.HideLoadingAction) {
            this.getViewState().getLoading().setValue(false);
        } else if (action instanceof BookmarksListAction.EmptyAction) {
            this.getViewState().getLoading().setValue(false);
            this.getViewState().getEmptyViewVisible().setValue(true);
            this.getViewState().getEmptyViewData().setValue(((BookmarksListAction.EmptyAction) action).getEmptyViewData());
            // The list is cleared along with showing the empty view, so no stale rows remain
            // beneath it.
            this.getViewState().getBookmarks().setValue(CollectionsKt.emptyList());
        } else if (action instanceof BookmarksListAction.BookmarksLoadedAction) {
            this.getViewState().getLoading().setValue(false);
            this.getViewState().getEmptyViewVisible().setValue(false);
            MutableLiveData<List<ArticleModel>> bookmarks = this.getViewState().getBookmarks();
            Iterable<Article> articles = ((BookmarksListAction.BookmarksLoadedAction) action).getBookmarks();
            // Capacity is the source size when the source is a Collection, and 10 otherwise.
            Collection<ArticleModel> models = new ArrayList<ArticleModel>(CollectionsKt.collectionSizeOrDefault(articles, 10));

            for (Article article : articles) {
                // Each Article is mapped in order, so list positions match the order the
                // interactor sent.
                models.add(this.viewModelMapper.mapArticle(article));
            }

            // The whole list is replaced in a single setValue, after the loading and empty-view
            // flags are cleared.
            bookmarks.setValue((List<ArticleModel>) models);
        }

    }

    /**
     * Click events reach the interactor synchronously. Text goes through querySubject so that
     * loadItems waits for typing to settle. Any other event is ignored.
     */
    protected void handleEvent(BookmarksListEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event instanceof BookmarksListEvent.ItemClickedEvent) {
            this.interactor.selectItem(((BookmarksListEvent.ItemClickedEvent) event).getPosition());
        } else if (event instanceof BookmarksListEvent.BookmarkClickedEvent) {
            this.interactor.toggleFavorite(((BookmarksListEvent.BookmarkClickedEvent) event).getPosition());
        } else if (event instanceof BookmarksListEvent.TextChangedEvent) {
            this.querySubject.onNext(((BookmarksListEvent.TextChangedEvent) event).getText());
        }

    }

    @Override
    public void onAction(BookmarksListAction action) {
        // The base class's entry point for actions. It delegates to handleAction.
        this.handleAction(action);
    }

    @Override
    public void onEvent(BookmarksListEvent event) {
        // The base class's entry point for view events. It delegates to handleEvent.
        this.handleEvent(event);
    }

    /**
     * A static accessor that lets the anonymous query consumer reach the private interactor.
     */
    public static final IBookmarksListContract.IBookmarksListInteractor getInteractor(BookmarksListViewModel model) {
        return model.interactor;
    }
}
