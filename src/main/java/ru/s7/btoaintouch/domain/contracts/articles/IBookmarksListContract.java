/*
 * Declares the bookmarks list's types on the same pattern as the article list. A view model
 * contract is typed by the bookmarks state, event and action. The view handles clicks, messages
 * and main navigation, and an interactor is built on ArticlesInteractor.
 */
package ru.s7.btoaintouch.domain.contracts.articles;

import android.arch.lifecycle.LifecycleObserver;

import ru.s7.btoaintouch.domain.interactors.articles.ArticlesInteractor;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListAction;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListEvent;
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListState;
import ru.s7.btoaintouch.presentation.articles.ArticleClickListener;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.main.MainNavigator;

public interface IBookmarksListContract {
    interface BookmarksListView extends ViewModelContract<BookmarksListState,
            BookmarksListEvent,
            BookmarksListAction> {
    }

    interface BookmarksView extends ArticleClickListener, MessageListener, MainNavigator {}

    /**
     * Adds no methods of its own; everything comes from ArticlesInteractor and LifecycleObserver.
     */
    interface IBookmarksListInteractor extends ArticlesInteractor<BookmarksListAction>, LifecycleObserver {}
}
