/*
 * Field-free dialog navigation target reached through INSTANCE; SystemUriLauncher navigates here
 * when no installed activity can open a URI.
 */
package ru.s7.btoaintouch.domain.screen.dialog;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class RetryDialogScreen implements Screen, Serializable {

    public static final RetryDialogScreen INSTANCE = new RetryDialogScreen();

    private RetryDialogScreen() {
        // empty
    }
}
