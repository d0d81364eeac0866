/*
 * Shows a searchable list of notifications by rendering a NotificationsListState, whose LiveData
 * fields drive a progress bar, an empty-state panel and the adapter's list. User input flows the
 * other way, as events pushed into the view model's event stream: toolbar search text arrives
 * through onMessage, the popup menu item sends RefreshEvent, and a tapped row sends
 * ItemClickedEvent with its position. Views are found through findCachedViewById, whose cache
 * onDestroyView empties so a recreated hierarchy is never served views from the old one. The
 * toolbar decorator is resolved lazily from Koin by name, and the view model is obtained from Koin
 * after a named scope is opened in initViews.
 */
package ru.s7.btoaintouch.presentation.notifications;

import android.arch.lifecycle.Lifecycle;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;
import java.util.List;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.INotificationsListContract;
import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator;
import ru.s7.btoaintouch.presentation.base.screen.BaseFragment;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class NotificationsListFragment extends BaseFragment<INotificationsListContract.ViewModel, NotificationsListState> implements INotificationsListContract.View {
  /**
   * Maps a view id to its View. It is created on the first lookup and emptied by clearViewCache.
   */
  private HashMap viewCache;
  private final int layoutId;
  private final Integer screenNameRes;
  private final Lazy toolbarDecoratorLazy;
  private final NotificationsAdapter adapter;
  
  /**
   * Kotlin property metadata for toolbarDecorator, giving the property name and its getter
   * signature.
   */
  static final KProperty[] propertyDelegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NotificationsListFragment.class), "toolbarDecorator", "getToolbarDecorator()Lru/s7/btoaintouch/presentation/base/IToolbarDecorator;"))};

  @Override
  protected int getLayoutId() {
    return this.layoutId;
  }

  // Looks views up once and keeps them by id until the view is destroyed.
  @Override
  public View findCachedViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A stored null counts as a miss, so an id that is absent from the layout is searched again on
    // each call.
    View view = (View)this.viewCache.get(id);
    if(view == null) {
      View root = this.getView();
      // There is no root before the view is created or after it is destroyed, so null is returned
      // and nothing is cached.
      if(root == null) {
        return null;
      }

      view = root.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  protected Integer getTitleResId() {
    return this.screenNameRes;
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    this.setupToolbar();
    this.setupRecyclerView();
  }

  @Override
  protected void initViews() {
    // Opens or reuses the Koin scope named NOTIFICATIONS_LIST_SCOPE before the view model is
    // looked up. The returned scope object is not kept.
    org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("NOTIFICATIONS_LIST_SCOPE");
    Function0 parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    // Koin's lifecycle-owner helper supplies a NotificationsListViewModel with no qualifier and
    // empty parameters, and it is cast to the contract type.
    this.setViewModel((INotificationsListContract.ViewModel)org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModelByClass(this, Reflection.getOrCreateKotlinClass(NotificationsListViewModel.class), null, null, null, parameters));
  }

  @Override
  protected void renderState(NotificationsListState state) {
    // Each of the four LiveData fields gets its own local observer class. Each invoke casts the
    // untyped value, forwards it to update and returns Unit, as Kotlin's Function1 requires.
    Intrinsics.checkParameterIsNotNull(state, "state");
    final class LoadingObserver extends Lambda implements Function1 {
      LoadingObserver() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        this.update((Boolean)value);
        return Unit.INSTANCE;
      }

      public final void update(Boolean loading) {
        // A null Boolean throws here, so loading should only ever be given true or false.
        Intrinsics.checkExpressionValueIsNotNull(loading, "it");
        if(loading.booleanValue()) {
          NotificationsListFragment.this.showProgress();
        } else {
          NotificationsListFragment.this.hideProgress();
        }

      }
    }
    this.observeLiveData(state.getLoading(), new LoadingObserver());
    final class EmptyViewVisibilityObserver extends Lambda implements Function1 {
      EmptyViewVisibilityObserver() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        this.update((Boolean)value);
        return Unit.INSTANCE;
      }

      public final void update(Boolean visible) {
        Intrinsics.checkExpressionValueIsNotNull(visible, "it");
        ImageButton button;
        LinearLayout emptyLayout;
        RecyclerView recyclerView;
        // True hides the list, shows ll_empty and disables the search and more buttons, so an
        // empty screen offers neither search nor the menu. False reverses all four changes.
        if(visible.booleanValue()) {
          button = (ImageButton)NotificationsListFragment.this.findCachedViewById(R.id.imb_toolbar_search);
          Intrinsics.checkExpressionValueIsNotNull(button, "imb_toolbar_search");
          button.setEnabled(false);
          button = (ImageButton)NotificationsListFragment.this.findCachedViewById(R.id.imb_toolbar_more);
          Intrinsics.checkExpressionValueIsNotNull(button, "imb_toolbar_more");
          button.setEnabled(false);
          emptyLayout = (LinearLayout)NotificationsListFragment.this.findCachedViewById(R.id.ll_empty);
          Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty");
          ViewExtensionsKt.show(emptyLayout);
          recyclerView = (RecyclerView)NotificationsListFragment.this.findCachedViewById(R.id.rv);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
          ViewExtensionsKt.gone(recyclerView);
        } else {
          button = (ImageButton)NotificationsListFragment.this.findCachedViewById(R.id.imb_toolbar_search);
          Intrinsics.checkExpressionValueIsNotNull(button, "imb_toolbar_search");
          button.setEnabled(true);
          button = (ImageButton)NotificationsListFragment.this.findCachedViewById(R.id.imb_toolbar_more);
          Intrinsics.checkExpressionValueIsNotNull(button, "imb_toolbar_more");
          button.setEnabled(true);
          emptyLayout = (LinearLayout)NotificationsListFragment.this.findCachedViewById(R.id.ll_empty);
          Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "ll_empty");
          ViewExtensionsKt.gone(emptyLayout);
          recyclerView = (RecyclerView)NotificationsListFragment.this.findCachedViewById(R.id.rv);
          Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
          ViewExtensionsKt.show(recyclerView);
        }

      }
    }
    this.observeLiveData(state.getEmptyViewVisible(), new EmptyViewVisibilityObserver());
    final class EmptyViewDataObserver extends Lambda implements Function1 {
      EmptyViewDataObserver() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        this.update((EmptyViewData)value);
        return Unit.INSTANCE;
      }

      /**
       * Unlike the other views, the image view is used without a null check. A null data value
       * would throw when its drawable is read.
       */
      public final void update(EmptyViewData data) {
        ((ImageView)NotificationsListFragment.this.findCachedViewById(R.id.imv_empty)).setImageResource(data.getDrawableRes());
        TextView textView = (TextView)NotificationsListFragment.this.findCachedViewById(R.id.tv_empty_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_title");
        // getString turns the resource id into text. An id with no matching string throws
        // Resources.NotFoundException.
        textView.setText(NotificationsListFragment.this.getString(data.getTitleRes()));
        textView = (TextView)NotificationsListFragment.this.findCachedViewById(R.id.tv_empty_description);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_empty_description");
        textView.setText(NotificationsListFragment.this.getString(data.getDescriptionRes()));
      }
    }
    this.observeLiveData(state.getEmptyViewData(), new EmptyViewDataObserver());
    final class NotificationsObserver extends Lambda implements Function1 {
      NotificationsObserver() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        this.update((List)value);
        return Unit.INSTANCE;
      }

      public final void update(List<NotificationDataModel> notifications) {
        // The whole new list goes to the adapter through its submitList. Nothing is merged here.
        getAdapter(NotificationsListFragment.this).submitList(notifications);
      }
    }
    this.observeLiveData(state.getNotifications(), new NotificationsObserver());
  }

  public void showProgress() {
    // If pb is missing or the view is gone, the Intrinsics check throws instead of returning
    // quietly.
    ProgressBar progressBar = (ProgressBar)this.findCachedViewById(R.id.pb);
    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb");
    ViewExtensionsKt.show(progressBar);
  }

  public void hideProgress() {
    ProgressBar progressBar = (ProgressBar)this.findCachedViewById(R.id.pb);
    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb");
    ViewExtensionsKt.gone(progressBar);
  }

  @Override
  public void onMessage(String searchText) {
    Intrinsics.checkParameterIsNotNull(searchText, "searchText");
    // Each search-text change becomes a TextChangedEvent on the view model's event subject. An
    // empty string passes through, while null is rejected above.
    this.getViewModel().getEvents().onNext(new NotificationsListEvent.TextChangedEvent(searchText));
  }

  @Override
  public void onBackPressed() {
    // A back press unwinds one step at a time. With search open and text typed, the first press
    // closes search, the second clears the leftover text, and only a third finishes the activity.
    if(this.getToolbarDecorator().isSearchActive()) {
      this.getToolbarDecorator().closeSearch();
    } else if(this.getToolbarDecorator().hasText()) {
      this.getToolbarDecorator().clearText();
    } else {
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
        // When the fragment is detached there is no activity, and the press does nothing.
        activity.supportFinishAfterTransition();
      }
    }
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cache is emptied after the superclass call, so lookups after view recreation search the
    // new hierarchy.
    this.clearViewCache();
  }

  private final IToolbarDecorator getToolbarDecorator() {
    // The first call runs ToolbarDecoratorProvider, and later calls return the same instance held
    // by the Lazy.
    return (IToolbarDecorator)this.toolbarDecoratorLazy.getValue();
  }

  private final void setupToolbar() {
    TextView titleView = (TextView)this.findCachedViewById(R.id.tv_toolbar_title);
    Intrinsics.checkExpressionValueIsNotNull(titleView, "tv_toolbar_title");
    titleView.setText(this.getString(R.string.notifications_title));
    IToolbarDecorator decorator = this.getToolbarDecorator();
    Lifecycle lifecycle = this.getLifecycle();
    Intrinsics.checkExpressionValueIsNotNull(lifecycle, "lifecycle");
    // The decorator is bound to the fragment's lifecycle before it is attached to the toolbar.
    decorator.bindLifecycle(lifecycle);
    decorator = this.getToolbarDecorator();
    MessageListener listener = this;
    Toolbar toolbar = (Toolbar)this.findCachedViewById(R.id.toolbar);
    Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
    String searchHint = this.getString(R.string.notifications_search);
    Intrinsics.checkExpressionValueIsNotNull(searchHint, "getString(R.string.notifications_search)");
    // The fragment is passed as the MessageListener, so text typed in the decorator's search field
    // comes back through onMessage.
    decorator.attach(listener, toolbar, searchHint);
    ImageButton moreButton = (ImageButton)this.findCachedViewById(R.id.imb_toolbar_more);
    Intrinsics.checkExpressionValueIsNotNull(moreButton, "imb_toolbar_more");
    // Clicks are mapped to Unit and then throttled by throttleClicks, so rapid taps do not open
    // several menus.
    Observable clicks = RxView.clicks(moreButton).map(VoidToUnit.INSTANCE);
    Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
    ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
      @Override
      public final void accept(Unit unit) {
        Context context = NotificationsListFragment.this.getContext();
        // throwNpe raises a NullPointerException if a click arrives while the fragment has no
        // context.
        if(context == null) {
          Intrinsics.throwNpe();
        }

        ImageButton anchor = (ImageButton)NotificationsListFragment.this.findCachedViewById(R.id.imb_toolbar_more);
        // A new popup is built on each click, anchored to the more button and filled from
        // menu_notifications_list.
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(R.menu.menu_notifications_list);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public final boolean onMenuItemClick(MenuItem menuItem) {
            Intrinsics.checkExpressionValueIsNotNull(menuItem, "menuItem");
            boolean handled;
            // The item with id menu_item_notification_delete sends RefreshEvent and reports the
            // click as handled. Any other id returns false.
            if(menuItem.getItemId() != R.id.menu_item_notification_delete) {
              handled = false;
            } else {
              requireViewModel(NotificationsListFragment.this).getEvents().onNext(NotificationsListEvent.RefreshEvent.instance);
              handled = true;
            }

            return handled;
          }
        });
        popupMenu.show();
      }
    });
  }

  /**
   * Sets up rv with a fixed size, a linear layout manager, an optional divider and the fragment's
   * adapter. It must run after the view exists, because each lookup below is checked for null.
   */
  private final void setupRecyclerView() {
    ((RecyclerView)this.findCachedViewById(R.id.rv)).setHasFixedSize(true);
    // LinearLayoutManager is vertical by default, which the divider orientation below matches.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
    RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv");
    recyclerView.setLayoutManager(layoutManager);
    Context context = this.getContext();
    if(context != null) {
      // Vertical, matching the default orientation of the LinearLayoutManager
      // above. Without a Context no divider is added. If the divider drawable cannot be loaded,
      // the decoration keeps its default look.
      DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
      Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider);
      if(drawable != null) {
        divider.setDrawable(drawable);
      }
      ((RecyclerView)this.findCachedViewById(R.id.rv)).addItemDecoration(divider);
    }

    RecyclerView recyclerView1 = (RecyclerView)this.findCachedViewById(R.id.rv);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView1, "rv");
    // This is the same adapter instance the constructor created, so its click handler is set again
    // each time the view is rebuilt.
    recyclerView1.setAdapter(this.adapter);
    final class ItemClickHandler extends Lambda implements Function1 {
      ItemClickHandler() {
        super(1);
      }

      @Override
      public Object invoke(Object position) {
        // The position arrives boxed as a Number and is unboxed to int.
        this.onItemClick(((Number)position).intValue());
        return Unit.INSTANCE;
      }

      public final void onItemClick(int position) {
        // The raw adapter position goes unchanged into ItemClickedEvent. Turning it into a
        // notification is left to the view model.
        requireViewModel(NotificationsListFragment.this).getEvents().onNext(new NotificationsListEvent.ItemClickedEvent(position));
      }
    }
    this.adapter.setOnItemClick(new ItemClickHandler());
  }

  /**
   * Fixes the layout and the analytics screen-name resource. It defers the decorator lookup and
   * creates one adapter that lasts as long as the fragment instance, across view recreation.
   */
  public NotificationsListFragment() {
    this.layoutId = R.layout.fragment_notifications_list;
    this.screenNameRes = R.string.analytics_notifications_list_detail_screen_name;
    Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
    // The decorator is requested under the Koin name NOTIFICATIONS_LIST_NAME with no scope and
    // empty parameters. Nothing is resolved until the first getToolbarDecorator call.
    this.toolbarDecoratorLazy = LazyKt.lazy(new ToolbarDecoratorProvider(this, "NOTIFICATIONS_LIST_NAME", null, parameters));
    this.adapter = new NotificationsAdapter();
  }

  // Resolves the toolbar decorator from Koin on first access.
  public static final class ToolbarDecoratorProvider extends Lambda implements Function0 {
    /**
     * The receiver whose Koin instance performs the lookup; here it is the fragment.
     */
    final ComponentCallbacks callbacks;
    final String name;
    /**
     * Passed to the instance request as given. The fragment supplies null.
     */
    final org.koin.core.scope.Scope scope;
    final Function0 parameters;

    public ToolbarDecoratorProvider(ComponentCallbacks callbacks, String name, org.koin.core.scope.Scope scope, Function0 parameters) {
      super(0);
      this.callbacks = callbacks;
      this.name = name;
      this.scope = scope;
      this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
      // Builds an InstanceRequest from the stored name, the IToolbarDecorator class, the scope and
      // the parameters, and returns whatever the instance registry resolves.
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(callbacks).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(IToolbarDecorator.class), scope, parameters));
    }
  }

  /**
   * Static accessor used by the menu and item click handlers. It returns getViewModel unchanged.
   */
  public static final INotificationsListContract.ViewModel requireViewModel(NotificationsListFragment fragment) {
    return fragment.getViewModel();
  }

  /**
   * Static accessor that lets the notifications observer reach the private adapter field.
   */
  public static final NotificationsAdapter getAdapter(NotificationsListFragment fragment) {
    return fragment.adapter;
  }
}
