/*
 * Models the commands that PinViewModel.handleAction turns into PinState updates. Subclasses
 * without data are singletons reached through INSTANCE and compare by identity, while the
 * data-carrying ones compare by value through their own equals, hashCode and toString. Some
 * constructors take an int mask and a DefaultConstructorMarker; each checked bit swaps the
 * matching argument for a default before delegating to the plain constructor.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

/**
 * Holds no state itself; subclasses carry whatever the view model reads from them.
 */
public abstract class PinAction implements BaseMarker {

    private PinAction() {
    }

    /**
     * The marker argument is ignored; subclasses pass null here, and this only chains to the
     * private constructor.
     */
    public PinAction(DefaultConstructorMarker marker) {
        this();
    }



    /**
     * Carries an error value that PinViewModel writes into the error state while also resetting
     * progress to 0 and hiding backspace; loading is left as it was.
     */
    public static final class SetupErrorAction extends PinAction {

        public SetupErrorAction(final int error) {
            super(null);
            this.error = error;
        }


        private final int error;


        public final int getError() {
            return this.error;
        }


        /**
         * Equal when it is the same object or another SetupErrorAction with the same error; null
         * or any other action type gives false.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SetupErrorAction) {
                    SetupErrorAction action = (SetupErrorAction) other;
                    if (this.error == action.error) {

                        return true;
                    }
                }

                return false;
            } else {




                return true;
            }
        }




        /**
         * Returning the error itself keeps hashCode consistent with equals, since equal errors
         * give equal hashes.
         */
        public int hashCode() {
            return this.error;
        }


        public String toString() {
            return "SetupErrorAction(error=" + this.error + ")";
        }
    }







    /**
     * Stateless, so one shared instance is used; with no equals override, comparisons are by
     * identity.
     */
    public static final class ClearAction extends PinAction {
        public static final ClearAction INSTANCE;

        private ClearAction() {
            super(null);
        }



        static {
            INSTANCE = new ClearAction();
        }
    }

    /**
     * Carries two label ints that the view model copies into PinState along with a progress reset
     * to 0; secondLabel falls back to R.string.none when the mask constructor omits it.
     */
    public static final class SetupInitAction extends PinAction {

        public SetupInitAction(final int label, final int secondLabel) {
            super(null);
            this.label = label;
            this.secondLabel = secondLabel;
        }


        // Bit 2 of the mask marks an omitted second label
        public SetupInitAction(final int label, int secondLabel, int mask, DefaultConstructorMarker marker) {
            // For example, mask 2 with secondLabel 7 yields R.string.none, while mask 0 keeps 7;
            // the label is passed through either way.
            this(label, (mask & 2) != 0 ? R.string.none : secondLabel);
        }

        private final int label;

        public final int getLabel() {
            return this.label;
        }

        private final int secondLabel;

        public final int getSecondLabel() {
            return this.secondLabel;
        }


        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SetupInitAction) {
                    SetupInitAction action = (SetupInitAction) other;
                    if (this.label == action.label && this.secondLabel == action.secondLabel) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


        /**
         * Combines both fields as label * 31 + secondLabel, so label 1 and secondLabel 2 give 33;
         * large values simply wrap on int overflow.
         */
        public int hashCode() {
            return this.label * 31 + this.secondLabel;
        }


        public String toString() {
            return "SetupInitAction(label=" + this.label + ", secondLabel=" + this.secondLabel + ")";
        }


    }


    /**
     * Same fields as SetupInitAction but a distinct type, so it never equals a SetupInitAction
     * with the same labels; with no mask constructor, both labels are always given.
     */
    public static final class LoginInitAction extends PinAction {

        public LoginInitAction(final int label, final int secondLabel) {
            super(null);
            this.label = label;
            this.secondLabel = secondLabel;
        }


        private final int label;

        public final int getLabel() {
            return this.label;
        }


        private final int secondLabel;


        public final int getSecondLabel() {
            return this.secondLabel;
        }


        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginInitAction) {
                    LoginInitAction action = (LoginInitAction) other;
                    if (this.label == action.label && this.secondLabel == action.secondLabel) {

                        return true;
                    }


                }

                return false;
            } else {

                return true;
            }

        }


        public int hashCode() {
            return this.label * 31 + this.secondLabel;
        }

        public String toString() {
            return "LoginInitAction(label=" + this.label + ", secondLabel=" + this.secondLabel + ")";
        }

    }

    /**
     * Singleton that the view model handles by only turning loading on.
     */
    public static final class LoadingAction extends PinAction {
        public static final LoadingAction INSTANCE;

        private LoadingAction() {
            super(null);
        }


        static {
            INSTANCE = new LoadingAction();
        }
    }

    /**
     * Singleton that turns loading off and sets progress to 4 in the view model.
     */
    public static final class IdleAction extends PinAction {
        public static final IdleAction INSTANCE;

        private IdleAction() {
            super(null);
        }


        static {
            INSTANCE = new IdleAction();
        }
    }


    /**
     * The error is a nullable Integer, unlike SetupErrorAction's int, so a login failure can be
     * reported with no error value.
     */
    public static final class LoginErrorAction extends PinAction {

        public LoginErrorAction() {
            // Mask 1 marks the error as omitted, so this yields a null error.
            this(null, 1, null);
        }


        public LoginErrorAction(final Integer error) {
            super(null);
            this.error = error;
        }


        // Bit 1 of the mask marks an omitted error
        public LoginErrorAction(Integer error, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : error);
        }

        private final
        Integer error;

        public final
        Integer getError() {
            return this.error;
        }


        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LoginErrorAction) {
                    LoginErrorAction action = (LoginErrorAction) other;
                    // Intrinsics.areEqual is null-safe, so two actions with null errors are equal.
                    if (Intrinsics.areEqual(this.error, action.error)) {

                        return true;
                    }


                }

                return false;
            } else {

                return true;
            }

        }


        public int hashCode() {
            Integer error = this.error;
            // A null error hashes to 0, matching the null-safe equals.
            int hash = error != null ? error.hashCode() : 0;
            return hash;
        }


        public String toString() {
            return "LoginErrorAction(error=" + this.error + ")";
        }


    }

    /**
     * Reports how many digits are entered and whether backspace shows; handling it also clears any
     * error in the state.
     */
    public static final class InProgressAction extends PinAction {

        public InProgressAction(int length, boolean backspaceVisible) {
            super(null);
            this.length = length;
            this.backspaceVisible = backspaceVisible;
        }


        // Without an explicit flag, backspace is shown once a digit is entered
        public InProgressAction(int length, boolean backspaceVisible, int mask, DefaultConstructorMarker marker) {
            // When bit 2 is set the passed flag is ignored: length 0 gives false and length 3
            // gives true.
            this(length, (mask & 2) != 0 ? length > 0 : backspaceVisible);
        }


        private final int length;

        public final int getLength() {
            return this.length;
        }


        private final boolean backspaceVisible;


        public final boolean isBackspaceVisible() {
            return this.backspaceVisible;
        }


        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof InProgressAction) {
                    InProgressAction action = (InProgressAction) other;
                    if (this.length == action.length && this.backspaceVisible == action.backspaceVisible) {
                        return true;
                    }


                }

                return false;
            } else {

                return true;
            }


        }


        public int hashCode() {
            int length = this.length;
            boolean backspaceVisible = this.backspaceVisible;
            int visible = 0;
            if (backspaceVisible) {
                visible = 1;
            }

            // The boolean counts as 1 or 0, so length 3 with backspace visible hashes to 3 * 31 +
            // 1 = 94.
            int hash = length * 31 + visible;
            return hash;
        }


        public String toString() {
            return "InProgressAction(length=" + this.length + ", backspaceVisible=" + this.backspaceVisible + ")";
        }


    }
}
