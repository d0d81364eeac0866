/*
 * Holds the main screen's observable state: the selected bottom bar tab as LiveData, written by
 * MainViewModel and observed by MainActivity.
 */
package ru.s7.btoaintouch.presentation.main;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class MainViewState implements BaseState {
   private final MutableLiveData<BottomNavigationItem> selectedNavigationBottomItem;

   public MainViewState() {
      // A fresh LiveData holds no value, so no tab is highlighted until the first action sets one.
      this(new MutableLiveData<BottomNavigationItem>());
   }

   public MainViewState(MutableLiveData<BottomNavigationItem> selectedNavigationBottomItem) {
      Intrinsics.checkParameterIsNotNull(selectedNavigationBottomItem, "selectedNavigationBottomItem");
      this.selectedNavigationBottomItem = selectedNavigationBottomItem;
   }

   public final MutableLiveData<BottomNavigationItem> getSelectedNavigationBottomItem() {
      return selectedNavigationBottomItem;
   }
}
