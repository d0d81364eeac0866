/*
 * Stateless system navigation target with one shared INSTANCE; the private constructor prevents
 * outside code from creating others.
 */
package ru.s7.btoaintouch.domain.screen.system;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class BackScreen implements Screen, Serializable {

    public static final BackScreen INSTANCE = new BackScreen();

    private BackScreen() {
        // empty
    }
}
