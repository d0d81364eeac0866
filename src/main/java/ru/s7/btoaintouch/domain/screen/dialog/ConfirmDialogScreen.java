/*
 * Dialog navigation target without fields, used through the single INSTANCE since outside code
 * cannot call the private constructor.
 */
package ru.s7.btoaintouch.domain.screen.dialog;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class ConfirmDialogScreen implements Screen, Serializable {

    public static final ConfirmDialogScreen INSTANCE = new ConfirmDialogScreen();

    private ConfirmDialogScreen() {
        // empty
    }
}
