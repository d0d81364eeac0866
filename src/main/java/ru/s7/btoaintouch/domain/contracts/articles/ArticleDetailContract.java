/*
 * Declares the article detail screen's types. The view model is typed by the detail state, event
 * and action. A Listener receives an ArticleAttachment, and an interactor emits
 * ArticleDetailAction.
 */
package ru.s7.btoaintouch.domain.contracts.articles;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailAction;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailEvent;
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailState;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;

public interface ArticleDetailContract {

    interface ViewModel extends ViewModelContract<ArticleDetailState, ArticleDetailEvent, ArticleDetailAction> {

    }

    /**
     * Takes one ArticleAttachment per call; the interactor's openAttachment accepts the same type,
     * so a listener can hand the attachment straight to it.
     */
    interface Listener {
        void onArticleAction(ArticleAttachment attachment);
    }

    /**
     * Plain ActionSource, not a LifecycleObserver; an attachment is opened through openAttachment and
     * the article comes in as a whole screen through setScreen.
     */
    interface ArticleDetailInteractor extends ActionSource<ArticleDetailAction> {

        void shareArticle();

        void setScreen(ArticleDetailScreen screen);

        void openAttachment(ArticleAttachment attachment);

        void toggleBookmark();

        void closeScreen();

    }
}
