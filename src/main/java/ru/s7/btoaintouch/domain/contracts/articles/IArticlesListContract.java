/*
 * Declares the article list screen's types. A presenter contract is typed by the list's view
 * state, event and action. The view handles article clicks, shows messages and navigates through
 * the main screen, and an interactor emits ArticlesListAction.
 */
package ru.s7.btoaintouch.domain.contracts.articles;

import android.arch.lifecycle.LifecycleObserver;

import ru.s7.btoaintouch.domain.interactors.articles.ArticlesInteractor;
import ru.s7.btoaintouch.presentation.articles.ArticleClickListener;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListEvent;
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListViewState;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.main.MainNavigator;

public interface IArticlesListContract {

    interface ArticlesListPresenter extends ViewModelContract<ArticlesListViewState, ArticlesListEvent, ArticlesListAction> {

    }

    /**
     * Combines the same three supertypes that BookmarksView in IBookmarksListContract combines.
     */
    interface ArticlesListView extends ArticleClickListener, MessageListener, MainNavigator {
    }

    /**
     * Extends ArticlesInteractor rather than ActionSource directly, and adds loading and opening the
     * filter on top of it.
     */
    interface IArticlesListInteractor extends ArticlesInteractor<ArticlesListAction>, LifecycleObserver {

        void start();

        void openFilter();

    }

}
