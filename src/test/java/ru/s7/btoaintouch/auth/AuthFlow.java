/*
 * Static helpers that the auth tests combine. They start the app, log in, enter PINs digit by
 * digit through the keypad views, and read what the PIN screen and its dialogs show. Moving
 * between screens goes through next or Host.follow, which start the activity the current screen
 * launched.
 */
package ru.s7.btoaintouch.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.presentation.auth.pin.PinActivity;
import ru.s7.btoaintouch.presentation.main.MainActivity;

/** The login and PIN steps the auth tests share, driven through the app's screens. */
final class AuthFlow {
    private AuthFlow() {
    }


    /** Starts the app from its launcher activity and returns the screen it opens. */
    static Activity start() {
        return Host.followIfStarted(Host.start(MainActivity.class, new Intent()));
    }

    /** The server ends the session; the next feed load (a pull on {@code main}'s feed) gets 401 and opens the PIN screen. */
    static Activity unlockAfterTheServerEndsTheSession(Activity main) {
        // Switches to Articles first so the pull below reaches the feed's swipe layout. Waiting
        // for a known title makes sure the feed is loaded before the session ends.
        main.findViewById(R.id.ll_bottom_navigation_articles).performClick();
        Host.await("the feed", () -> Host.texts(main).contains("Fuel saving tips #65"));
        Host.server().endSessions("user");
        Host.pull(main.findViewById(R.id.swrl));
        Activity unlock = next(main);
        assertTrue(unlock instanceof PinActivity);
        return unlock;
    }

    /** Waits until {@code from} starts another activity, and starts it. */
    static Activity next(Activity from) {
        Host.await("a screen started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null
                        || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.follow(from);
    }

    static void type(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_login)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Idles so that work posted by the edits runs before the caller continues.
        Host.idle();
    }

    /** From a fresh start: the login screen, the good login, and the PIN setup screen it opens. */
    static Activity logIn() {
        return Host.follow(LoggedIn.logIn());
    }

    static final int[] DIGITS = {R.id.tv_pin_0, R.id.tv_pin_1, R.id.tv_pin_2, R.id.tv_pin_3, R.id.tv_pin_4,
            R.id.tv_pin_5, R.id.tv_pin_6, R.id.tv_pin_7, R.id.tv_pin_8, R.id.tv_pin_9};

    /** Taps the digits, then waits for the PIN screen to take them (the interactor answers 250 ms later). */
    static void pin(Activity screen, String digits, String thenLabel) {
        // Each character indexes DIGITS by c - '0', so only '0' to '9' are valid. For "1234", the
        // views tv_pin_1 to tv_pin_4 are tapped in turn.
        for (char c : digits.toCharArray()) screen.findViewById(DIGITS[c - '0']).performClick();
        Host.idle();
        // When thenLabel is null, nothing is awaited. text returns null for a hidden label, so a
        // hidden label never matches.
        if (thenLabel != null) Host.await("label " + thenLabel, () -> thenLabel.equals(text(screen, R.id.tv_label)));
    }

    /** Enters the PIN twice on the setup screen and returns the screen that follows. */
    static Activity setPin(Activity setup, String digits) {
        pin(setup, digits, "Enter the PIN again");
        // The second entry waits for nothing, because next waits for the screen that the entry
        // starts.
        pin(setup, digits, null);
        return next(setup);
    }

    /** The progress dots lit on the PIN screen. */
    static int dots(Activity screen) {
        ViewGroup dots = screen.findViewById(R.id.ll_pin_progress);
        int lit = 0;
        // A lit dot is an enabled child view, and disabled dots are not counted.
        for (int i = 0; i < dots.getChildCount(); i++) if (dots.getChildAt(i).isEnabled()) lit++;
        return lit;
    }

    static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns null for a hidden view, so callers can tell a hidden label from an empty one.
        return view.isShown() ? view.getText().toString() : null;
    }

    /** The message of the dialog fragment the screen shows, or null. */
    static String dialogMessage(Activity screen) {
        // Returns on the first showing dialog among the fragments. The result is null if that
        // dialog has no standard message view. Fragments that are not DialogFragments, or whose
        // dialog is not showing, are skipped.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                TextView message = dialog.findViewById(android.R.id.message);
                return message == null ? null : message.getText().toString();
            }
        }
        return null;
    }
}
