/*
 * Stateless dialog navigation target available only as INSTANCE; the private constructor prevents
 * creating others from outside the class.
 */
package ru.s7.btoaintouch.domain.screen.dialog;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class CancelDialogScreen implements Screen, Serializable {

    public static final CancelDialogScreen INSTANCE = new CancelDialogScreen();

    private CancelDialogScreen() {
        // empty
    }
}
