/*
 * Drives the fingerprint unlock end to end on a simulated device that reports a sensor with one
 * enrolled finger. The shared helper walks through login, PIN setup and the fingerprint offer,
 * then lets the server end the session so the unlock screen opens with fingerprint on. Each test
 * then acts on the Robolectric sensor shadow and checks where the app lands.
 */
package ru.s7.btoaintouch.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupActivity;
import ru.s7.btoaintouch.presentation.main.MainActivity;

@RunWith(HostRunner.class)
public class FingerprintTest {
    /**
     * Shadow of the app's FingerprintManager, set up before each test; tests call it to deliver a
     * success or a failure to whatever callback the unlock screen registered.
     */
    private ShadowFingerprintManager sensor;

    /** The device: a fingerprint sensor with one enrolled finger. */
    @Before
    public void sensorWithAFinger() {
        Application app = RuntimeEnvironment.getApplication();
        // The feature flag, detected hardware and one enrolled finger together make the device
        // look fingerprint-capable; PinTest runs without them and is sent past the offer.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /** Logs in, sets a PIN, turns fingerprint on in the offer, then the server ends the session and the next feed load opens the unlock. */
    private Activity unlockScreenWithFingerprintOn() {
        Activity offer = AuthFlow.setPin(AuthFlow.logIn(), "1234");
        // Only with the sensor set up does PIN setup lead to the offer rather than straight to the
        // main screen.
        assertTrue(offer instanceof FingerprintSetupActivity);
        offer.findViewById(R.id.b_turn_on).performClick();
        Activity main = AuthFlow.next(offer);
        assertTrue(main instanceof MainActivity);
        Activity unlock = AuthFlow.unlockAfterTheServerEndsTheSession(main);
        // The second label shows the unlock screen has fingerprint on before the test touches the
        // sensor.
        assertEquals("Or touch the fingerprint sensor", AuthFlow.text(unlock, R.id.tv_second_label));
        return unlock;
    }

    @Test
    public void turnedOnAfterThePinThenARecognisedFingerUnlocks() {
        Activity unlock = unlockScreenWithFingerprintOn();
        sensor.authenticationSucceeds();
        assertTrue(AuthFlow.next(unlock) instanceof MainActivity);
        // The recognised finger alone restored the session, with no PIN typed.
        assertTrue(Host.koin(AuthRepository.class).hasValidSession());
    }

    @Test
    public void failingFingerReachesTheAttemptLimitAndThePinStillUnlocks() throws Exception {
        Activity unlock = unlockScreenWithFingerprintOn();
        sensor.authenticationFails();
        // Runs the main looper so the failure callback reaches the screen before its error text is
        // read.
        Host.idle();
        assertEquals("Fingerprint not recognised", AuthFlow.text(unlock, R.id.tv_error));
        // Robolectric's sensor never locks out by itself: deliver the lockout the device reports after too many failures.
        Field pending = ShadowFingerprintManager.class.getDeclaredField("pendingCallback");
        // The callback is held in a static field of the shadow, read reflectively, hence get(null)
        // below.
        pending.setAccessible(true);
        ((FingerprintManager.AuthenticationCallback) pending.get(null))
                .onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT, "Too many attempts");
        Host.idle();
        assertEquals("Too many attempts. Use your PIN.", AuthFlow.text(unlock, R.id.tv_error));

        // The lockout leaves the PIN path working: the PIN set in the helper, 1234, still reaches
        // the main screen.
        AuthFlow.pin(unlock, "1234", null);
        assertTrue(AuthFlow.next(unlock) instanceof MainActivity);
    }
}
