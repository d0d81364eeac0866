/*
 * Maps each of the four bottom bar tabs to the alligator Screen it stands for, fixed per constant
 * and read back through getScreen.
 */
package ru.s7.btoaintouch.presentation.main;

import me.aartikov.alligator.Screen;

import ru.s7.btoaintouch.domain.destinations.FingerprintDestination;
import ru.s7.btoaintouch.domain.destinations.LoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinLoginDestination;
import ru.s7.btoaintouch.domain.destinations.PinSetupDestination;

public enum BottomNavigationItem {
   ARTICLES((Screen) LoginDestination.INSTANCE),
   BOOKMARKS((Screen) PinLoginDestination.INSTANCE),
   NOTIFICATIONS((Screen) FingerprintDestination.INSTANCE),
   SETTINGS((Screen) PinSetupDestination.INSTANCE);

   /**
    * Set once per constant; the cast in each constant's argument gives the destination singleton
    * the Screen type.
    */
   private final Screen screen;

   BottomNavigationItem(Screen screen) {
      this.screen = screen;
   }

   public final Screen getScreen() {
      return screen;
   }
}
