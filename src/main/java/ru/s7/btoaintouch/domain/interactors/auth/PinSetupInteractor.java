/*
 * Sets a new four-digit PIN. start wipes the stored PIN and the fingerprint lock, then the user
 * enters the PIN once and repeats it. The reenter flag selects the phase and the title and
 * subtitle resources shown. A matching repeat saves the PIN and replaces the screen with
 * SearchScreen when fingerprint is available, or with HomeScreen otherwise. A mismatch restarts
 * the first phase with an error. The match is handled inline, while the first entry and the
 * mismatch go through runDelayed.
 */
package ru.s7.btoaintouch.domain.interactors.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import me.aartikov.alligator.Navigator;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.auth.PinContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.screen.content.HomeScreen;
import ru.s7.btoaintouch.domain.screen.content.SearchScreen;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.presentation.auth.pin.PinAction;
import ru.s7.btoaintouch.util.RxExtensionsKt;

public final class PinSetupInteractor
  extends BaseInteractor<PinAction> implements PinContract.PinInteractor {
    private final PinStorage pinService;
    private final FingerprintSettings fingerprintService;
    private final Navigator navigator;
    /**
     * false during the first entry and true while the repeat is expected. pin holds the first
     * entry only while reenter is true.
     */
    private boolean reenter;
    private String pin;
    private StringBuilder pinBuilder;

    public PinSetupInteractor(PinStorage pinService, FingerprintSettings fingerprintService, Navigator navigator) {
        super();
        this.pinService = pinService;
        this.fingerprintService = fingerprintService;
        this.navigator = navigator;
        this.pin = "";
        this.pinBuilder = new StringBuilder("");
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDigitEntered(int digit) {
        // Four-digit cap: the fourth digit triggers the phase handler, and later digits are
        // ignored until the buffer is cleared.
        if (this.pinBuilder.length() < 4) {
            this.pinBuilder.append(digit);
            this.updateDots();
            if (this.pinBuilder.length() == 4) {
                Function0 task;
                // runDelayed$default runs the task with the default delay and scheduler
                if (this.reenter) {
                    if (Intrinsics.areEqual(this.pin, this.pinBuilder.toString())) {
                        // Runs immediately, without the delay used by the other two outcomes.
                        this.finishSetup();
                    } else {
                        task = new Function0() {
                            public Object invoke() {
                                PinSetupInteractor.this.resetPin();
                                return Unit.INSTANCE;
                            }
                        };
                        RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                    }
                } else {
                    task = new Function0() {
                        public Object invoke() {
                            PinSetupInteractor.this.confirmPin();
                            return Unit.INSTANCE;
                        }
                    };
                    RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                }
            }
        }

    }

    @Override
    public void start() {
        // Every start wipes the stored PIN and clears the fingerprint lock before the setup
        // labels are shown.
        this.pinService.savePin("");
        this.fingerprintService.setLocked(false);
        this.getActions().onNext(new PinAction.SetupInitAction(
          this.getTitleRes(), this.getSubtitleRes()));
    }

    @Override
    public void onDelete() {
        // A full buffer is left to the confirmation task that is already on its way.
        if (this.pinBuilder.length() != 0 && this.pinBuilder.length() < 4) {
            this.pinBuilder.delete(this.pinBuilder.length() - 1, this.pinBuilder.length());
            this.updateDots();
        }

    }

    @Override
    public void onSkip() {
        // On first-time setup, skipping clears both never-had flags and replaces the
        // screen with home instead of returning.
        if (this.pinService.isNeverHadPin()) {
            this.pinService.setNeverHadPin(false);
            this.fingerprintService.setNeverHadFingerprint(false);
            this.navigator.replace(HomeScreen.INSTANCE);
        } else {
            this.navigator.goBack();
        }

    }

    @Override
    public void onBack() {
        this.navigator.goBack();
    }

    /**
     * The title and subtitle both follow reenter, so callers must update reenter before emitting
     * SetupInitAction. During the repeat the subtitle is R.string.none.
     */
    private final int getTitleRes() {
        return this.reenter ? R.string.pin_label_reenter : R.string.pin_label_setup;
    }

    private final int getSubtitleRes() {
        return this.reenter ? R.string.none : R.string.pin_second_label_setup;
    }

    private final void updateDots() {
        this.getActions().onNext(new PinAction.InProgressAction(this.pinBuilder.length(),
          false, 2, null));
    }

    /**
     * Only the branch without fingerprint clears the never-had-fingerprint flag. With fingerprint
     * available that flag stays as it was.
     */
    private final void finishSetup() {
        this.pinService.savePin(this.pin);
        this.getActions().onNext(PinAction.ClearAction.INSTANCE);
        // With fingerprint available the flow continues to SearchScreen; otherwise its setup is
        // skipped and home replaces the screen.
        if (this.fingerprintService.isAvailable()) {
            this.navigator.replace(SearchScreen.INSTANCE);
        } else {
            this.fingerprintService.setNeverHadFingerprint(false);
            this.navigator.replace(HomeScreen.INSTANCE);
        }

    }

    /**
     * Drops the first entry and sets reenter to false before the labels are read. The error is
     * followed by the first-phase title and subtitle.
     */
    private final void resetPin() {
        this.pin = "";
        StringsKt.clear(this.pinBuilder);
        this.reenter = false;
        this.getActions().onNext(new PinAction.SetupErrorAction(R.string.error_pin_reenter));
        this.getActions().onNext(new PinAction.SetupInitAction(
          this.getTitleRes(), this.getSubtitleRes()));
    }

    /**
     * Reads the buffer when the delayed task runs. onDelete refuses to act on a full buffer, so it
     * still holds the four entered digits. reenter is set before the labels are read, so the
     * repeat prompt is shown.
     */
    private final void confirmPin() {
        String enteredPin = this.pinBuilder.toString();
        this.pin = enteredPin;
        StringsKt.clear(this.pinBuilder);
        this.reenter = true;
        this.getActions().onNext(new PinAction.SetupInitAction(
          this.getTitleRes(), this.getSubtitleRes()));
    }
}
