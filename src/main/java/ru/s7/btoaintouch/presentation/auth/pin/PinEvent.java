/*
 * Models the user inputs that PinViewModel.handleEvent forwards to the PIN interactor, one subtype
 * per input. Inputs without data are shared singletons compared by identity; only
 * DigitEnteredEvent carries a value and compares by it.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class PinEvent implements ViewMarker {

    private PinEvent() {
    }

    public PinEvent(DefaultConstructorMarker marker) {
        this();
    }



    /**
     * Handled by calling the interactor's onReset().
     */
    public static final class ResetEvent extends PinEvent {
        public static final ResetEvent INSTANCE;

        private ResetEvent() {
            super(null);
        }



        static {
            INSTANCE = new ResetEvent();
        }
    }


    /**
     * Sent by the skip button; handled by calling the interactor's onSkip().
     */
    public static final class RetryEvent extends PinEvent {
        public static final RetryEvent INSTANCE;

        private RetryEvent() {
            super(null);
        }



        static {
            INSTANCE = new RetryEvent();
        }
    }


    /**
     * Routed by the view model to the interactor's onBack().
     */
    public static final class ConfirmEvent extends PinEvent {
        public static final ConfirmEvent INSTANCE;

        private ConfirmEvent() {
            super(null);
        }



        static {
            INSTANCE = new ConfirmEvent();
        }
    }



    /**
     * Routed by the view model to the interactor's onDelete().
     */
    public static final class BackspaceEvent extends PinEvent {
        public static final BackspaceEvent INSTANCE;

        private BackspaceEvent() {
            super(null);
        }



        static {
            INSTANCE = new BackspaceEvent();
        }
    }



    /**
     * Carries one digit, passed unchanged to the interactor's onDigitEntered(); no range check is
     * done here.
     */
    public static final class DigitEnteredEvent extends PinEvent {

        public DigitEnteredEvent(final int digit) {
            super(null);
            this.digit = digit;
        }


        public final int getDigit() {
            return this.digit;
        }


        /**
         * Equal only to the same object or another DigitEnteredEvent holding the same digit.
         */
        public boolean equals(Object  other) {
            if (this != other) {
                if (other instanceof DigitEnteredEvent) {
                    DigitEnteredEvent  event = (DigitEnteredEvent) other;
                    if (this.digit == event.digit) {

                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


        /**
         * The digit is its own hash, so digit 7 hashes to 7, in line with equals.
         */
        public int hashCode() {
            return this.digit;
        }


        public String toString() {
            return "DigitEnteredEvent(digit=" + this.digit + ")";
        }

        private final int digit;


    }
}
