package ru.s7.btoaintouch.presentation.main;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

/**
 * The private constructor keeps every event nested here. MainViewModel.onEvent casts to this type.
 */
public abstract class MainEvent implements ViewMarker {
   private MainEvent() {
   }

   /**
    * Sent for a tab click. The item must not be null.
    */
   public static final class BottomNavigationItemSelectedEvent extends MainEvent {
      private final BottomNavigationItem bottomNavigationItem;

      public BottomNavigationItemSelectedEvent(BottomNavigationItem bottomNavigationItem) {
         super();
         Intrinsics.checkParameterIsNotNull(bottomNavigationItem, "bottomNavigationItem");
         this.bottomNavigationItem = bottomNavigationItem;
      }

      public final BottomNavigationItem getBottomNavigationItem() {
         return bottomNavigationItem;
      }

      /**
       * Equal when both carry the same tab, which keeps this consistent with hashCode.
       */
      @Override
      public boolean equals(Object o) {
         if (this != o) {
            if (o instanceof MainEvent.BottomNavigationItemSelectedEvent) {
               MainEvent.BottomNavigationItemSelectedEvent other = (MainEvent.BottomNavigationItemSelectedEvent) o;
               if (Intrinsics.areEqual(bottomNavigationItem, other.bottomNavigationItem)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         // The null check only guards the zero fallback; the constructor never stores null.
         BottomNavigationItem item = bottomNavigationItem;
         return item != null ? item.hashCode() : 0;
      }

      @Override
      public String toString() {
         return "BottomNavigationItemSelectedEvent(bottomNavigationItem=" + bottomNavigationItem + ")";
      }
   }
}
