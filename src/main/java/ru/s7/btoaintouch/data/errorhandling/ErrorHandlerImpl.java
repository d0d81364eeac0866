/*
 * Turns a failed call's Throwable into navigation, picking a screen or dialog by exception type
 * and, for HTTP errors, by status code. Both methods follow the same ladder. HTTP 401 clears the
 * token, then goes to the PIN screen when a PIN exists or fingerprint is locked; otherwise it
 * clears the stored user and goes to the profile screen. Server errors show the server's own
 * message, and the remaining cases show a dialog with a fixed string resource. navigateOnError
 * pushes each result with goForward. showErrorDialog instead replaces the current screen for 401
 * and shows connection-error dialogs for other HTTP codes and unknown hosts.
 */
package ru.s7.btoaintouch.data.errorhandling;

import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.Screen;

import retrofit2.HttpException;

import java.net.UnknownHostException;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.exception.InvalidServerDataException;
import ru.s7.btoaintouch.data.exception.ServerErrorException;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.domain.screen.content.ProfileScreen;
import ru.s7.btoaintouch.domain.screen.dialog.ConfirmDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen;

public final class ErrorHandlerImpl implements ErrorHandler {

    private final AuthRepository authRepository;
    private final FingerprintSettings fingerprintService;
    private final PinStorage pinService;
    private final UserStorage userStorage;
    private final Navigator navigator;

    public ErrorHandlerImpl(AuthRepository authRepository, FingerprintSettings fingerprintService, PinStorage pinService, UserStorage userStorage, Navigator navigator) {
        this.authRepository = authRepository;
        this.fingerprintService = fingerprintService;
        this.pinService = pinService;
        this.userStorage = userStorage;
        this.navigator = navigator;
    }

    @Override
    public void navigateOnError(Throwable throwable) {
        final Screen screen;
        if (throwable instanceof HttpException) { // http exception
            int code = ((HttpException) throwable).code();
            if (code == 401) { // if token fails during request, navigate to pin screen or profile screen
                // The token is cleared before choosing the screen. The PIN screen is chosen when a PIN
                // exists or fingerprint is locked, and keeps the user so the unlock signs in with it.
                authRepository.clearToken();
                if (fingerprintService.isLocked() || pinService.hasPin()) {
                    screen = new PinScreen("PIN_LOGIN_NAME");
                } else {
                    userStorage.clearUser();
                    screen = ProfileScreen.INSTANCE;
                }
            } else {
                // Any HTTP status other than 401, such as 500, gets the same confirm dialog as a
                // failed host lookup.
                screen = ConfirmDialogScreen.INSTANCE;
            }
        } else if (throwable instanceof UnknownHostException) { // connection error
            screen = ConfirmDialogScreen.INSTANCE;
        } else if( throwable instanceof ServerErrorException) {
            // The server's message goes in the text slot and the resource-id slot is null;
            // returning here skips the shared goForward call at the end.
            navigator.goForward(new InfoDialogScreen(R.string.error, null, null, ((ServerErrorException) throwable).getErrorMessage(), R.string.b_ok, null, false));
            return;
        } else if (throwable instanceof InvalidServerDataException) {
            screen = new InfoDialogScreen(R.string.error,  null, R.string.error_invalid_server_data, null, R.string.b_ok, null, false);
        } else {
            // Every Throwable not matched above falls through to the generic unexpected-error
            // dialog.
            screen = new InfoDialogScreen(R.string.error,  null, R.string.error_unexpected, null, R.string.b_ok, null, false);
        }
        navigator.goForward(screen);
    }

    @Override
    public void showErrorDialog(Throwable throwable) {
        final Screen screen;
        if (throwable instanceof HttpException) { // http exception
            int code = ((HttpException) throwable).code();
            if (code == 401) { // if token fails during request, navigate to pin screen or profile screen
                authRepository.clearToken();
                // Same choice as navigateOnError with the checks swapped; because ||
                // short-circuits, isLocked is consulted only when hasPin returns false.
                if (pinService.hasPin() || fingerprintService.isLocked()) {
                    screen = new PinScreen("PIN_LOGIN_NAME");
                } else {
                    userStorage.clearUser();
                    screen = ProfileScreen.INSTANCE;
                }
                // replace is used here, whereas navigateOnError stacks the PIN or profile screen
                // with goForward.
                navigator.replace(screen);
                // Returning here keeps the 401 case from also reaching navigator.goForward below.
                return;
            } else {
                // Non-401 HTTP codes show the connection-error text, the same dialog as an unknown
                // host below.
                screen = new InfoDialogScreen(R.string.error, null, R.string.error_connection, null, R.string.b_ok, null, true);
            }
        } else if (throwable instanceof UnknownHostException) { // connection error
            screen = new InfoDialogScreen(R.string.error, null, R.string.error_connection, null, R.string.b_ok, null, true);
        } else if( throwable instanceof ServerErrorException) {
            navigator.goForward(new InfoDialogScreen(R.string.error, null, null, ((ServerErrorException) throwable).getErrorMessage(), R.string.b_ok, null, true));
            return;
        } else if (throwable instanceof InvalidServerDataException) {
            screen = new InfoDialogScreen(R.string.error, null, R.string.error_invalid_server_data, null, R.string.b_ok, null, true);
        } else {
            // Unmatched exceptions pass false as the last argument, unlike this method's other
            // dialogs, the same as in navigateOnError.
            screen = new InfoDialogScreen(R.string.error, null, R.string.error_unexpected, null, R.string.b_ok, null, false);
        }

        navigator.goForward(screen);
    }
}
