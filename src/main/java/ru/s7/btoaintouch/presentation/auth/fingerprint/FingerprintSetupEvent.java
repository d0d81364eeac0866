/*
 * Singleton click events that the fingerprint setup activity pushes onto the view model's event
 * stream. The view model answers both BackClicked and TurnOffClicked with turnOff, and answers
 * TurnOnClicked with turnOn.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class FingerprintSetupEvent implements ViewMarker {

    public static final class BackClicked extends FingerprintSetupEvent {
        public static final BackClicked INSTANCE = new BackClicked();
        private BackClicked() {}
    }

    public static final class TurnOnClicked extends FingerprintSetupEvent {
        public static final TurnOnClicked INSTANCE = new TurnOnClicked();
        private TurnOnClicked() {}
    }

    public static final class TurnOffClicked extends FingerprintSetupEvent {
        public static final TurnOffClicked INSTANCE = new TurnOffClicked();
        private TurnOffClicked() {}
    }
}
