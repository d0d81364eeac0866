/*
 * Tests the settings tab through clicks on a logged-in app that has a PIN. Each test starts from
 * loggedInWithPin. Navigation to other screens is checked with opened, which reads the start
 * request without starting anything, so the main activity stays the one being driven. The first
 * test covers the PIN switch, the change-PIN link and logging out; the second covers the
 * fingerprint switch.
 */
package ru.s7.btoaintouch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Switch;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import me.aartikov.alligator.ScreenResolver;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.push.services.VirtualManagerFirebaseMessagingService;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.LoggedIn;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.auth.login.LoginActivity;
import ru.s7.btoaintouch.presentation.auth.pin.PinActivity;
import ru.s7.btoaintouch.presentation.main.MainActivity;

@RunWith(HostRunner.class)
public class SettingsTest {


    /** From the app's start: a push token arrives, the user logs in and sets PIN 1234; returns the main screen. */
    static MainActivity loggedInWithPin() {
        // Sending the token before login lets the first test check that login passed it to the
        // server as the user's token.
        Robolectric.setupService(VirtualManagerFirebaseMessagingService.class).onNewToken("push-1");
        Activity pin = Host.follow(LoggedIn.logIn());
        String reenter = pin.getString(R.string.pin_label_reenter);
        // Round one enters the digits, and round two repeats them to confirm.
        for (int round = 0; round < 2; round++) {
            for (int id : new int[] {R.id.tv_pin_1, R.id.tv_pin_2, R.id.tv_pin_3, R.id.tv_pin_4}) pin.findViewById(id).performClick();
            // Only after the first round must the label change to the re-enter text; waiting for
            // it keeps round two's clicks from arriving early.
            if (round == 0) Host.await("re-enter", () -> reenter.equals(((TextView) pin.findViewById(R.id.tv_label)).getText().toString()));
        }
        Host.await("home", () -> shadowOf(pin).peekNextStartedActivity() != null);
        return (MainActivity) Host.follow(pin);
    }

    /** The screen the activity asked Android to start (not started here: the host would leave main resumed behind it). */
    static Object opened(Activity from, Class<? extends Activity> type) {
        Host.idle();
        // getNextStartedActivity also removes the intent, so each call reads a separate request;
        // with none queued it returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The navigation library passes the target screen object as a serializable extra under
        // ScreenResolver.KEY_SCREEN; that object is what tests compare.
        return intent.getSerializableExtra(ScreenResolver.KEY_SCREEN);
    }

    @Test
    public void settingsSwitchesThePinAndLogsOut() {
        MainActivity main = loggedInWithPin();
        assertEquals("push-1", Host.server().pushToken("user"));
        main.findViewById(R.id.ll_bottom_navigation_settings).performClick();
        Host.await("settings", () -> Host.texts(main).contains("Test User"));
        Host.controller(main).pause().stop().restart().resume(); // away from the app and back: the switch is already on
        Host.idle();

        Switch pin = main.findViewById(R.id.sw_pin);
        // The switch is on because a PIN was set; this first click turns it off and removes the
        // PIN.
        pin.performClick();
        Host.idle();
        assertFalse(Host.koin(PinStorage.class).hasPin());
        // Switching it back on sets no PIN itself: it asks for the PIN setup screen, while the
        // change link asks for the reset one.
        pin.performClick();
        assertEquals(new PinScreen("PIN_SETUP_NAME"), opened(main, PinActivity.class));
        main.findViewById(R.id.tv_change_pin).performClick();
        assertEquals(new PinScreen("PIN_RESET_NAME"), opened(main, PinActivity.class));

        // The toolbar action here logs out: afterwards the server holds no token for the user, and
        // the local session, PIN, user and password are all cleared.
        main.findViewById(R.id.tv_toolbar_action).performClick();
        Host.await("unauthorised view", () -> main.findViewById(R.id.fl_unauth).isShown());
        assertNull(Host.server().pushToken("user"));
        assertFalse(Host.koin(AuthRepository.class).hasValidSession());
        assertFalse(Host.koin(PinStorage.class).hasPin());
        assertTrue(Host.koin(UserStorage.class).isAnonymous());
        assertEquals("", Host.koin(UserStorage.class).getPassword());
        assertTrue(Host.texts(main).contains(main.getString(R.string.settings_version, "1.0.12", "20")));
        main.findViewById(R.id.b_login).performClick();
        opened(main, LoginActivity.class);
    }

    @Test
    public void fingerprintSwitchNeedsAnEnrolledFinger() {
        MainActivity main = loggedInWithPin();
        // The fingerprint switch is awaited only after the package feature and sensor hardware are
        // both reported present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        main.findViewById(R.id.ll_bottom_navigation_settings).performClick();
        Host.await("fingerprint switch", () -> main.findViewById(R.id.sw_fingerprint) != null && main.findViewById(R.id.sw_fingerprint).isShown());
        Switch fingerprint = main.findViewById(R.id.sw_fingerprint);
        // No finger is enrolled yet, so turning it on must leave both the switch and the lock off.
        fingerprint.performClick();
        Host.idle();
        assertFalse(fingerprint.isChecked() || Host.koin(FingerprintSettings.class).isLocked());

        // With one enrolled fingerprint the same click turns both on, and the next click turns the
        // lock off again.
        sensor.setDefaultFingerprints(1);
        fingerprint.performClick();
        Host.idle();
        assertTrue(fingerprint.isChecked() && Host.koin(FingerprintSettings.class).isLocked());
        fingerprint.performClick();
        Host.idle();
        assertFalse(Host.koin(FingerprintSettings.class).isLocked());
    }
}
