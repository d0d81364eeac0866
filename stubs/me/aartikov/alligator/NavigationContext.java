// Stand-in for the alligator navigation library: what the navigator works on while bound.
package me.aartikov.alligator;

import android.support.v4.app.FragmentActivity;

import me.aartikov.alligator.listeners.NavigationErrorListener;
import me.aartikov.alligator.screenswitchers.ScreenSwitcher;

public class NavigationContext {
    final FragmentActivity activity;
    final NavigationErrorListener errorListener;
    final ScreenSwitcher screenSwitcher;

    private NavigationContext(Builder builder) {
        activity = builder.activity;
        errorListener = builder.errorListener;
        screenSwitcher = builder.screenSwitcher;
    }

    /**
     * Only an error listener and a screen switcher can be set here; alligator's builder also sets
     * up fragment navigation and listeners such as transition, dialog and result ones.
     */
    public static class Builder {
        private final FragmentActivity activity;
        private NavigationErrorListener errorListener;
        private ScreenSwitcher screenSwitcher;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder navigationErrorListener(NavigationErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public Builder screenSwitcher(ScreenSwitcher switcher) {
            screenSwitcher = switcher;
            return this;
        }

        public NavigationContext build() {
            return new NavigationContext(this);
        }
    }
}
