/*
 * Adapts a SystemViewScreen to an Intent for navigation. The screen supplies its own intent, and
 * call unpacks the untyped argument pair into createIntent.
 */
package ru.s7.btoaintouch.domain.navigation;

import android.content.Context;
import android.content.Intent;

import me.aartikov.alligator.functions.Function2;

import ru.s7.btoaintouch.domain.screen.system.SystemViewScreen;

final class ActionIntentFactory implements Function2 {
    /**
     * Shared stateless instance, the one IntentRouter wraps.
     */
    public static final ActionIntentFactory INSTANCE = new ActionIntentFactory();

    public final Intent createIntent(Context context, SystemViewScreen screen) {
        return screen.getIntent();
    }

    @Override
    public Object call(Object context, Object screen) {
        return createIntent((Context) context, (SystemViewScreen) screen);
    }

}
