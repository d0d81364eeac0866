/*
 * Stateless, serializable alligator Screen key shared through INSTANCE; the private constructor
 * keeps callers from creating others.
 */
package ru.s7.btoaintouch.domain.destinations;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class FingerprintDestination implements Screen, Serializable {

    public static final FingerprintDestination INSTANCE = new FingerprintDestination();

    private FingerprintDestination() {

    }
}
