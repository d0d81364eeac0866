package ru.s7.btoaintouch.data.errorhandling;

/**
 * An error handler
 */
public interface ErrorHandler {
    /**
     * Navigates to different screens, depending on the error type
     */
    void navigateOnError(Throwable throwable);

    /**
     * Shows a popup dialog with an error, depending on the error type
     */
    void showErrorDialog(Throwable throwable);
}
