/*
 * Builds the intent for BackScreen navigation, choosing a system settings screen by the running
 * Android version; the context and screen are received but not read.
 */
package ru.s7.btoaintouch.domain.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import me.aartikov.alligator.functions.Function2;

import ru.s7.btoaintouch.domain.screen.system.BackScreen;

final class FingerprintIntentFactory implements Function2 {
    public static final FingerprintIntentFactory INSTANCE = new FingerprintIntentFactory();

    // From API 28 the fingerprint enrollment screen is opened, before that the security settings.
    public final Intent createIntent(Context context, BackScreen screen) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new Intent(Settings.ACTION_FINGERPRINT_ENROLL) : new Intent(Settings.ACTION_SECURITY_SETTINGS);
    }

    @Override
    public Object call(Object context, Object screen) {
        // Casts the untyped arguments, so a non-null argument of another type throws
        // ClassCastException.
        return createIntent((Context) context, (BackScreen) screen);
    }

}
