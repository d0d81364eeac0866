/*
 * Runs a three-step PIN change. The current PIN must match the stored one; then a new four-digit
 * PIN is entered and entered again, and only a matching repeat is saved through PinStorage before
 * the screen goes back. Digits collect in pinBuilder, and each change emits an InProgressAction
 * carrying only the digit count. On the fourth digit the handler for the current step is scheduled
 * through runDelayed. The handlers clear the buffer, advance step and emit a SetupInitAction with
 * the new step's label, while pin holds the candidate between ENTER_NEW and REENTER_NEW. start
 * must be called to show the first label.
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
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.presentation.auth.pin.PinAction;
import ru.s7.btoaintouch.util.RxExtensionsKt;

public final class PinResetInteractor
  extends BaseInteractor<PinAction> implements PinContract.PinInteractor {
    private final PinStorage pinService;
    private final Navigator navigator;

    /**
     * Each constant carries the string resource for the prompt label that SetupInitAction shows
     * while that step is active.
     */
    public enum Step {
        ENTER_OLD(R.string.pin_reset_old_label),
        ENTER_NEW(R.string.pin_reset_new_label),
        REENTER_NEW(R.string.pin_reset_reenter_label);

        private final int labelRes;

        private Step(int labelRes) {
            this.labelRes = labelRes;
        }

        public final int getLabelRes() {
            return labelRes;
        }
    }

    /**
     * step starts at ENTER_OLD and is changed only inside the delayed handlers. pin stays empty
     * until ENTER_NEW completes.
     */
    private PinResetInteractor.Step step = PinResetInteractor.Step.ENTER_OLD;
    private String pin = "";
    private StringBuilder pinBuilder;

    public PinResetInteractor(PinStorage pinService, Navigator navigator) {
        super();
        this.pinService = pinService;
        this.navigator = navigator;
        this.pinBuilder = new StringBuilder("");
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDigitEntered(int digit) {
        // Caps the buffer at four digits, so digits that arrive while a handler is pending are
        // dropped. Example: the buffer holds "123" and 4 is entered; it becomes "1234", the dots
        // show 4, and one handler is scheduled.
        if (this.pinBuilder.length() < 4) {
            this.pinBuilder.append(digit);
            this.updateDots();
            if (this.pinBuilder.length() == 4) {
                // Captured now so the delayed handler uses the four digits as they were entered,
                // because onDelete here can still shorten pinBuilder before the handler runs.
                final String enteredPin = this.pinBuilder.toString();
                Function0 task;
                // runDelayed$default runs the task with the default delay and scheduler
                switch (this.step) {
                    case ENTER_OLD:
                        // A wrong old PIN keeps step at ENTER_OLD; showWrongPin only clears the
                        // buffer and shows the error.
                        if (Intrinsics.areEqual(enteredPin, this.pinService.getPin())) {
                            task = new Function0() {
                                public Object invoke() {
                                    this.run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    PinResetInteractor.this.startNewPinEntry();
                                }
                            };
                            RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                        } else {
                            task = new Function0() {
                                public Object invoke() {
                                    this.run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    PinResetInteractor.this.showWrongPin();
                                }
                            };
                            RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                        }
                        break;
                    case ENTER_NEW:
                        task = new Function0() {
                            public Object invoke() {
                                this.run();
                                return Unit.INSTANCE;
                            }

                            public final void run() {
                                PinResetInteractor.this.storePinAndReenter(enteredPin);
                            }
                        };
                        RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                        break;
                    case REENTER_NEW:
                        // On a mismatch the flow restarts from ENTER_OLD rather than ENTER_NEW, so
                        // the old PIN has to be entered again.
                        if (Intrinsics.areEqual(enteredPin, this.pin)) {
                            task = new Function0() {
                                public Object invoke() {
                                    this.run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    PinResetInteractor.this.savePinAndFinish();
                                }
                            };
                            RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                        } else {
                            task = new Function0() {
                                public Object invoke() {
                                    this.run();
                                    return Unit.INSTANCE;
                                }

                                public final void run() {
                                    PinResetInteractor.this.resetReenterMismatch();
                                }
                            };
                            RxExtensionsKt.runDelayed$default(task, 0L, null, 6, null);
                        }
                }
            }
        }
    }

    @Override
    public void start() {
        // second argument left to its default value (mask 2)
        this.getActions().onNext(new PinAction.SetupInitAction(this.step.getLabelRes(), 0, 2, null));
    }

    @Override
    public void onDelete() {
        // Does nothing on an empty buffer, so no dots update is sent. There is no upper guard, so
        // a full buffer can shrink before its handler runs.
        if (this.pinBuilder.length() != 0) {
            this.pinBuilder.delete(this.pinBuilder.length() - 1, this.pinBuilder.length());
            this.updateDots();
        }
    }

    @Override
    public void onSkip() {
        this.navigator.goBack();
    }

    @Override
    public void onBack() {
        this.navigator.goBack();
    }

    /**
     * Keeps the first new entry in pin and clears the buffer for the repeat. step is set before
     * the label is read, so the REENTER_NEW prompt is shown.
     */
    private final void storePinAndReenter(String enteredPin) {
        StringsKt.clear(this.pinBuilder);
        this.pin = enteredPin;
        this.step = PinResetInteractor.Step.REENTER_NEW;
        this.getActions().onNext(new PinAction.SetupInitAction(step.getLabelRes(), 0, 2, null));
    }

    private final void startNewPinEntry() {
        StringsKt.clear(this.pinBuilder);
        this.step = PinResetInteractor.Step.ENTER_NEW;
        this.getActions().onNext(new PinAction.SetupInitAction(this.step.getLabelRes(), 0, 2, null));
    }

    /**
     * The error is emitted first, then the ENTER_OLD label again, which resets the prompt after
     * the error.
     */
    private final void showWrongPin() {
        StringsKt.clear(this.pinBuilder);
        this.getActions().onNext(new PinAction.SetupErrorAction(R.string.error_pin_login));
        this.getActions().onNext(new PinAction.SetupInitAction(step.getLabelRes(), 0, 2, null));
    }

    /**
     * Saves the confirmed PIN, emits ClearAction before leaving, then returns to the previous
     * screen.
     */
    private final void savePinAndFinish() {
        this.pinService.savePin(this.pin);
        this.getActions().onNext(PinAction.ClearAction.INSTANCE);
        this.navigator.goBack();
    }

    /**
     * Discards the candidate PIN and returns to ENTER_OLD. The error is sent before the ENTER_OLD
     * label.
     */
    private final void resetReenterMismatch() {
        StringsKt.clear(this.pinBuilder);
        this.pin = "";
        this.step = PinResetInteractor.Step.ENTER_OLD;
        this.getActions().onNext(new PinAction.SetupErrorAction(R.string.error_pin_reenter));
        this.getActions().onNext(new PinAction.SetupInitAction(step.getLabelRes(), 0, 2, null));
    }

    private final void updateDots() {
        this.getActions().onNext(new PinAction.InProgressAction(this.pinBuilder.length(), false, 2, null));
    }
}
