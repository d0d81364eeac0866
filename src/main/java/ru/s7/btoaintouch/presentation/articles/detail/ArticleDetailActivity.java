/*
 * Shows the detail screen for one article and forwards the user's taps to a view model. initViews
 * opens the Koin scope and gets an ArticleDetailViewModel built with this screen.
 * inflateContentView then wires the toolbar buttons so their throttled clicks push events into the
 * view model's event stream. renderState observes three LiveData values (loading, the article, and
 * whether it is bookmarked) and redraws the matching views. Views are looked up through a
 * per-activity cache, and the image loader, feature manager and date formatter are resolved
 * through Koin only on first use.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import android.content.ComponentCallbacks;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.s7.btoaintouch.R;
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

public final class ArticleDetailActivity
  extends BaseActivity<ArticleDetailContract.ViewModel, ArticleDetailState>
  implements ArticleDetailContract.Listener
{
  /**
   * View ID to view cache used by findCachedViewById. It is created on the first lookup and kept
   * for the activity's life.
   */
  private HashMap _$_findViewCache;
  private final int layoutResId;
  private final int screenNameResId;
  /**
   * Each of these three Lazy holders wraps one of the injector classes below, so its Koin lookup
   * runs only on the first getValue.
   */
  private final Lazy imageServiceLazy;
  private final Lazy appFeaturesStorageLazy;
  private final Lazy dateFormatterLazy;
  
  /**
   * No dependency is resolved here. Each Lazy gets an injector holding this activity, an empty
   * name, a null scope and an empty parameter definition, and the lookup happens on the first call
   * to the matching getter.
   */
  public ArticleDetailActivity()
  {
    this.layoutResId = R.layout.activity_article_detail;
    this.screenNameResId = R.string.analytics_article_detail_screen_name;
    org.koin.core.scope.Scope scope = null;
    Function0<org.koin.core.parameter.ParameterList> imageServiceParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    this.imageServiceLazy = LazyKt.lazy(new ImageServiceInjector(this, "", scope, imageServiceParameters));
    Function0<org.koin.core.parameter.ParameterList> appFeaturesStorageParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    this.appFeaturesStorageLazy = LazyKt.lazy(new AppFeaturesStorageInjector(this, "", scope, appFeaturesStorageParameters));
    Function0<org.koin.core.parameter.ParameterList> dateFormatterParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    this.dateFormatterLazy = LazyKt.lazy(new DateFormatterInjector(this, "", scope, dateFormatterParameters));
  }
  
  /**
   * Passes the article ID and a per-view string resource to ViewExtensionsKt.setTransitionName for
   * the image, category, date block, description and bookmark button. This ties each view's
   * transition name to the article being shown.
   */
  private final void setTransitionNames(String transitionKey)
  {
    SimpleDraweeView imageView = (SimpleDraweeView)findCachedViewById(R.id.sdrv);
    ViewExtensionsKt.setTransitionName(imageView, transitionKey, R.string.transition_name_article_detail_image);
    TextView categoryView = (TextView)findCachedViewById(R.id.tv_article_category);
    ViewExtensionsKt.setTransitionName(categoryView, transitionKey, R.string.transition_name_article_detail_category);
    LinearLayout dateModuleLayout = (LinearLayout)findCachedViewById(R.id.ll_date_module);
    ViewExtensionsKt.setTransitionName(dateModuleLayout, transitionKey, R.string.transition_name_article_detail_date_module);
    TextView descriptionView = (TextView)findCachedViewById(R.id.tv_description);
    ViewExtensionsKt.setTransitionName(descriptionView, transitionKey, R.string.transition_name_article_detail_description);
    ImageButton bookmarkButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_bookmark);
    ViewExtensionsKt.setTransitionName(bookmarkButton, transitionKey, R.string.transition_name_article_detail_bookmark);
  }
  
  /**
   * An empty list hides the attachments container. Otherwise the container is shown and one
   * ArticleAttachmentView is appended per attachment, in list order. Each view is built with this
   * activity, whose onArticleAction turns an attachment into an AttachmentClickedEvent.
   */
  private final void showAttachments(List<ArticleAttachment> attachments)
  {
    if (attachments.isEmpty())
    {
      LinearLayout attachmentsLayout = (LinearLayout)findCachedViewById(R.id.ll_attachments);
      ViewExtensionsKt.gone(attachmentsLayout);
    }
    else
    {
      LinearLayout attachmentsLayout = (LinearLayout)findCachedViewById(R.id.ll_attachments);
      ViewExtensionsKt.show(attachmentsLayout);
      for (ArticleAttachment attachment : attachments)
      {
        ((LinearLayout)findCachedViewById(R.id.ll_attachments)).addView(new ArticleAttachmentView(this, attachment, this));
      }
    }
  }
  
  /**
   * Fills every article view from one Article: header image, category, title, description, date,
   * module name, divider and HTML body.
   */
  private final void bindArticle(Article article)
  {
    ImageLoader imageLoader = getImageService();
    SimpleDraweeView imageView = (SimpleDraweeView)findCachedViewById(R.id.sdrv);
    imageLoader.load(imageView, article.getHeaderPath());
    TextView categoryView = (TextView)findCachedViewById(R.id.tv_article_category);
    ViewExtensionsKt.bindCategory(categoryView, article.getCategory());
    // Important articles get the lightning icon before the title through setTextWithIcon; other
    // articles get plain text.
    if (article.isImportant())
    {
      TextView titleView = (TextView)findCachedViewById(R.id.tv_title);
      ViewExtensionsKt.setTextWithIcon(titleView, R.drawable.ic_black_lightning, article.getTitle());
    }
    else
    {
      TextView titleView = (TextView)findCachedViewById(R.id.tv_title);
      titleView.setText(article.getTitle());
    }
    TextView descriptionView = (TextView)findCachedViewById(R.id.tv_description);
    descriptionView.setText(article.getDescription());
    // A placement date of 0 counts as "no date", so the date text and the divider are hidden. Any
    // other value is shown through the injected DateFormatter.
    if (article.getPlacementDate() == 0L)
    {
      TextView dateView = (TextView)findCachedViewById(R.id.tv_date);
      ViewExtensionsKt.gone(dateView);
      View divider = findCachedViewById(R.id.v_divider);
      ViewExtensionsKt.gone(divider);
    }
    else
    {
      TextView dateView = (TextView)findCachedViewById(R.id.tv_date);
      ViewExtensionsKt.show(dateView);
      TextView dateTextView = (TextView)findCachedViewById(R.id.tv_date);
      dateTextView.setText(getDateFormatter().format(article.getPlacementDate()));
      View divider = findCachedViewById(R.id.v_divider);
      ViewExtensionsKt.show(divider);
    }
    // This block shares the divider with the date block, so the divider shows only when both a
    // date and a module name are shown. For example, a date of 0 with a module name hides it.
    if (article.getModule().getName().length() == 0)
    {
      TextView moduleView = (TextView)findCachedViewById(R.id.tv_module);
      ViewExtensionsKt.gone(moduleView);
      View divider = findCachedViewById(R.id.v_divider);
      ViewExtensionsKt.gone(divider);
    }
    else
    {
      TextView moduleView = (TextView)findCachedViewById(R.id.tv_module);
      ViewExtensionsKt.show(moduleView);
      TextView moduleTextView = (TextView)findCachedViewById(R.id.tv_module);
      moduleTextView.setText(article.getModule().getName());
      View divider = findCachedViewById(R.id.v_divider);
      if (article.getPlacementDate() != 0L)
      {
        ViewExtensionsKt.show(divider);
      }
    }
    // Empty content leaves the WebView untouched rather than loading an empty page.
    if (article.getContent().length() > 0)
    {
      String html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"styles.css\" />" + article.getContent();
      ((WebView)findCachedViewById(R.id.wv)).loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
  }
  
  /**
   * true shows the enabled bookmark drawable, false the disabled one. The bookmark LiveData drives
   * this.
   */
  private final void setBookmarkIcon(boolean isBookmarked)
  {
    ((ImageButton)findCachedViewById(R.id.imb_toolbar_bookmark)).setImageResource(isBookmarked ? R.drawable.ic_article_detail_bookmark_enabled : R.drawable.ic_article_detail_bookmark_disabled);
  }
  
  /**
   * The first call resolves the ImageLoader through ImageServiceInjector, and later calls return
   * that same instance from the Lazy.
   */
  private final ImageLoader getImageService()
  {
    return (ImageLoader)this.imageServiceLazy.getValue();
  }
  
  /**
   * The FeatureManager is resolved on first use, which is the feature check in bindToolbarClicks.
   */
  private final FeatureManager getAppFeaturesStorage()
  {
    return (FeatureManager)this.appFeaturesStorageLazy.getValue();
  }
  
  /**
   * The DateFormatter is resolved on the first article that has a non-zero placement date.
   */
  private final DateFormatter getDateFormatter()
  {
    return (DateFormatter)this.dateFormatterLazy.getValue();
  }
  
  /**
   * Each toolbar button's clicks are mapped to Unit and throttled through
   * ViewExtensionsKt.throttleClicks. Each click then pushes a singleton event into the view
   * model's events. The view model must already be set when a click arrives, because each consumer
   * calls getViewModel at click time.
   */
  private final void bindToolbarClicks()
  {
    ImageButton backButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_back);
    Observable backClicks = RxView.clicks(backButton).map(VoidToUnit.INSTANCE);
    ViewExtensionsKt.throttleClicks(backClicks).subscribe(new Consumer<Unit>()
    {
      @Override
      public final void accept(Unit unit)
      {
        ArticleDetailActivity.this.getViewModel().getEvents().onNext(ArticleDetailEvent.BackClickedEvent.INSTANCE);
      }
    });
    // The share button is shown and subscribed only when the SHARE_ARTICLE_DETAIL feature is
    // enabled. Otherwise it is hidden and no click subscription is made.
    if (getAppFeaturesStorage().isEnabled(AppFeature.SHARE_ARTICLE_DETAIL))
    {
      ImageButton shareButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_share);
      ViewExtensionsKt.show(shareButton);
      ImageButton clickableShareButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_share);
      Observable shareClicks = RxView.clicks(clickableShareButton).map(VoidToUnit.INSTANCE);
      ViewExtensionsKt.throttleClicks(shareClicks).subscribe(new Consumer<Unit>()
      {
        @Override
        public final void accept(Unit unit)
        {
          ArticleDetailActivity.this.getViewModel().getEvents().onNext(ArticleDetailEvent.ShareClickedEvent.INSTANCE);
        }
      });
    }
    else
    {
      ImageButton shareButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_share);
      ViewExtensionsKt.gone(shareButton);
    }
    // The bookmark button sends ReloadClickedEvent, which ArticleDetailViewModel.handleEvent maps
    // to interactor.toggleBookmark.
    ImageButton bookmarkButton = (ImageButton)findCachedViewById(R.id.imb_toolbar_bookmark);
    Observable bookmarkClicks = RxView.clicks(bookmarkButton).map(VoidToUnit.INSTANCE);
    ViewExtensionsKt.throttleClicks(bookmarkClicks).subscribe(new Consumer<Unit>()
    {
      @Override
      public final void accept(Unit unit)
      {
        ArticleDetailActivity.this.getViewModel().getEvents().onNext(ArticleDetailEvent.ReloadClickedEvent.INSTANCE);
      }
    });
  }
  
  /**
   * Attachment views call back here, and the tapped attachment is wrapped in an event for the view
   * model.
   */
  @Override
  public void onArticleAction(ArticleAttachment articleAttachment)
  {
    getViewModel().getEvents().onNext(new ArticleDetailEvent.AttachmentClickedEvent(articleAttachment));
  }
  
  /**
   * Registers three observers through observeLiveData. Each local class adapts the untyped
   * Function1.invoke(Object) to a typed invoke and returns Unit.
   */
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
        // A true loading value shows the progress bar and false hides it. The view model sets true
        // on ShowContentAction and false on the other actions it handles.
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
        // Transition names are set from the article ID before the views are filled, then the
        // attachments are appended.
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
        // The boxed flag is unboxed here, so the observer expects a non-null value.
        // ArticleDetailViewModel publishes it together with the article and on every bookmark
        // change.
        ArticleDetailActivity.this.setBookmarkIcon(isArticleInDatabase.booleanValue());
      }
    }
    observeLiveData(state.getArticleInDatabase(), new BookmarkObserver());
  }
  
  /**
   * Returns the view from the cache or finds it and stores it. For example, the first call for
   * R.id.tv_title runs findViewById and later calls read the map. If findViewById returns null,
   * that null is stored, but get then returns null again, so a missing view is looked up again on
   * every call.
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
  protected Integer getTitleResId()
  {
    return this.screenNameResId;
  }
  
  /**
   * The scope must exist before the view model is requested, because ArticleDetailViewModel's
   * constructor fetches a scope by this same name.
   */
  @Override
  protected void initViews()
  {
    org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("ARTICLE_DETAIL_SCOPE");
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
      
      public final org.koin.core.parameter.ParameterList createParameters()
      {
        return org.koin.core.parameter.ParameterListKt.parametersOf(ArticleDetailActivity.this.getScreen());
      }
    }
    // Koin runs this lambda when it builds the view model, so getScreen supplies the
    // ArticleDetailScreen argument of ArticleDetailViewModel's constructor.
    Function0 parameters = new ScreenParameters();
    String name = null;
    // The two name arguments are null and the result is stored as the contract type, so the rest
    // of the activity talks only to ArticleDetailContract.ViewModel.
    setViewModel((ArticleDetailContract.ViewModel)org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModelByClass(this, Reflection.getOrCreateKotlinClass(ArticleDetailViewModel.class), name, name, null, parameters));
  }
  
  @Override
  protected void inflateContentView()
  {
    // The superclass inflates the layout first, so bindToolbarClicks finds the toolbar buttons
    // instead of nulls.
    super.inflateContentView();
    bindToolbarClicks();
  }
  
  public void showProgress()
  {
    ProgressBar progressBar = (ProgressBar)findCachedViewById(R.id.pb);
    ViewExtensionsKt.show(progressBar);
  }
  
  public void hideProgress()
  {
    ProgressBar progressBar = (ProgressBar)findCachedViewById(R.id.pb);
    ViewExtensionsKt.gone(progressBar);
  }
  
  /**
   * Koin lookup for the ImageLoader, run once by its Lazy. It resolves through the Koin instance
   * of the stored ComponentCallbacks, using the stored name, scope and parameters.
   */
  public static final class ImageServiceInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.core.scope.Scope scope;
    final Function0 parameters;
    
    public ImageServiceInjector(ComponentCallbacks componentCallbacks, String name, org.koin.core.scope.Scope scope, Function0 parameters)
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
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(componentCallbacks).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(ImageLoader.class), scope, parameters));
    }
  }
  
  /**
   * Same lookup as ImageServiceInjector but for FeatureManager, which bindToolbarClicks uses for
   * the share-button check.
   */
  public static final class AppFeaturesStorageInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.core.scope.Scope scope;
    final Function0 parameters;
    
    public AppFeaturesStorageInjector(ComponentCallbacks componentCallbacks, String name, org.koin.core.scope.Scope scope, Function0 parameters)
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
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(componentCallbacks).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(FeatureManager.class), scope, parameters));
    }
  }
  
  /**
   * Same lookup pattern, for the DateFormatter that bindArticle uses to format a non-zero
   * placement date.
   */
  public static final class DateFormatterInjector
    extends Lambda
    implements Function0
  {
    final ComponentCallbacks componentCallbacks;
    final String name;
    final org.koin.core.scope.Scope scope;
    final Function0 parameters;
    
    public DateFormatterInjector(ComponentCallbacks componentCallbacks, String name, org.koin.core.scope.Scope scope, Function0 parameters)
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
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(componentCallbacks).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(DateFormatter.class), scope, parameters));
    }
  }
}
