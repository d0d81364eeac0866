package ru.s7.btoaintouch.presentation.main;

import me.aartikov.alligator.Screen;

import ru.s7.btoaintouch.domain.destinations.FingerprintDestination;
import ru.s7.btoaintouch.domain.destinations.LoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinLoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinSetupDestination;

/**
 * Each tab is bound to the destination shown below. MainActivity.renderState has a case for every
 * constant, so a new one needs a case there too.
 */
public enum BottomNavigationItem {
   ARTICLES((g_2) LoginDestination.INSTANCE),
   BOOKMARKS((g_2) PinLoginDestination.INSTANCE),
   NOTIFICATIONS((g_2) FingerprintDestination.INSTANCE),
   SETTINGS((g_2) PinSetupDestination.INSTANCE);

   private final g_2 screen;

   BottomNavigationItem(g_2 screen) {
      this.screen = screen;
   }

   public final g_2 getScreen() {
      return screen;
   }
}
