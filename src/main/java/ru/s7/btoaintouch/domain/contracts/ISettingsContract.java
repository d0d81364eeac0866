/*
 * Groups the settings screen's types. The view only navigates through MainNavigator. The view
 * model is typed by the settings state, event and action, and an interactor emits SettingsAction
 * and observes the lifecycle.
 */
package ru.s7.btoaintouch.domain.contracts;

import android.arch.lifecycle.LifecycleObserver;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.main.MainNavigator;
import ru.s7.btoaintouch.presentation.settings.SettingsAction;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsState;

public interface ISettingsContract {


    interface View  extends MainNavigator {

    }

    interface ViewModel extends ViewModelContract<SettingsState, SettingsEvent, SettingsAction> {}

    /**
     * A plain ActionSource rather than a LoadableInteractor, so loading goes through loadSettings
     * instead of the loadable base.
     */
    interface ISettingsInteractor extends ActionSource<SettingsAction>, LifecycleObserver {

        void loadSettings();

        void setFingerprintEnabled(boolean enabled);

        void login();

        void setPinEnabled(boolean enabled);

        void requestLogout();

        void logout();

        void changePin();
    }
}
