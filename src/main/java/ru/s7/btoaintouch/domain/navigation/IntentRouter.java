package ru.s7.btoaintouch.domain.navigation;

import me.aartikov.alligator.functions.Function2;

import ru.s7.btoaintouch.domain.screen.system.BackScreen;
import ru.s7.btoaintouch.domain.screen.system.CloseScreen;
import ru.s7.btoaintouch.domain.screen.system.SystemViewScreen;

// Registers the system screens together with the factories that build their intents.
public final class IntentRouter extends me.aartikov.alligator.navigationfactories.RegistryNavigationFactory {

    /**
     * Each screen class is paired with the factory whose a method casts to that class; any other
     * pairing throws ClassCastException.
     */
    public IntentRouter() {
        a(CloseScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter((e_2) SettingsIntentFactory.INSTANCE));
        a(SystemViewScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter((e_2) ActionIntentFactory.INSTANCE));
        a(BackScreen.class, null, new me.aartikov.alligator.functions.ActivityConverter((e_2) FingerprintIntentFactory.INSTANCE));
    }

}
