/*
 * Checks the login screen against the news server the test host runs. It covers the rule that
 * enables the login button, a good login that stores the session and moves to PIN setup, and a
 * rejected password that keeps the user on the login screen with the server's message.
 */
package ru.s7.btoaintouch.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.auth.login.LoginActivity;
import ru.s7.btoaintouch.presentation.auth.pin.PinActivity;

@RunWith(HostRunner.class)
public class LoginTest {

    @Test
    public void goodLoginLandsOnPinSetupWithTheSessionStored() {
        Activity login = AuthFlow.start();
        View button = login.findViewById(R.id.b_login);
        // The button is enabled only once both login and password are non-empty; each one-sided
        // entry below keeps it disabled.
        assertFalse(button.isEnabled());
        AuthFlow.type(login, "user", "");
        assertFalse("disabled while the password is empty", button.isEnabled());
        AuthFlow.type(login, "", "password");
        assertFalse("disabled while the login is empty", button.isEnabled());
        AuthFlow.type(login, "user", "password");
        assertTrue(button.isEnabled());

        button.performClick();
        Activity next = AuthFlow.next(login);

        assertTrue(next instanceof PinActivity);
        assertEquals("Set a PIN", AuthFlow.text(next, R.id.tv_label));
        // The session and the display name come from the server's reply to user/password.
        assertTrue(Host.koin(AuthRepository.class).hasValidSession());
        assertEquals("Test User", Host.koin(UserStorage.class).getDisplayName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageOnTheLoginScreen() {
        Activity login = AuthFlow.start();
        AuthFlow.type(login, "user", "wrong");
        login.findViewById(R.id.b_login).performClick();

        // The dialog appears only after the server answers, so the main looper is run until it
        // shows.
        Host.await("the error dialog", () -> AuthFlow.dialogMessage(login) != null);
        assertEquals("Wrong login or password", AuthFlow.dialogMessage(login));
        assertTrue(login instanceof LoginActivity);
        // No next screen was queued from the failed attempt.
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The button is enabled again after the failure so the user can retry.
        assertTrue("the button works again", login.findViewById(R.id.b_login).isEnabled());
        assertFalse(Host.koin(AuthRepository.class).hasValidSession());
    }
}
