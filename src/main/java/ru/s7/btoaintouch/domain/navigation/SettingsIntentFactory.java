/*
 * Builds the intent for CloseScreen navigation: it always opens the system's main settings screen,
 * ignoring both the context and the screen.
 */
package ru.s7.btoaintouch.domain.navigation;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import me.aartikov.alligator.functions.Function2;

import ru.s7.btoaintouch.domain.screen.system.CloseScreen;

final class SettingsIntentFactory implements Function2 {
    public static final SettingsIntentFactory INSTANCE = new SettingsIntentFactory();

    public final Intent createIntent(Context context, CloseScreen screen) {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    @Override
    public Object call(Object context, Object screen) {
        // The casts throw ClassCastException for a non-null argument of the wrong type.
        return createIntent((Context) context, (CloseScreen) screen);
    }

}
