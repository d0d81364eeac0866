/*
 * Declares the fingerprint setup screen's view model, typed by its state, event and action, and
 * the interactor behind it: an ActionSource of FingerprintSetupAction with init, turnOn and
 * turnOff.
 */
package ru.s7.btoaintouch.domain.contracts.auth;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupAction;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupEvent;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupState;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;

public interface FingerprintContract {
    interface  IFingerprintSetupViewModel extends ViewModelContract<FingerprintSetupState, FingerprintSetupEvent, FingerprintSetupAction> {}

    interface  IFingerprintSetupInteractor extends ActionSource<FingerprintSetupAction> {
        void init();

        void turnOff();

        void turnOn();
    }
}
