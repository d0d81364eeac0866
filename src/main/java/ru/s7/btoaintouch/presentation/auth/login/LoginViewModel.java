/*
 * Drives the login screen. It receives the interactor from its caller, looks up the LOGIN_SCOPE
 * Koin scope, subscribes to the interactor's actions and starts it. Actions then update the four
 * LoginState flags and UI events become interactor calls, while onAction and onEvent simply
 * forward to the handlers.
 */
package ru.s7.btoaintouch.presentation.auth.login;

import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.contracts.auth.ILoginContract;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class LoginViewModel extends BaseViewModel<LoginState, LoginEvent, LoginAction> implements ILoginContract.ILoginViewModel {

    /**
     * Field initializers, including state, run before this body. Actions are observed before init
     * so that whatever init emits already has a subscriber.
     */
    public LoginViewModel(ILoginContract.ILoginInteractor loginInteractor) {
        this.interactor = loginInteractor;
        this.scope = getKoin().getScope("LOGIN_SCOPE");

        this.observeActions(this.interactor.getActions());
        this.interactor.init();
    }

    @Override
    protected Scope getScope() {
        return this.scope;
    }

    private final Scope scope;
    private final ILoginContract.ILoginInteractor interactor;

    /**
     * For example, SetupAction(true, false) enables the login button, shows back and hides skip.
     * Loading sets loading to true and disables login, and InProgressAction(false) only disables
     * login.
     */
    protected void handleAction(LoginAction action) {
        if (action instanceof LoginAction.SetupAction) {
            this.getState().getLoginButtonEnabled().setValue(((LoginAction.SetupAction) action).getLoginButtonEnabled());
            // Back and skip visibility are always opposite: a true skipButtonVisible shows skip
            // and hides back.
            this.getState().getBackButtonIsVisible().setValue(!((LoginAction.SetupAction) action).getSkipButtonVisible());
            this.getState().getSkipButtonIsVisible().setValue(((LoginAction.SetupAction) action).getSkipButtonVisible());
        } else {
            // Failed and Done fall to the last branch together, which turns loading off and
            // enables login; an action matching none of these types changes nothing.
            if (action instanceof LoginAction.InProgressAction) {
                this.getState().getLoginButtonEnabled().setValue(((LoginAction.InProgressAction) action).getLoginButtonEnabled());
            } else if (!(action instanceof LoginAction.Failed) && !(action instanceof LoginAction.Done)) {
                if (action instanceof LoginAction.Loading) {
                    this.getState().getLoading().setValue(true);
                    this.getState().getLoginButtonEnabled().setValue(false);
                }
            } else {
                this.getState().getLoading().setValue(false);
                this.getState().getLoginButtonEnabled().setValue(true);
            }
        }

    }


    /**
     * Back and Skip both call skip, so leaving the screen with back behaves like skipping login;
     * event types not listed here are ignored.
     */
    protected void handleEvent(LoginEvent event) {
        if (event instanceof LoginEvent.LoginChanged) {
            this.interactor.setLogin(((LoginEvent.LoginChanged) event).getLogin());
        } else if (event instanceof LoginEvent.PasswordChanged) {
            this.interactor.setPassword(((LoginEvent.PasswordChanged) event).getPassword());
        } else if (event instanceof LoginEvent.Back) {
            this.interactor.skip();
        } else if (event instanceof LoginEvent.Submit) {
            this.interactor.login();
        } else if (event instanceof LoginEvent.Skip) {
            this.interactor.skip();
        } else if (event instanceof LoginEvent.Info) {
            this.interactor.showLoginDialog();
        }
    }

    @Override
    public void onAction(LoginAction action) {
        this.handleAction(action);
    }

    @Override
    public void onEvent(LoginEvent event) {
        this.handleEvent(event);
    }

    @Override
    public LoginState getState() {
        return this.state;
    }

    /**
     * Mask 15 gives every flag a fresh MutableLiveData, the same as the no-argument constructor.
     */
    private final LoginState state = new LoginState(null, null, null, null, 15, null);
}
