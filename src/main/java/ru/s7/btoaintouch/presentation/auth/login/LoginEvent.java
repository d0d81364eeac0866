/*
 * UI events for the login screen that LoginViewModel forwards to its interactor. Text changes
 * become setLogin and setPassword, Submit becomes login, Info opens the login dialog, and both
 * Back and Skip call skip.
 */
package ru.s7.btoaintouch.presentation.auth.login;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class LoginEvent implements ViewMarker {

    /**
     * Holds the full current login text, which is passed unchanged to interactor.setLogin;
     * PasswordChanged does the same for setPassword.
     */
    public static final class LoginChanged extends LoginEvent {
        private final String login;

        public final String getLogin() {
            return login;
        }


        /**
         * The string is stored as given, so a null here reaches setLogin as null.
         */
        public LoginChanged(String login) {
            super();
            this.login = login;
        }
    }

    public static final class PasswordChanged extends LoginEvent {
        private final String password;

        public final String getPassword() {
            return password;
        }


        public PasswordChanged(String password) {
            super();
            this.password = password;
        }
    }

    public static final class Back extends LoginEvent {
        public static final Back INSTANCE = new Back();

        private Back() {
        }
    }

    public static final class Submit extends LoginEvent {
        public static final Submit INSTANCE = new Submit();

        private Submit() {
        }
    }

    public static final class Skip extends LoginEvent {
        public static final Skip INSTANCE = new Skip();

        private Skip() {
        }
    }

    public static final class Info extends LoginEvent {
        public static final Info INSTANCE = new Info();

        private Info() {
        }
    }
}
