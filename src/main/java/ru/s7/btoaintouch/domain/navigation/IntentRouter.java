package ru.s7.btoaintouch.domain.navigation;

import d.a.a.d.e_2;

import ru.s7.btoaintouch.domain.screen.system.BackScreen;
import ru.s7.btoaintouch.domain.screen.system.CloseScreen;
import ru.s7.btoaintouch.domain.screen.system.SystemViewScreen;

// Registers the system screens together with the factories that build their intents.
public final class IntentRouter extends d.a.a.g.a_2 {

    /**
     * Each screen class is paired with the factory whose a method casts to that class; any other
     * pairing throws ClassCastException.
     */
    public IntentRouter() {
        a(CloseScreen.class, null, new d.a.a.d.a_2((e_2) SettingsIntentFactory.INSTANCE));
        a(SystemViewScreen.class, null, new d.a.a.d.a_2((e_2) ActionIntentFactory.INSTANCE));
        a(BackScreen.class, null, new d.a.a.d.a_2((e_2) FingerprintIntentFactory.INSTANCE));
    }

}
