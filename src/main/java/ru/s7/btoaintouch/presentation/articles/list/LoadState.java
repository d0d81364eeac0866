/*
 * Models load progress as a fixed set of cases: three stateless singletons, Idle, Loading and
 * Loaded, and an ErrorState that wraps the Throwable that ended a load. Only ErrorState carries
 * data, and it alone defines equals, hashCode and toString.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoadState {

    private LoadState() {
    }

    /**
     * The marker is ignored; the nested cases pass null and reach the private constructor through
     * this one.
     */
    public LoadState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends LoadState {
        /**
         * One shared instance each, so Idle, Loading and Loaded can be told apart by identity.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class Loading extends LoadState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Loaded extends LoadState {
        public static final Loaded INSTANCE = new Loaded();

        private Loaded() {
            super(null);
        }
    }

    public static final class ErrorState extends LoadState {

        private final Throwable error;

        public final Throwable getError() {
            return this.error;
        }

        /**
         * The error is required, and a null throws before the field is set.
         */
        public ErrorState(Throwable error) {
            super(null);
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance short-circuits to true; otherwise two ErrorStates are equal only
            // when their errors are equal under equals.
            if (this != other) {
                if (other instanceof ErrorState) {
                    ErrorState state = (ErrorState) other;
                    if (Intrinsics.areEqual(this.error, state.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Throwable error = this.error;
            // The hash follows the wrapped error, which keeps it consistent with equals.
            return error != null ? error.hashCode() : 0;
        }

        @Override
        public String toString() {
            // Prints Error rather than ErrorState, for example Error(error=java.io.IOException).
            return "Error(error=" + this.error + ")";
        }
    }
}
