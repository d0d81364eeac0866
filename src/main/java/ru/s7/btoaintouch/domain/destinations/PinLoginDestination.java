package ru.s7.btoaintouch.domain.destinations;

import d.a.a.g_2;

import java.io.Serializable;

public final class PinLoginDestination implements g_2, Serializable {

    public static final PinLoginDestination INSTANCE = new PinLoginDestination();

    private PinLoginDestination() {

    }
}
