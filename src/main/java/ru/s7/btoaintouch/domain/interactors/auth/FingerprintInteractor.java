/*
 * Drives the fingerprint-lock setup screen. init tells the view whether to show a back button, and
 * turnOn/turnOff record the user's choice in FingerprintSettings and then navigate. The
 * never-had-fingerprint flag marks first-time setup. Either choice clears the flag, and when it
 * was set the flow replaces the screen with HomeScreen instead of going back. Because the flag is
 * cleared by those two calls, init has to run before them for the back button to match the
 * first-time state.
 */
package ru.s7.btoaintouch.domain.interactors.auth;

import me.aartikov.alligator.Navigator;
import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.screen.content.HomeScreen;
import ru.s7.btoaintouch.domain.screen.dialog.DismissDialogScreen;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupAction;

public final class FingerprintInteractor extends BaseInteractor
  <FingerprintSetupAction> implements FingerprintContract.IFingerprintSetupInteractor {
    private final FingerprintSettings fingerprintService;
    private final Navigator navigator;

    public FingerprintInteractor(FingerprintSettings fingerprintService, Navigator navigator) {
        super();
        this.fingerprintService = fingerprintService;
        this.navigator = navigator;
    }

    @Override
    public void turnOn() {
        boolean neverHadFingerprint = this.fingerprintService.isNeverHadFingerprint();
        this.fingerprintService.setNeverHadFingerprint(false);
        if (this.fingerprintService.hasFingerprints()) {
            this.fingerprintService.setLocked(true);
            if (neverHadFingerprint) {
                this.navigator.replace(HomeScreen.INSTANCE);
            } else {
                this.navigator.goBack();
            }
        } else {
            // Without enrolled fingerprints the lock is left unchanged and DismissDialogScreen is
            // pushed on top, with the never-had flag already cleared.
            this.navigator.goForward(DismissDialogScreen.INSTANCE);
        }
    }

    @Override
    public void turnOff() {
        // Skipping always clears the lock; leaving the first setup also goes home instead of
        // back.
        this.fingerprintService.setLocked(false);
        if (this.fingerprintService.isNeverHadFingerprint()) {
            this.fingerprintService.setNeverHadFingerprint(false);
            this.navigator.replace(HomeScreen.INSTANCE);
        } else {
            this.navigator.goBack();
        }
    }

    @Override
    public void init() {
        // The first setup hides the back button; a later one shows it.
        getActions().onNext(this.fingerprintService.isNeverHadFingerprint() ?
          FingerprintSetupAction.HideBackButton.INSTANCE : FingerprintSetupAction.ShowBackButton.INSTANCE);
    }
}
