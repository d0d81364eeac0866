/*
 * Covers the PIN from three sides, each starting from a fresh login. The first test is setup with
 * a mistaken confirmation on a device without a fingerprint sensor. The second unlocks once the
 * server ends the session and checks the feed and error dialogs underneath. The third changes the
 * PIN in Settings and unlocks with the new one.
 */
package ru.s7.btoaintouch.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.main.MainActivity;

@RunWith(HostRunner.class)
public class PinTest {

    @Test
    public void setAfterLoginWithOneMistakenReentryAndNoSensorSkipsTheFingerprintOffer() {
        Activity setup = AuthFlow.logIn();
        // The first entry asks for confirmation; a different second entry, 1235, discards both and
        // returns to "Set a PIN" with an error.
        AuthFlow.pin(setup, "1234", "Enter the PIN again");
        AuthFlow.pin(setup, "1235", "Set a PIN");
        assertEquals("The PINs do not match. Set the PIN again.", AuthFlow.text(setup, R.id.tv_error));

        // From that reset state setPin repeats the full setup with 1234.
        Activity next = AuthFlow.setPin(setup, "1234");

        assertTrue("no sensor: straight to the main screen", next instanceof MainActivity);
        // The stored PIN is the one finally confirmed, not the mistaken 1235.
        assertTrue(Host.koin(PinStorage.class).checkPin("1234"));
    }

    @Test
    public void unlockOnceTheServerEndsTheSessionBringsBackTheMainScreenUnderIt() throws Exception {
        Activity main = AuthFlow.setPin(AuthFlow.logIn(), "1234");
        Activity unlock = AuthFlow.unlockAfterTheServerEndsTheSession(main);
        assertEquals("Enter your PIN", AuthFlow.text(unlock, R.id.tv_label));
        // The dot count follows the digits typed: 99 shows 2 dots and backspace leaves 1. Three
        // more 9s then make the four-digit 9999, which is rejected and clears the dots to 0.
        AuthFlow.pin(unlock, "99", null);
        assertEquals(2, AuthFlow.dots(unlock));
        unlock.findViewById(R.id.imb_backspace).performClick();
        Host.idle();
        assertEquals(1, AuthFlow.dots(unlock));
        AuthFlow.pin(unlock, "999", null);
        Host.await("the error", () -> "Wrong PIN".equals(AuthFlow.text(unlock, R.id.tv_error)));
        assertEquals(0, AuthFlow.dots(unlock));
        AuthFlow.pin(unlock, "1234", null);

        // The unlock finishes and returns to the same MainActivity that was under it rather than
        // starting a new one.
        assertSame(main, AuthFlow.next(unlock));
        assertTrue(unlock.isDestroyed());
        assertTrue(Host.koin(AuthRepository.class).hasValidSession());
        Host.await("the feed", () -> Host.texts(main).contains("Fuel saving tips #65"));
        // With the server down, pulling to refresh the feed must raise an error dialog.
        Host.withTheServerDown(() -> {
            Host.pull(main.findViewById(R.id.swrl));
            Host.await("the error", () -> AuthFlow.dialogMessage(main) != null);
        });
        // The pause gives any later reaction to the same failure time to show its own dialog
        // before the showing dialogs are counted, which must come to exactly one.
        Thread.sleep(500);
        Host.idle();
        assertEquals("one dialog", 1, ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()).count());
    }

    @Test
    public void changedFromSettingsThenUnlocksWithTheNewPin() {
        Activity main = AuthFlow.setPin(AuthFlow.logIn(), "1234");
        main.findViewById(R.id.ll_bottom_navigation_settings).performClick();
        Host.await("Settings", () -> main.findViewById(R.id.tv_change_pin) != null && main.findViewById(R.id.tv_change_pin).isShown());
        main.findViewById(R.id.tv_change_pin).performClick();
        Activity change = AuthFlow.next(main);
        assertEquals("Enter your current PIN", AuthFlow.text(change, R.id.tv_label));
        // The current PIN is entered, then the new one twice; the screen closes after the matching
        // confirmation.
        AuthFlow.pin(change, "1234", "Enter a new PIN");
        AuthFlow.pin(change, "5678", "Enter the new PIN again");
        AuthFlow.pin(change, "5678", null);
        Host.await("back to Settings", change::isFinishing);
        Host.back(change, main);

        // The next unlock takes the changed PIN, 5678.
        Activity unlock = AuthFlow.unlockAfterTheServerEndsTheSession(main);
        AuthFlow.pin(unlock, "5678", null);
        assertTrue(AuthFlow.next(unlock) instanceof MainActivity);
    }
}
