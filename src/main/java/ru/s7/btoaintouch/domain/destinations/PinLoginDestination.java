/*
 * Stateless, serializable alligator Screen key shared through INSTANCE; the private constructor
 * keeps callers from making others.
 */
package ru.s7.btoaintouch.domain.destinations;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class PinLoginDestination implements Screen, Serializable {

    public static final PinLoginDestination INSTANCE = new PinLoginDestination();

    private PinLoginDestination() {

    }
}
