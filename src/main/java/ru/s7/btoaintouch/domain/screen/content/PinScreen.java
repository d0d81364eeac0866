/*
 * Navigation screen identified only by a pin name; equality and hash both come from that name
 * alone.
 */
package ru.s7.btoaintouch.domain.screen.content;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class PinScreen implements Screen, Serializable {

    private final String pinName;

    /**
     * Создать экземпляр {@link PinScreen}.
     *
     * @param pinName имя пина
     */
    public PinScreen(String pinName) {
        // Throws on null, so every constructed screen holds a non-null name.
        Intrinsics.checkParameterIsNotNull(pinName, "pinName");
        this.pinName = pinName;
    }

    public final String getPinName() {
        return pinName;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PinScreen) {
                PinScreen other = (PinScreen) o;
                // Screens built separately with equal name strings are equal, which matches
                // hashCode returning the String hash.
                if (Intrinsics.areEqual(pinName, other.pinName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return pinName != null ? pinName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PinScreen(pinName=" + pinName + ")";
    }
}
