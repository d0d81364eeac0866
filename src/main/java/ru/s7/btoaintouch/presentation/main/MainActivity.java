/*
 * Hosts the main screen: a four-tab bottom bar above a fragment container whose content an
 * alligator FragmentScreenSwitcher replaces. Each tab click is throttled and pushed into the view
 * model's event stream as a BottomNavigationItemSelectedEvent. The view model hands the tab to the
 * interactor and stores the selection that comes back in MainViewState's LiveData. renderState
 * observes that LiveData and highlights exactly one tab, or none while it is empty. The navigation
 * factory is resolved lazily through Koin, and back presses are delegated to the current fragment.
 */
package ru.s7.btoaintouch.presentation.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import me.aartikov.alligator.NavigationContext;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

import java.util.HashMap;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.MainContract;
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class MainActivity extends BaseActivity<MainContract.ViewModel, MainViewState> {
   @Override
   protected int getLayoutId() {
      return layoutId;
   }

   @Override
   public View findCachedViewById(int id) {
      // The map is created on first use, so lookups before the first call cost nothing.
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }
      View view = (View) viewCache.get(id);
      // A missing view is stored as null, and the next call for that id looks it up again instead
      // of serving the cached null.
      if (view == null) {
         view = findViewById(id);
         viewCache.put(id, view);
      }
      return view;
   }

   @Override
   protected void initViews() {
      // Opens the Koin scope that MainViewModel resolves its dependencies from
      org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getOrCreateScope("MAIN_SCOPE");
      // The scope has to exist before the view model is built, because MainViewModel's constructor
      // looks the scope up by the same name.
      Function0 parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
      setViewModel((MainContract.ViewModel) org.koin.android.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModelByClass(this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null, null, parameters));
   }

   @Override
   protected void inflateContentView() {
      // Clicks are bound only after the base class has run, so the bar's views exist when
      // findCachedViewById looks them up.
      super.inflateContentView();
      bindBottomNavigationClicks();
   }

   private void bindBottomNavigationClicks() {
      // The same chain repeats for all four tabs: clicks are mapped to Unit, throttled, and each
      // one emits an event naming its tab.
      ViewExtensionsKt.throttleClicks(com.jakewharton.rxbinding2.view.RxView.clicks(findCachedViewById(R.id.ll_bottom_navigation_articles))
                   .map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                   .subscribe(new io.reactivex.functions.Consumer<Unit>() {
                      @Override
                      public final void accept(Unit it) {
                         // The click only reports the tab; the highlight changes later, when the
                         // resulting action updates the state.
                         viewModelOf(MainActivity.this).getEvents()
                                                        .onNext(new MainEvent.BottomNavigationItemSelectedEvent(BottomNavigationItem.ARTICLES));
                      }
                   });
      ViewExtensionsKt.throttleClicks(com.jakewharton.rxbinding2.view.RxView.clicks(findCachedViewById(R.id.ll_bottom_navigation_bookmarks))
                   .map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                   .subscribe(new io.reactivex.functions.Consumer<Unit>() {
                      @Override
                      public final void accept(Unit it) {
                         viewModelOf(MainActivity.this).getEvents()
                                                        .onNext(new MainEvent.BottomNavigationItemSelectedEvent(BottomNavigationItem.BOOKMARKS));
                      }
                   });
      ViewExtensionsKt.throttleClicks(com.jakewharton.rxbinding2.view.RxView.clicks(findCachedViewById(R.id.ll_bottom_navigation_notifications))
                   .map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                   .subscribe(new io.reactivex.functions.Consumer<Unit>() {
                      @Override
                      public final void accept(Unit it) {
                         viewModelOf(MainActivity.this).getEvents()
                                                        .onNext(new MainEvent.BottomNavigationItemSelectedEvent(BottomNavigationItem.NOTIFICATIONS));
                      }
                   });
      ViewExtensionsKt.throttleClicks(com.jakewharton.rxbinding2.view.RxView.clicks(findCachedViewById(R.id.ll_bottom_navigation_settings))
                   .map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE))
                   .subscribe(new io.reactivex.functions.Consumer<Unit>() {
                      @Override
                      public final void accept(Unit it) {
                         viewModelOf(MainActivity.this).getEvents()
                                                        .onNext(new MainEvent.BottomNavigationItemSelectedEvent(BottomNavigationItem.SETTINGS));
                      }
                   });
   }

   @Override
   protected void renderState(MainViewState state) {
      Intrinsics.checkParameterIsNotNull(state, "state");
      this.observeLiveData(state.getSelectedNavigationBottomItem(), new Function1<BottomNavigationItem, Unit>() {
         @Override
         public Unit invoke(BottomNavigationItem selectedItem) {
            // All four tabs are cleared first, so at most one stays selected after each update.
            findCachedViewById(R.id.ll_bottom_navigation_articles).setSelected(false);
            findCachedViewById(R.id.ll_bottom_navigation_bookmarks).setSelected(false);
            findCachedViewById(R.id.ll_bottom_navigation_notifications).setSelected(false);
            findCachedViewById(R.id.ll_bottom_navigation_settings).setSelected(false);
            // The LiveData starts with no value, so null leaves every tab unselected.
            if (selectedItem != null) {
               switch (selectedItem) {
                  case ARTICLES:
                     findCachedViewById(R.id.ll_bottom_navigation_articles).setSelected(true);
                     break;
                  case SETTINGS:
                     findCachedViewById(R.id.ll_bottom_navigation_settings).setSelected(true);
                     break;
                  case BOOKMARKS:
                     findCachedViewById(R.id.ll_bottom_navigation_bookmarks).setSelected(true);
                     break;
                  case NOTIFICATIONS:
                     findCachedViewById(R.id.ll_bottom_navigation_notifications).setSelected(true);
                     break;
                  default:
                     return Unit.INSTANCE;
               }
            }
            return Unit.INSTANCE;
         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The theme is set before super.onCreate so that it is already applied when the window and
      // views are created.
      setTheme(R.style.S7VirtualManagerTheme);
      super.onCreate(savedInstanceState);
      this.navigatorHolder = new me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher(getNavigationFactory(), getSupportFragmentManager(), R.id.fl);
      ViewExtensionsKt.setupSharedElementCallback(this);
   }

   // Back presses are handed to the current screen only; otherwise they are ignored
   @Override
   public void onBackPressed() {
      Fragment current = navigatorHolder
            .getCurrentFragment();
      // A null fragment also fails this check, so with no current screen the back press does
      // nothing.
      if (!(current instanceof MainNavigator)) {
         current = null;
      }
      MainNavigator filteredScreen = (MainNavigator) current;
      if (filteredScreen != null) {
         filteredScreen.onBackPressed();
      }
   }

   /**
    * Navigation errors go to MainNavigationErrorLogger, which logs them instead of throwing.
    */
   @Override
   protected NavigationContext createNavigationContext() {
      NavigationContext navigationContext = new NavigationContext.Builder(this)
            .screenSwitcher(navigatorHolder)
            .navigationErrorListener(MainNavigationErrorLogger.INSTANCE)
            .build();
      Intrinsics.checkExpressionValueIsNotNull(navigationContext, "NavigationContext.Builde\u2026   }\n            .build()");
      return navigationContext;
   }

   /**
    * Static accessor the click consumers use to reach the view model from inside their anonymous
    * classes.
    */
   public static final MainContract.ViewModel viewModelOf(MainActivity activity) {
      return activity.getViewModel();
   }

   /**
    * Caches views by resource id for findCachedViewById.
    */
   private HashMap viewCache;

   /**
    * Holds a single reflective reference to the navigationFactory property that
    * navigationFactoryLazy backs.
    */
   static final KProperty[] propertyDelegates =
         {(KProperty) Reflection.property1(
               new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "navigationFactory", "getNavigationFactory()Lme/aartikov/alligator/navigationfactories/NavigationFactory;"))};

   /**
    * Resolved on the first getNavigationFactory call, which happens when onCreate builds
    * navigatorHolder, and reused after that.
    */
   private final Lazy navigationFactoryLazy;

   private me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher navigatorHolder;

   /**
    * Each call returns the same lazily resolved instance.
    */
   private final NavigationFactory getNavigationFactory() {
      return (NavigationFactory) navigationFactoryLazy.getValue();
   }

   /**
    * Returned by getLayoutId and fixed in the constructor.
    */
   private final int layoutId;

   /**
    * navigationFactoryLazy must be assigned before navigatorHolder is built, since that line calls
    * getNavigationFactory(). The holder is built in onCreate after super.onCreate, so it sees the
    * fragments Android restores. R.id.fl is the container the holder works in.
    */
   public MainActivity() {
      this.layoutId = R.layout.activity_main;
      final Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
      // The resolver is given this activity and an empty parameter definition; nothing is resolved
      // until the Lazy is first read.
      this.navigationFactoryLazy = LazyKt.lazy(new NavigationFactoryResolver(this, "", null, parameters));
   }
}
