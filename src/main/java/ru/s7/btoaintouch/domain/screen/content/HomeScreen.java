/*
 * Stateless navigation target exposed as the single INSTANCE; the private constructor stops other
 * code from making more.
 */
package ru.s7.btoaintouch.domain.screen.content;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class HomeScreen implements Screen, Serializable {

    public static final HomeScreen INSTANCE = new HomeScreen();

    private HomeScreen() {
        // empty
    }
}
