package ru.s7.btoaintouch.domain.contracts.auth;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.presentation.auth.login.LoginAction;
import ru.s7.btoaintouch.presentation.auth.login.LoginEvent;
import ru.s7.btoaintouch.presentation.auth.login.LoginState;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;

public interface ILoginContract {

    interface ILoginViewModel extends ViewModelContract<LoginState, LoginEvent, LoginAction> {

    }

    /**
     * Login and password each have a setter; init, the info dialog and skip sit beside login.
     */
    interface ILoginInteractor extends ActionSource<LoginAction> {

        void init();

        void setLogin(String login);

        void showLoginDialog();

        void setPassword(String password);

        void login();

        void skip();
    }
}
