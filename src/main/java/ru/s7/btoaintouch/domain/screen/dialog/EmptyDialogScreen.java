/*
 * Dialog navigation target holding no data and exposed as INSTANCE; the private constructor keeps
 * outside code from creating others.
 */
package ru.s7.btoaintouch.domain.screen.dialog;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class EmptyDialogScreen implements Screen, Serializable {

    public static final EmptyDialogScreen INSTANCE = new EmptyDialogScreen();

    private EmptyDialogScreen() {
        // empty
    }
}
