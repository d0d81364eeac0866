/*
 * Stateless, serializable alligator Screen key shared through INSTANCE; the private constructor
 * keeps callers from creating more.
 */
package ru.s7.btoaintouch.domain.destinations;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class LoginDestination implements Screen, Serializable {

    public static final LoginDestination INSTANCE = new LoginDestination();

    private LoginDestination() {

    }
}
