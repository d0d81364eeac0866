/*
 * Carries a numeric code and a message returned by the server; only the message is read back, for
 * display in error dialogs.
 */
package ru.s7.btoaintouch.data.exception;

/**
 * Represents an error, returned from the server
 */
public final class ServerErrorException extends Exception {

    private final int errorCode;
    private final String errorMessage;

    public ServerErrorException(final int errorCode, final String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
