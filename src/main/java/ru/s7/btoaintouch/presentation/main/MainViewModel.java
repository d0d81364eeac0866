/*
 * Connects the main screen's view to its interactor. Tab events from the view are forwarded to
 * MainInteractor, and actions from the interactor's stream update the selected tab in
 * MainViewState, which the activity observes. The constructor subscribes to actions and then
 * starts the interactor loading, and the view model keeps the Koin scope it looks up by name.
 */
package ru.s7.btoaintouch.presentation.main;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.contracts.MainContract;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class MainViewModel extends BaseViewModel<MainViewState, MainEvent, MainAction> implements MainContract.ViewModel {
   private final MainContract.MainInteractor mainInteractor;
   private final org.koin.core.scope.Scope koinScope;
   private final MainViewState viewState;

   public MainViewModel(MainContract.MainInteractor mainInteractor) {
      super();
      Intrinsics.checkParameterIsNotNull(mainInteractor, "mainInteractor");
      this.mainInteractor = mainInteractor;
      // Requires the activity to have created MAIN_SCOPE before this view model is built.
      koinScope = getKoin().getScope("MAIN_SCOPE");
      viewState = new MainViewState();
      // Actions are subscribed to before loadMain, so any action the load produces is not missed.
      observeActions(this.mainInteractor.getActions());
      this.mainInteractor.loadMain();
   }

   @Override
   protected org.koin.core.scope.Scope getScope() {
      return koinScope;
   }

   @Override
   public void onAction(MainAction action) {
      // Any other marker type fails the cast with a ClassCastException.
      handleAction(action);
   }

   @Override
   public void onEvent(MainEvent event) {
      handleEvent(event);
   }

   protected void handleAction(MainAction action) {
      Intrinsics.checkParameterIsNotNull(action, "action");
      if (action instanceof MainAction.BottomNavigationItemSelectedAction) {
         // LiveData.setValue has to run on the main thread, so actions must arrive there.
         getMainViewState().getSelectedNavigationBottomItem().setValue(((MainAction.BottomNavigationItemSelectedAction) action).getSelectedBottomNavigationItem());
      }
   }

   protected void handleEvent(MainEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      if (event instanceof MainEvent.BottomNavigationItemSelectedEvent) {
         // State is left untouched here; the selection changes only when the interactor answers
         // with an action.
         mainInteractor.handleAction(((MainEvent.BottomNavigationItemSelectedEvent) event).getBottomNavigationItem());
      }
   }

   public MainViewState getMainViewState() {
      return viewState;
   }

   @Override
   public MainViewState getState() {
      return getMainViewState();
   }
}
