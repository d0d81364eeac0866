// Stand-in for the alligator navigation library: shows one of several sibling screens (tabs).
package me.aartikov.alligator.screenswitchers;

import me.aartikov.alligator.Screen;

public interface ScreenSwitcher {
    /** Throws NavigationException if the screen cannot be switched to. */
    void switchTo(Screen screen);
}
