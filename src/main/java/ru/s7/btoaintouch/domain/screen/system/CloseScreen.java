/*
 * System navigation target with no fields, always reached through INSTANCE because the constructor
 * is private.
 */
package ru.s7.btoaintouch.domain.screen.system;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class CloseScreen implements Screen, Serializable {

    public static final CloseScreen INSTANCE = new CloseScreen();

    private CloseScreen() {
        // empty
    }
}
