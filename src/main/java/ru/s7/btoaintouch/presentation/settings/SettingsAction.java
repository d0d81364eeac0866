/*
 * Describes the results the settings interactor sends back to SettingsViewModel, whose
 * handleAction maps each subtype onto state values. Every subclass reaches the private no-argument
 * constructor through the public marker constructor by passing null. Results without data are
 * shared INSTANCE singletons that are compared by identity. Results that carry flags are value
 * classes whose equals, hashCode and toString are built from their fields.
 * FingerprintChangedAction and PinChangedAction also implement ToolbarMarker.
 */
package ru.s7.btoaintouch.presentation.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.actions.ToolbarMarker;

public abstract class SettingsAction implements BaseMarker {

    private SettingsAction() {
    }

    // The marker only distinguishes this constructor from the private one.
    public SettingsAction(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Makes the view model set the loading flag to true. Only INSTANCE exists because the
     * constructor is private, and without an equals override equality is identity.
     */
    public static final class ShowLoadingAction extends SettingsAction {

        @NotNull
        public static final ShowLoadingAction INSTANCE = new ShowLoadingAction();
        private ShowLoadingAction() {
            super(null);
        }
    }

    /**
     * Makes the view model set the loading flag to false. As with ShowLoadingAction, only INSTANCE
     * exists.
     */
    public static final class HideLoadingAction extends SettingsAction {
        @NotNull
        public static final HideLoadingAction INSTANCE = new HideLoadingAction();
        private HideLoadingAction() {
            super(null);
        }
    }

    /**
     * Carries whether the user is logged in. Handling it also sets the loading flag to false
     * before the login value is written.
     */
    public static final class LoginStateAction extends SettingsAction {

        private final boolean loginState;

        public LoginStateAction(boolean loginState) {
            super(null);
            this.loginState = loginState;
        }

        public final boolean isLoggedIn() {
            return this.loginState;
        }

        @Override
        public boolean equals(Object obj) {
            // An identical reference returns true at once. Otherwise instanceof rejects null and
            // other types before the flag is compared, and every flag-carrying class here follows
            // the same pattern.
            if (this != obj) {
                if (obj instanceof LoginStateAction) {
                    LoginStateAction loginStateAction = (LoginStateAction) obj;
                    if (loginState == loginStateAction.loginState) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Maps true to 1 and false to 0, so objects that are equal always get equal hashes.
            boolean state = loginState;
            return state ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "LoginStateAction(login=" + loginState + ")";
        }
    }

    /**
     * Carries the initial settings snapshot: the username plus the fingerprint and PIN switch
     * flags. Handling it also copies pinChecked into the change-PIN visibility value.
     */
    public static final class SetupAction extends SettingsAction {

        private final String username;
        private final boolean fingerprintVisible;
        private final boolean fingerprintChecked;
        private final boolean pinChecked;

        public SetupAction(String username, boolean fingerprintVisible, boolean fingerprintChecked, boolean pinChecked) {
            super(null);
            // A null username throws before any field is assigned.
            Intrinsics.checkParameterIsNotNull(username, "username");
            this.username = username;
            this.fingerprintVisible = fingerprintVisible;
            this.fingerprintChecked = fingerprintChecked;
            this.pinChecked = pinChecked;
        }

        public final String getUsername() {
            return this.username;
        }

        public final boolean isFingerprintVisible() {
            return this.fingerprintVisible;
        }

        public final boolean isFingerprintChecked() {
            return this.fingerprintChecked;
        }

        public final boolean isPinChecked() {
            return this.pinChecked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SetupAction) {
                    SetupAction setupAction = (SetupAction) obj;
                    // Intrinsics.areEqual compares the usernames null-safely through equals. After
                    // that, all three flags must match exactly.
                    if (Intrinsics.areEqual(username, setupAction.username)) {
                        if (fingerprintVisible == setupAction.fingerprintVisible) {
                            if (fingerprintChecked == setupAction.fingerprintChecked) {
                                if (pinChecked == setupAction.pinChecked) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses a 31-multiplier fold with each boolean counted as 1 or 0. For username "ab"
            // (hash 3105), fingerprintVisible true, fingerprintChecked false and pinChecked true:
            // 3105*31+1 = 96256, then 96256*31+0 = 2983936, then 2983936*31+1 = 92502017. With
            // long usernames the int may wrap, but equal objects still hash equally.
            int result = username != null ? this.username.hashCode() : 0;
            result = (result * 31) + (this.fingerprintVisible ? 1 : 0);
            result = (result * 31) + (this.fingerprintChecked ? 1 : 0);
            result = (result * 31) + (this.pinChecked ? 1 : 0);
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            return "SetupAction(username=" + username + ", fingerprintVisible=" + fingerprintVisible + ", fingerprintChecked=" + fingerprintChecked + ", pinChecked=" + pinChecked + ")";
        }
    }

    /**
     * Reports the new fingerprint switch state. Handling it changes only the fingerprintChecked
     * value.
     */
    public static final class FingerprintChangedAction extends SettingsAction implements ToolbarMarker {

        private final boolean fingerprintChecked;

        public FingerprintChangedAction(boolean fingerprintChecked) {
            super(null);
            this.fingerprintChecked = fingerprintChecked;
        }

        public final boolean isFingerprintChecked() {
            return this.fingerprintChecked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FingerprintChangedAction) {
                    FingerprintChangedAction fingerprintChangedAction = (FingerprintChangedAction) obj;
                    if (fingerprintChecked == fingerprintChangedAction.fingerprintChecked) {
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
            return "FingerprintChangedAction(fingerprintChecked=" + fingerprintChecked + ")";
        }
    }

    /**
     * Reports the new PIN switch state. Handling it sets pinChecked, changePinVisible and
     * fingerprintVisible all to this one flag, so false also makes fingerprintVisible false.
     */
    public static final class PinChangedAction extends SettingsAction implements ToolbarMarker {

        private final boolean pinChecked;

        public PinChangedAction(boolean pinChecked) {
            super(null);
            this.pinChecked = pinChecked;
        }

        public final boolean isPinChecked() {
            return this.pinChecked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PinChangedAction) {
                    PinChangedAction pinChangedAction = (PinChangedAction) obj;
                    if (pinChecked == pinChangedAction.pinChecked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean value = pinChecked;
            return value ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "PinChangedAction(pinChecked=" + pinChecked + ")";
        }
    }

    /**
     * Has the same three-value effect in the view model as PinChangedAction, but it does not
     * implement ToolbarMarker.
     */
    public static final class RefreshedPinAction extends SettingsAction {

        private boolean pinChecked;

        public final boolean isPinChecked() {
            return this.pinChecked;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof RefreshedPinAction) {
                    RefreshedPinAction refreshedPinAction = (RefreshedPinAction) obj;
                    if (pinChecked == refreshedPinAction.pinChecked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean value = pinChecked;
            return value ? 1 : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "RefreshedPinAction(pinChecked=" + pinChecked + ")";
        }

        public RefreshedPinAction(boolean pinChecked) {
            super(null);
            this.pinChecked = pinChecked;
        }
    }
}
