/*
 * Checks the launch path. MainActivity starts with an empty intent, Host.follow starts the
 * activity it launched, and on a fresh install that activity must be LoginActivity.
 */
package ru.s7.btoaintouch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.presentation.auth.login.LoginActivity;
import ru.s7.btoaintouch.presentation.main.MainActivity;

@RunWith(HostRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallOpensTheLoginScreen() {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Activity next = Host.follow(main);
        assertTrue(next instanceof LoginActivity);
    }
}
