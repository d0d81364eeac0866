/*
 * Navigation screen that wraps an Android intent; SystemUriLauncher builds one only after
 * confirming that the intent resolves to an activity.
 */
package ru.s7.btoaintouch.domain.screen.system;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class SystemViewScreen implements Screen, Serializable {

    private final Intent intent;

    /**
     * Создать экземпляр {@link SystemViewScreen}.
     *
     * @param intent системный интент для открытия
     */
    public SystemViewScreen(Intent intent) {
        // Throws on null, so getIntent always returns a non-null intent.
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.intent = intent;
    }

    public final Intent getIntent() {
        return intent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SystemViewScreen) {
                SystemViewScreen other = (SystemViewScreen) o;
                // Intent does not override equals, so areEqual falls back to reference identity
                // here: two screens match only when they share the same Intent object, and
                // hashCode follows the same identity.
                if (Intrinsics.areEqual(intent, other.intent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return intent != null ? intent.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SystemViewScreen(intent=" + intent + ")";
    }
}
