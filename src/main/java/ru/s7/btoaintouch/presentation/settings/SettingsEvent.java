/*
 * Describes the inputs the settings screen sends to SettingsViewModel, whose handleEvent turns
 * each subtype into one settings interactor call. As in SettingsAction, subclasses reach the
 * private constructor through the public marker constructor by passing null. Events without data
 * are shared INSTANCE singletons compared by identity. The two switch events each carry a boolean
 * and get equals, hashCode and toString built from it.
 */
package ru.s7.btoaintouch.presentation.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class SettingsEvent implements ViewMarker {

    private SettingsEvent() {
    }

    // The marker only distinguishes this constructor from the private one.
    public SettingsEvent(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * handleEvent answers this event by calling loadSettings on the interactor.
     */
    public static final class LoadSettingsEvent extends SettingsEvent {

        @NotNull
        public static final LoadSettingsEvent INSTANCE = new LoadSettingsEvent();
        private LoadSettingsEvent() {
            super(null);
        }
    }

    /**
     * Carries the fingerprint switch value the user chose, which is passed straight to
     * setFingerprintEnabled.
     */
    public static final class FingerprintChangedEvent extends SettingsEvent {

        private final boolean fingerprintChecked;

        public FingerprintChangedEvent(boolean fingerprintChecked) {
            super(null);
            this.fingerprintChecked = fingerprintChecked;
        }

        public final boolean isFingerprintChecked() {
            return this.fingerprintChecked;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only when the other object is the same subtype with the same flag. hashCode
            // matches this by returning 1 for true and 0 for false.
            if (this != obj) {
                if (obj instanceof FingerprintChangedEvent) {
                    FingerprintChangedEvent fingerprintChangedEvent = (FingerprintChangedEvent) obj;
                    if (fingerprintChecked == fingerprintChangedEvent.fingerprintChecked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean value = fingerprintChecked;
            return value ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "FingerprintChangedEvent(fingerprintChecked=" + fingerprintChecked + ")";
        }
    }

    /**
     * Carries the PIN switch value the user chose, which is passed straight to setPinEnabled.
     */
    public static final class PinChangedEvent extends SettingsEvent {

        private final boolean pinChecked;

        public PinChangedEvent(boolean pinChecked) {
            super(null);
            this.pinChecked = pinChecked;
        }

        public final boolean isPinChecked() {
            return this.pinChecked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PinChangedEvent) {
                    PinChangedEvent pinChangedEvent = (PinChangedEvent) obj;
                    if (pinChecked == pinChangedEvent.pinChecked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean pinChecked = this.pinChecked;
            return pinChecked ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "PinChangedEvent(pinChecked=" + pinChecked + ")";
        }
    }

    /**
     * handleEvent answers this event by calling changePin on the interactor.
     */
    public static final class ResetSettingsEvent extends SettingsEvent {

        @NotNull
        public static final ResetSettingsEvent INSTANCE = new ResetSettingsEvent();
        private ResetSettingsEvent() {
            super(null);
        }
    }

    public static final class OpenNotificationSettingsEvent extends SettingsEvent {

        @NotNull
        public static final OpenNotificationSettingsEvent INSTANCE = new OpenNotificationSettingsEvent();

        private OpenNotificationSettingsEvent() {
            super(null);
        }
    }

    public static final class OpenSecuritySettingsEvent extends SettingsEvent {

        @NotNull
        public static final OpenSecuritySettingsEvent INSTANCE = new OpenSecuritySettingsEvent();
        private OpenSecuritySettingsEvent() {
            super(null);
        }
    }
}
