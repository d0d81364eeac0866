/*
 * Sits between the article detail screen and its interactor. The constructor subscribes to the
 * interactor's actions and then gives it the screen. handleAction turns each action into LiveData
 * values on one ArticleDetailState, which the activity observes. handleEvent turns UI events into
 * interactor calls, and onAction and onEvent simply delegate to these two handlers.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract;
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class ArticleDetailViewModel
  extends BaseViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailAction>
  implements ArticleDetailContract.ViewModel
{
  private final ArticleDetailContract.ArticleDetailInteractor interactor;
  private final org.koin.core.scope.Scope scope;
  private final ArticleDetailState state;
  
  public ArticleDetailViewModel(ArticleDetailScreen articleDetailScreen, ArticleDetailContract.ArticleDetailInteractor articleDetailInteractor)
  {
    super();
    this.interactor = articleDetailInteractor;
    // The scope name must match the one the activity uses in initViews.
    this.scope = getKoin().getScope("ARTICLE_DETAIL_SCOPE");
    this.state = new ArticleDetailState(null, null, null, 7, null);
    // Actions are observed before the screen is handed over, so the observer is already in place
    // for whatever the interactor emits once it has the screen.
    observeActions(this.interactor.getActions());
    this.interactor.setScreen(articleDetailScreen);
  }
  
  @Override
  protected org.koin.core.scope.Scope getScope()
  {
    return this.scope;
  }
  
  /**
   * ShowContentAction turns loading on. SetupAction clears loading and publishes the article and
   * its bookmark flag, and ArticleInDatabaseChangedAction updates only the flag. Error and empty
   * actions only clear loading, and any other action type changes nothing.
   */
  protected void handleAction(ArticleDetailAction action)
  {
    if (action instanceof ArticleDetailAction.ShowContentAction)
    {
      getState().getLoading().setValue(true);
    }
    else if (action instanceof ArticleDetailAction.SetupAction)
    {
      getState().getLoading().setValue(false);
      ArticleDetailAction.SetupAction setupAction = (ArticleDetailAction.SetupAction)action;
      getState().getArticle().setValue(setupAction.getArticle());
      getState().getArticleInDatabase().setValue(setupAction.isArticleInDatabase());
    }
    else if (action instanceof ArticleDetailAction.ArticleInDatabaseChangedAction)
    {
      getState().getLoading().setValue(false);
      getState().getArticleInDatabase().setValue(((ArticleDetailAction.ArticleInDatabaseChangedAction)action).isArticleInDatabase());
    }
    else if ((action instanceof ArticleDetailAction.ShowErrorAction) || (action instanceof ArticleDetailAction.ShowEmptyAction))
    {
      getState().getLoading().setValue(false);
    }
  }
  
  /**
   * Each event maps to exactly one interactor call. ReloadClickedEvent, which comes from the
   * bookmark button, toggles the bookmark, and any other event type is ignored.
   */
  protected void handleEvent(ArticleDetailEvent event)
  {
    if (event instanceof ArticleDetailEvent.BackClickedEvent)
    {
      this.interactor.closeScreen();
    }
    else if (event instanceof ArticleDetailEvent.ShareClickedEvent)
    {
      this.interactor.shareArticle();
    }
    else if (event instanceof ArticleDetailEvent.ReloadClickedEvent)
    {
      this.interactor.toggleBookmark();
    }
    else if (event instanceof ArticleDetailEvent.AttachmentClickedEvent)
    {
      this.interactor.openAttachment(((ArticleDetailEvent.AttachmentClickedEvent)event).getArticleAttachment());
    }
  }
  
  @Override
  public void onAction(ArticleDetailAction action)
  {
    handleAction(action);
  }
  
  @Override
  public void onEvent(ArticleDetailEvent event)
  {
    handleEvent(event);
  }
  
  /**
   * The same state instance is returned for the view model's whole life, and getViewState exposes
   * it as a BaseState.
   */
  public ArticleDetailState getState()
  {
    return this.state;
  }
  
  public BaseState getViewState()
  {
    return getState();
  }
}
