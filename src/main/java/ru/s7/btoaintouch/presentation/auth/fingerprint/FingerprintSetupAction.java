/*
 * Two singleton actions that switch the fingerprint setup screen's toolbar back button on or off.
 * FingerprintSetupViewModel.handleAction turns each one into a true or false visibility value in
 * the state.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class FingerprintSetupAction implements BaseMarker {

    public static final class ShowBackButton extends FingerprintSetupAction {
        public static final ShowBackButton INSTANCE = new ShowBackButton();
        private ShowBackButton() {}
    }

    public static final class HideBackButton extends FingerprintSetupAction {
        public static final HideBackButton INSTANCE = new HideBackButton();
        private HideBackButton() {}
    }
}
