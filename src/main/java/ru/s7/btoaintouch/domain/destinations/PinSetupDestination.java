/*
 * Stateless, serializable alligator Screen key shared through INSTANCE; the private constructor
 * stops callers from making others.
 */
package ru.s7.btoaintouch.domain.destinations;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class PinSetupDestination implements Screen, Serializable {

    public static final PinSetupDestination INSTANCE = new PinSetupDestination();

    private PinSetupDestination() {

    }
}
