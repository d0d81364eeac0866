package ru.s7.btoaintouch.data.exception;

import ru.s7.btoaintouch.R;

/**
 * Represents a problem, caused by the fact, that server does not respond with the expected data
 */
public final class InvalidServerDataException extends Exception {

    private int messageResId;

    /**
     * Defaults to the same string resource that ErrorHandlerImpl displays for this type.
     */
    public InvalidServerDataException() {
        this(R.string.error_invalid_server_data);
    }

    public InvalidServerDataException(int messageResId) {
        this.messageResId = messageResId;
    }
}
