/*
 * Drives the real login and PIN screens by clicks to bring tests to a logged-in state: logIn fills
 * and submits the form and waits for the next activity request, and main follows that request,
 * skips the PIN and waits for a known feed title.
 */
package ru.s7.btoaintouch.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/** The app from its start: logs in as "user" on the login screen, then (main) skips the PIN setup to the articles feed. */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** The login screen once its good login has started the PIN setup. */
    public static Activity logIn() {
        Activity login = Host.follow(Host.start(MainActivity.class, new Intent()));
        ((EditText) login.findViewById(R.id.et_login)).setText("user");
        ((EditText) login.findViewById(R.id.et_password)).setText("password");
        Host.idle();
        login.findViewById(R.id.b_login).performClick();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so the
        // next activity can still be followed from this one.
        Host.await("the PIN setup", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    public static MainActivity main() {
        Activity pin = Host.follow(logIn());
        pin.findViewById(R.id.tv_skip).performClick();
        Host.await("the main screen", () -> shadowOf(pin).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) Host.follow(pin);
        Host.await("the feed", () -> Host.texts(main).contains("Fuel saving tips #65"));
        return main;
    }
}
