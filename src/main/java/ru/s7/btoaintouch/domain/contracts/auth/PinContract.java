/*
 * Declares the PIN screen's view model, typed by PinState, PinEvent and PinAction. The interactor
 * behind it takes input as one int per onDigitEntered call, alongside delete, reset, skip, back
 * and start.
 */
package ru.s7.btoaintouch.domain.contracts.auth;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.presentation.auth.pin.PinAction;
import ru.s7.btoaintouch.presentation.auth.pin.PinEvent;
import ru.s7.btoaintouch.presentation.auth.pin.PinState;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;

public interface PinContract {
    interface IPinViewModel extends ViewModelContract<PinState, PinEvent, PinAction> {}

    interface PinInteractor extends ActionSource<PinAction> {
        void onReset();

        void onDigitEntered(int digit);

        void onDelete();

        void onSkip();

        void start();

        void onBack();
    }
}
