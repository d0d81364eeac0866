package ru.s7.btoaintouch.presentation.articles.detail;

import android.content.ComponentCallbacks;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.Observable;
import b.b.d.Consumer;

import c.Lazy;
import c.LazyKt;
import c.Unit;
import c.e.a.Function0;
import c.e.a.Function1;
import c.e.b.Lambda;
import c.e.b.Reflection;

import com.a.a.a.VoidToUnit;
import com.a.a.b.RxView;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.ResourceIds;
import ru.s7.btoaintouch.config.feature.AppFeature;
import ru.s7.btoaintouch.config.feature.FeatureManager;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;
import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

import java.util.HashMap;
import java.util.List;

/**
 * Screen for one article. It binds the article from view-model LiveData, forwards toolbar and
 * attachment clicks as events, and shows the share button only when its feature is enabled.
 */
public final class ArticleDetailActivity
  extends BaseActivity<ArticleDetailContract.ViewModel, ArticleDetailState>
  implements ArticleDetailContract.Listener
{
  private HashMap _$_findViewCache;
  private final int layoutResId;
  private final int screenNameResId;
  private final Lazy imageServiceLazy;
  private final Lazy appFeaturesStorageLazy;
  private final Lazy dateFormatterLazy;
  
  /**
   * Each dependency is wrapped in a lazy, so nothing is resolved until its getter first runs. For
   * example, the date formatter is only fetched once an article with a nonzero placement date is
   * bound.
   */
  public ArticleDetailActivity()
  {
    this.layoutResId = R.layout.activity_article_detail;
    this.screenNameResId = R.string.analytics_article_detail_screen_name;
    org.koin.a.f.b_2 scope = null;
    Function0<org.koin.a.c.a_2> imageServiceParameters = org.koin.a.c.b_2.a();
    this.imageServiceLazy = LazyKt.lazy(new ImageServiceInjector(this, "", scope, imageServiceParameters));
    Function0<org.koin.a.c.a_2> appFeaturesStorageParameters = org.koin.a.c.b_2.a();
    this.appFeaturesStorageLazy = LazyKt.lazy(new AppFeaturesStorageInjector(this, "", scope, appFeaturesStorageParameters));
    Function0<org.koin.a.c.a_2> dateFormatterParameters = org.koin.a.c.b_2.a();
    this.dateFormatterLazy = LazyKt.lazy(new DateFormatterInjector(this, "", scope, dateFormatterParameters));
  }
  
  /**
   * The article id is the key for every shared view's transition name, so the same id must be used
   * wherever the matching views are named.
   */
  private final void setTransitionNames(String transitionKey)
  {
    SimpleDraweeView imageView = (SimpleDraweeView)findCachedViewById(ResourceIds.ViewIds.sdrv);
    ViewExtensionsKt.setTransitionName(imageView, transitionKey, R.string.transition_name_article_detail_image);
    TextView categoryView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_article_category);
    ViewExtensionsKt.setTransitionName(categoryView, transitionKey, R.string.transition_name_article_detail_category);
    LinearLayout dateModuleLayout = (LinearLayout)findCachedViewById(ResourceIds.ViewIds.ll_date_module);
    ViewExtensionsKt.setTransitionName(dateModuleLayout, transitionKey, R.string.transition_name_article_detail_date_module);
    TextView descriptionView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_description);
    ViewExtensionsKt.setTransitionName(descriptionView, transitionKey, R.string.transition_name_article_detail_description);
    ImageButton bookmarkButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_bookmark);
    ViewExtensionsKt.setTransitionName(bookmarkButton, transitionKey, R.string.transition_name_article_detail_bookmark);
  }
  
  /**
   * An empty list hides the container. Otherwise views are appended and existing children are not
   * removed here, so each call adds one view per attachment.
   */
  private final void showAttachments(List<ArticleAttachment> attachments)
  {
    if (attachments.isEmpty())
    {
      LinearLayout attachmentsLayout = (LinearLayout)findCachedViewById(ResourceIds.ViewIds.ll_attachments);
      ViewExtensionsKt.gone(attachmentsLayout);
    }
    else
    {
      LinearLayout attachmentsLayout = (LinearLayout)findCachedViewById(ResourceIds.ViewIds.ll_attachments);
      ViewExtensionsKt.show(attachmentsLayout);
      for (ArticleAttachment attachment : attachments)
      {
        ((LinearLayout)findCachedViewById(ResourceIds.ViewIds.ll_attachments)).addView(new ArticleAttachmentView(this, attachment, this));
      }
    }
  }
  
  /**
   * Fills every article field. Date and module hide their views when empty and show them
   * otherwise, so rebinding restores visibility; the title icon appears only for important
   * articles.
   */
  private final void bindArticle(Article article)
  {
    ImageLoader imageLoader = getImageService();
    SimpleDraweeView imageView = (SimpleDraweeView)findCachedViewById(ResourceIds.ViewIds.sdrv);
    imageLoader.load(imageView, article.getHeaderPath());
    TextView categoryView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_article_category);
    ViewExtensionsKt.bindCategory(categoryView, article.getCategory());
    if (article.isImportant())
    {
      TextView titleView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_title);
      ViewExtensionsKt.setTextWithIcon(titleView, R.drawable.ic_black_lightning, article.getTitle());
    }
    else
    {
      TextView titleView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_title);
      titleView.setText(article.getTitle());
    }
    TextView descriptionView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_description);
    descriptionView.setText(article.getDescription());
    // A placement date of 0 means no date, so the date view is hidden instead of showing a
    // formatted epoch zero.
    if (article.getPlacementDate() == 0L)
    {
      TextView dateView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_date);
      ViewExtensionsKt.gone(dateView);
      View divider = findCachedViewById(ResourceIds.ViewIds.v_divider);
      ViewExtensionsKt.gone(divider);
    }
    else
    {
      TextView dateView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_date);
      ViewExtensionsKt.show(dateView);
      TextView dateTextView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_date);
      dateTextView.setText(getDateFormatter().format(article.getPlacementDate()));
      View divider = findCachedViewById(ResourceIds.ViewIds.v_divider);
      ViewExtensionsKt.show(divider);
    }
    // This block sets the shared divider again, after the date block has set it, so the divider's
    // final visibility follows the module name alone. For example, a date of 0 with a module name
    // still shows the divider.
    if (article.getModule().getName().length() == 0)
    {
      TextView moduleView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_module);
      ViewExtensionsKt.gone(moduleView);
      View divider = findCachedViewById(ResourceIds.ViewIds.v_divider);
      ViewExtensionsKt.gone(divider);
    }
    else
    {
      TextView moduleView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_module);
      ViewExtensionsKt.show(moduleView);
      TextView moduleTextView = (TextView)findCachedViewById(ResourceIds.ViewIds.tv_module);
      moduleTextView.setText(article.getModule().getName());
      View divider = findCachedViewById(ResourceIds.ViewIds.v_divider);
      ViewExtensionsKt.show(divider);
    }
    // Empty content skips loading, so the WebView keeps whatever it showed before. The asset base
    // URL lets the relative styles.css link resolve against the app's assets folder.
    if (article.getContent().length() > 0)
    {
      String html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"styles.css\" />" + article.getContent();
      ((WebView)findCachedViewById(ResourceIds.ViewIds.wv)).loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
  }
  
  private final void setBookmarkIcon(boolean isBookmarked)
  {
    ((ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_bookmark)).setImageResource(isBookmarked ? R.drawable.ic_article_detail_bookmark_enabled : R.drawable.ic_article_detail_bookmark_disabled);
  }
  
  /**
   * The resolved object is cast here, so a binding of the wrong type fails with ClassCastException
   * on first use.
   */
  private final ImageLoader getImageService()
  {
    return (ImageLoader)this.imageServiceLazy.getValue();
  }
  
  private final FeatureManager getAppFeaturesStorage()
  {
    return (FeatureManager)this.appFeaturesStorageLazy.getValue();
  }
  
  private final DateFormatter getDateFormatter()
  {
    return (DateFormatter)this.dateFormatterLazy.getValue();
  }
  
  /**
   * Each click stream passes through throttleClicks before it is sent to the view model as an
   * event.
   */
  private final void bindToolbarClicks()
  {
    ImageButton backButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_back);
    Observable backClicks = RxView.clicks(backButton).map(VoidToUnit.INSTANCE);
    ViewExtensionsKt.throttleClicks(backClicks).a(new Consumer<Unit>()
    {
      @Override
      public final void accept(Unit unit)
      {
        ArticleDetailActivity.this.getViewModel().getEvents().a_(ArticleDetailEvent.BackClickedEvent.INSTANCE);
      }
    });
    // When the feature is off, the share button is hidden and no click stream is attached to it.
    if (getAppFeaturesStorage().isEnabled(AppFeature.SHARE_ARTICLE_DETAIL))
    {
      ImageButton shareButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_share);
      ViewExtensionsKt.show(shareButton);
      ImageButton clickableShareButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_share);
      Observable shareClicks = RxView.clicks(clickableShareButton).map(VoidToUnit.INSTANCE);
      ViewExtensionsKt.throttleClicks(shareClicks).a(new Consumer<Unit>()
      {
        @Override
        public final void accept(Unit unit)
        {
          ArticleDetailActivity.this.getViewModel().getEvents().a_(ArticleDetailEvent.ShareClickedEvent.INSTANCE);
        }
      });
    }
    else
    {
      ImageButton shareButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_share);
      ViewExtensionsKt.gone(shareButton);
    }
    ImageButton bookmarkButton = (ImageButton)findCachedViewById(ResourceIds.ViewIds.imb_toolbar_bookmark);
    Observable bookmarkClicks = RxView.clicks(bookmarkButton).map(VoidToUnit.INSTANCE);
    ViewExtensionsKt.throttleClicks(bookmarkClicks).a(new Consumer<Unit>()
    {
      @Override
      public final void accept(Unit unit)
      {
        ArticleDetailActivity.this.getViewModel().getEvents().a_(ArticleDetailEvent.BookmarkClickedEvent.INSTANCE);
      }
    });
  }
  
  @Override
  public void onAttachmentClicked(ArticleAttachment articleAttachment)
  {
    getViewModel().getEvents().a_(new ArticleDetailEvent.AttachmentClickedEvent(articleAttachment));
  }
  
  @Override
  protected void renderState(ArticleDetailState state)
  {
    final class LoadingObserver extends Lambda implements Function1
    {
      LoadingObserver()
      {
        super(1);
      }
      
      @Override
      public Object invoke(Object value)
      {
        invoke((Boolean)value);
        return Unit.INSTANCE;
      }
      
      public final void invoke(Boolean isLoading)
      {
        if (isLoading)
        {
          ArticleDetailActivity.this.showProgress();
        }
        else
        {
          ArticleDetailActivity.this.hideProgress();
        }
      }
    }
    observeLiveData(state.getLoading(), new LoadingObserver());
    final class ArticleObserver extends Lambda implements Function1
    {
      ArticleObserver()
      {
        super(1);
      }
      
      @Override
      public Object invoke(Object value)
      {
        invoke((Article)value);
        return Unit.INSTANCE;
      }
      
      public final void invoke(Article article)
      {
        // Transition names are set before the fields are bound, and attachments are added last,
        // each time an article is emitted.
        ArticleDetailActivity.this.setTransitionNames(article.getId());
        ArticleDetailActivity.this.bindArticle(article);
        ArticleDetailActivity.this.showAttachments(article.getAttachments());
      }
    }
    observeLiveData(state.getArticle(), new ArticleObserver());
    final class BookmarkObserver extends Lambda implements Function1
    {
      BookmarkObserver()
      {
        super(1);
      }
      
      @Override
      public Object invoke(Object value)
      {
        invoke((Boolean)value);
        return Unit.INSTANCE;
      }
      
      public final void invoke(Boolean isArticleInDatabase)
      {
        // booleanValue() throws on null, so the bookmark stream must not emit null. The loading
        // observer above unboxes the same way.
        ArticleDetailActivity.this.setBookmarkIcon(isArticleInDatabase.booleanValue());
      }
    }
    observeLiveData(state.getArticleInDatabase(), new BookmarkObserver());
  }
  
  /**
   * The cache is created on first use. A miss, including a stored null, falls back to
   * findViewById, so an id absent from the layout is looked up again on every call instead of
   * staying cached as null.
   */
  @Override
  public View findCachedViewById(int id)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View)this._$_findViewCache.get(id);
    if (view == null)
    {
      view = findViewById(id);
      this._$_findViewCache.put(id, view);
    }
    return view;
  }
  
  @Override
  protected int getLayoutId()
  {
    return this.layoutResId;
  }
  
  @Override
  protected Integer getScreenNameResId()
  {
    return this.screenNameResId;
  }
  
  @Override
  protected void initViewModel()
  {
    // This name must equal the one ArticleDetailViewModel passes in its constructor. It runs
    // before the view model is created below.
    org.koin.android.a.a.a_2.a(this).a("ARTICLE_DETAIL_SCOPE");
    // supplies the current screen as the view model's injection parameter
    final class ScreenParameters extends Lambda implements Function0
    {
      ScreenParameters()
      {
        super(0);
      }
      
      @Override
      public Object invoke()
      {
        return createParameters();
      }
      
      public final org.koin.a.c.a_2 createParameters()
      {
        return org.koin.a.c.b_2.a(ArticleDetailActivity.this.getScreen());
      }
    }
    Function0 parameters = new ScreenParameters();
    String name = null;
    setViewModel((ViewModelContract)org.koin.android.c.a.a.a_2.a(this, Reflection.getOrCreateKotlinClass(ArticleDetailViewModel.class), name, name, null, parameters));
  }
  
  /**
   * Base view setup runs first, then the toolbar click streams are attached once.
   */
  @Override
  protected void initViews()
  {
    super.initViews();
    bindToolbarClicks();
  }
  
  @Override
  public void showProgress()
  {
    ProgressBar progressBar = (ProgressBar)findCachedViewById(ResourceIds.ViewIds.pb);
    ViewExtensionsKt.show(progressBar);
  }
  
  @Override
  public void hideProgress()
  {
    ProgressBar progressBar = (ProgressBar)findCachedViewById(ResourceIds.ViewIds.pb);
    ViewExtensionsKt.gone(progressBar);
  }
  
  /**
   * When the lazy is first read, this resolves an ImageLoader from the container reached through
   * the given component. The other two injectors differ only in the requested type.
   */
  public static final class ImageServiceInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.a.f.b_2 scope;
    final Function0 parameters;
    
    public ImageServiceInjector(ComponentCallbacks componentCallbacks, String name, org.koin.a.f.b_2 scope, Function0 parameters)
    {
      super(0);
      this.componentCallbacks = componentCallbacks;
      this.name = name;
      this.scope = scope;
      this.parameters = parameters;
    }
    
    @Override
    public final Object invoke()
    {
      return org.koin.android.a.a.a_2.a(componentCallbacks).a().a(new org.koin.a.b.d_2(name, Reflection.getOrCreateKotlinClass(ImageLoader.class), scope, parameters));
    }
  }
  
  public static final class AppFeaturesStorageInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.a.f.b_2 scope;
    final Function0 parameters;
    
    public AppFeaturesStorageInjector(ComponentCallbacks componentCallbacks, String name, org.koin.a.f.b_2 scope, Function0 parameters)
    {
      super(0);
      this.componentCallbacks = componentCallbacks;
      this.name = name;
      this.scope = scope;
      this.parameters = parameters;
    }
    
    @Override
    public final Object invoke()
    {
      return org.koin.android.a.a.a_2.a(componentCallbacks).a().a(new org.koin.a.b.d_2(name, Reflection.getOrCreateKotlinClass(FeatureManager.class), scope, parameters));
    }
  }
  
  public static final class DateFormatterInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.a.f.b_2 scope;
    final Function0 parameters;
    
    public DateFormatterInjector(ComponentCallbacks componentCallbacks, String name, org.koin.a.f.b_2 scope, Function0 parameters)
    {
      super(0);
      this.componentCallbacks = componentCallbacks;
      this.name = name;
      this.scope = scope;
      this.parameters = parameters;
    }
    
    @Override
    public final Object invoke()
    {
      return org.koin.android.a.a.a_2.a(componentCallbacks).a().a(new org.koin.a.b.d_2(name, Reflection.getOrCreateKotlinClass(DateFormatter.class), scope, parameters));
    }
  }
}
