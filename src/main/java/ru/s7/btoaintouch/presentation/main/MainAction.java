/*
 * Defines the actions that come from the interactor side and change the main screen's state. The
 * only kind carries the bottom bar tab that became selected, and MainViewModel writes that tab
 * into MainViewState.
 */
package ru.s7.btoaintouch.presentation.main;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class MainAction implements BaseMarker {
   /**
    * Private, so only the nested classes can extend MainAction and the set of action kinds stays
    * closed to this file.
    */
   private MainAction() {
   }

   public static final class BottomNavigationItemSelectedAction extends MainAction {
      private final BottomNavigationItem selectedBottomNavigationItem;

      public BottomNavigationItemSelectedAction(BottomNavigationItem selectedBottomNavigationItem) {
         super();
         Intrinsics.checkParameterIsNotNull(selectedBottomNavigationItem, "selectedBottomNavigationItem");
         this.selectedBottomNavigationItem = selectedBottomNavigationItem;
      }

      public final BottomNavigationItem getSelectedBottomNavigationItem() {
         return selectedBottomNavigationItem;
      }

      /**
       * Two actions are equal when they carry the same tab, so repeated selections of one tab
       * compare equal.
       */
      @Override
      public boolean equals(Object o) {
         if (this != o) {
            if (o instanceof MainAction.BottomNavigationItemSelectedAction) {
               MainAction.BottomNavigationItemSelectedAction other = (MainAction.BottomNavigationItemSelectedAction) o;
               if (Intrinsics.areEqual(selectedBottomNavigationItem, other.selectedBottomNavigationItem)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // The constructor rejects null, so in practice this returns the enum constant's own hash.
         BottomNavigationItem item = selectedBottomNavigationItem;
         return item != null ? item.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "BottomNavigationItemSelectedAction(selectedBottomNavigationItem=" + selectedBottomNavigationItem + ")";
      }
   }
}
