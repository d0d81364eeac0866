/*
 * Actions the login interactor delivers to LoginViewModel, which maps each one onto LoginState.
 * SetupAction sets the initial button state, Loading and InProgressAction adjust the login button
 * during a request, and Failed and Done both end loading. The actions that carry data compare by
 * value, while the rest are singletons.
 */
package ru.s7.btoaintouch.presentation.auth.login;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class LoginAction implements BaseMarker {

    /**
     * Carries the initial flags: loginButtonEnabled goes to the login button, and
     * skipButtonVisible shows skip while hiding back, so the two buttons are never shown together.
     */
    public static final class SetupAction extends LoginAction {
        private final boolean loginButtonEnabled;
        private final boolean skipButtonVisible;

        public final boolean getLoginButtonEnabled() {
            return loginButtonEnabled;
        }

        public final boolean getSkipButtonVisible() {
            return skipButtonVisible;
        }

        public SetupAction(boolean loginButtonEnabled, boolean skipButtonVisible) {
            this.loginButtonEnabled = loginButtonEnabled;
            this.skipButtonVisible = skipButtonVisible;
        }

        /**
         * Two actions are equal when both flags match, so two separately built SetupAction(true,
         * false) objects are equal and share hash 31.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginAction.SetupAction) {
                    LoginAction.SetupAction action = (LoginAction.SetupAction) other;
                    if ((loginButtonEnabled == action.loginButtonEnabled) && (skipButtonVisible == action.skipButtonVisible)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // The hash is login*31 + skip, giving 0, 1, 31 and 32 for the four flag pairs, so no
            // two unequal actions collide.
            int loginHash = loginButtonEnabled ? 1 : 0;
            int skipHash = skipButtonVisible ? 1 : 0;
            return loginHash * 31 + skipHash;
        }

        @Override
        public String toString() {
            return "SetupAction(loginButtonEnabled=" + loginButtonEnabled + ", skipButtonVisible=" + skipButtonVisible + ")";
        }
    }

    /**
     * Makes the view model show loading and disable the login button.
     */
    public static final class Loading extends LoginAction {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    /**
     * Failed and Done have the same effect in the view model: loading is turned off and the login
     * button is enabled.
     */
    public static final class Failed extends LoginAction {
        public static final Failed INSTANCE = new Failed();

        private Failed() {
        }
    }

    /**
     * Changes only whether the login button is enabled, leaving loading and button visibility
     * untouched.
     */
    public static final class InProgressAction extends LoginAction {
        private final boolean loginButtonEnabled;

        public final boolean getLoginButtonEnabled() {
            return loginButtonEnabled;
        }

        public InProgressAction(boolean loginButtonEnabled) {
            this.loginButtonEnabled = loginButtonEnabled;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginAction.InProgressAction) {
                    LoginAction.InProgressAction action = (LoginAction.InProgressAction) other;
                    return (loginButtonEnabled == action.loginButtonEnabled);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * Only two hashes occur, 1 for enabled and 0 for disabled, which matches equals comparing
         * that one flag.
         */
        @Override
        public int hashCode() {
            return loginButtonEnabled ? 1 : 0;
        }

        @Override
        public String toString() {
            return "InProgressAction(loginButtonEnabled=" + loginButtonEnabled + ")";
        }
    }

    public static final class Done extends LoginAction {
        public static final Done INSTANCE = new Done();

        private Done() {
        }
    }
}
