// Stand-in for the alligator navigation library: the navigation commands the app issues.
package me.aartikov.alligator;

import me.aartikov.alligator.animations.AnimationData;

/**
 * Alligator's Navigator also has commands that return a result or go back to a given screen.
 */
public interface Navigator {
    void goForward(Screen screen);

    void goForward(Screen screen, AnimationData animationData);

    void replace(Screen screen);

    void goBack();

    void reset(Screen screen);

    void switchTo(Screen screen);
}
