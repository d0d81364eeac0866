package ru.s7.btoaintouch.presentation.auth.pin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

/**
 * User input that PinViewModel.handleEvent passes on to the interactor.
 */
public abstract class PinEvent implements ViewMarker {

    private PinEvent() {
    }

    public PinEvent(DefaultConstructorMarker marker) {
        this();
    }



    /**
     * Every event without data is a singleton reached through INSTANCE, and equality is identity.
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
     * Sent by the skip button; handled by calling the interactor's onBack().
     */
    public static final class SkipEvent extends PinEvent {
        public static final SkipEvent INSTANCE;

        private SkipEvent() {
            super(null);
        }



        static {
            INSTANCE = new SkipEvent();
        }
    }


    public static final class BackEvent extends PinEvent {
        public static final BackEvent INSTANCE;

        private BackEvent() {
            super(null);
        }



        static {
            INSTANCE = new BackEvent();
        }
    }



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
     * The digit is not range-checked here. It goes to enterDigit as given.
     */
    public static final class DigitEnteredEvent extends PinEvent {

        public DigitEnteredEvent(final int digit) {
            super(null);
            this.digit = digit;
        }


        public final int getDigit() {
            return this.digit;
        }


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


        public int hashCode() {
            // The hash is the digit itself, which agrees with equals comparing only the digit.
            return this.digit;
        }


        public String toString() {
            return "DigitEnteredEvent(digit=" + this.digit + ")";
        }

        private final int digit;


    }
}
