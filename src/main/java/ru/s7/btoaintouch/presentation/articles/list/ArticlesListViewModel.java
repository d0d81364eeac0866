/*
 * Turns articles-list events from the screen into interactor calls, and turns interactor actions
 * into changes on one ArticlesListViewState. The constructor subscribes to the interactor's
 * actions, sets up a debounced search pipeline, and only then starts the interactor. Text changes
 * pass through textChangeSubject before reaching loadItems, while retry, filter, selection and
 * favorite events call the interactor directly. bindLifecycle must be given the screen's lifecycle
 * so that the interactor, which has to implement LifecycleObserver, follows it.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.contracts.articles.IArticlesListContract;
import ru.s7.btoaintouch.domain.interactors.base.LoadableInteractor;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class ArticlesListViewModel extends BaseViewModel<ArticlesListViewState, ArticlesListEvent, ArticlesListAction> implements IArticlesListContract.ArticlesListPresenter {
    private final IArticlesListContract.IArticlesListInteractor interactor;
    private final org.koin.core.scope.Scope koinScope;
    /**
     * Created once with all default values; the handlers change its properties and never replace
     * the object itself.
     */
    private final ArticlesListViewState viewState;
    /**
     * Receives raw search text from TextChangedEvent. Its only subscriber is the debounce chain
     * set up in the constructor.
     */
    private final PublishSubject<String> textChangeSubject;

    public ArticlesListViewModel(IArticlesListContract.IArticlesListInteractor articlesListInteractor) {
        Intrinsics.checkParameterIsNotNull(articlesListInteractor, "articlesListInteractor");
        interactor = articlesListInteractor;
        koinScope = getKoin().getScope("ARTICLES_LIST_SCOPE");
        // mask 63: all six state properties take their default values
        viewState = new ArticlesListViewState(null, null, null, null, null, null, 63, null);
        textChangeSubject = PublishSubject.create();
        // Subscribing before the start() call below means the view model is already listening when
        // the interactor begins its work.
        observeActions(articlesListInteractor.getActions());

        // A query reaches loadItems only after 500 ms with no new text, and only if it differs
        // from the last query let through. For example, typing "a" and then "ab" 200 ms later
        // sends just "ab". Typing "abc" and then deleting back to "ab" within 500 ms sends nothing
        // more.
        textChangeSubject.debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String query) {
                        interactor.loadItems(query);
                    }
                });

        articlesListInteractor.start();
    }

    @Override
    protected org.koin.core.scope.Scope getScope() {
        return koinScope;
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // The cast throws ClassCastException if the interactor does not implement
        // LifecycleObserver.
        lifecycle.addObserver((LifecycleObserver) interactor);
    }

    /**
     * Each action changes only the state properties named in its branch. An action type that
     * matches no branch leaves the state unchanged.
     */
    protected void handleAction(ArticlesListAction action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        if (action instanceof ArticlesListAction.SetupFilterAction) {
            getViewState().getFiltersEnabled()
                    .setValue(((ArticlesListAction.SetupFilterAction) action).getFiltersEnabled());
        } else if (action instanceof ArticlesListAction.SetupArticlesPagedListAction) {
            // Hides the empty view before publishing the list, so a list that arrives after an
            // EmptyAction replaces the empty screen.
            getViewState().getEmptyViewVisible().setValue(false);
            getViewState().getArticles()
                    .setValue(((ArticlesListAction.SetupArticlesPagedListAction) action).getArticles());
        } else if (action instanceof ArticlesListAction.ShowProgressAction) {
            getViewState().getLoading().setValue(true);
        } else if (action instanceof ArticlesListAction.HideProgressAction) {
            getViewState().getLoading().setValue(false);
        } else if (action instanceof ArticlesListAction.EmptyAction) {
            getViewState().getLoading().setValue(false);
            getViewState().getEmptyViewVisible().setValue(true);
            getViewState().getEmptyViewData().setValue(((ArticlesListAction.EmptyAction) action).getEmptyViewData());
        } else if (action instanceof ArticlesListAction.UpdateItemAction) {
            getViewState().getLoading().setValue(false);
            // Setting true and then false leaves the flag false, so only observers notified on the
            // true write see the refresh signal.
            getViewState().getUpdateList().setValue(true);
            getViewState().getUpdateList().setValue(false);
        } else if (action instanceof ArticlesListAction.ClearFilterAction) {
            getViewState().getLoading().setValue(false);
        } else if (action instanceof ArticlesListAction.ResetFilterAction) {
            getViewState().getLoading().setValue(false);
        } else if (action instanceof ArticlesListAction.DismissFilterAction) {
            getViewState().getLoading().setValue(false);
        }
    }

    /**
     * Events map one-to-one to interactor calls, except text, which is pushed onto the subject
     * instead of loading directly.
     */
    protected void handleEvent(ArticlesListEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event instanceof ArticlesListEvent.RefreshEvent) {
            interactor.openFilter();
        } else if (event instanceof ArticlesListEvent.RetryEvent) {
            // reload using the default query argument
            LoadableInteractor.DefaultImpls.loadItems$default(interactor, null, 1, null);
        } else if (event instanceof ArticlesListEvent.TextChangedEvent) {
            textChangeSubject.onNext(((ArticlesListEvent.TextChangedEvent) event).getText());
        } else if (event instanceof ArticlesListEvent.ItemClickedEvent) {
            interactor.selectItem(((ArticlesListEvent.ItemClickedEvent) event).getPosition());
        } else if (event instanceof ArticlesListEvent.BookmarkClickedEvent) {
            interactor.toggleFavorite(((ArticlesListEvent.BookmarkClickedEvent) event).getPosition());
        }
    }

    @Override
    public void onAction(ArticlesListAction action) {
        handleAction(action);
    }

    @Override
    public void onEvent(ArticlesListEvent event) {
        handleEvent(event);
    }

    public ArticlesListViewState getViewState() {
        return viewState;
    }

    /**
     * Returns the same object as getViewState: the one state created in the constructor.
     */
    @Override
    public ArticlesListViewState getState() {
        return getViewState();
    }
}
