package ru.s7.btoaintouch.config.app;

import android.content.ComponentCallbacks;

import c.e.a.Function0;
import c.e.b.Lambda;
import c.e.b.Reflection;

/**
 * Resolves IAppConfig by class, name and qualifier on every invoke. Wrapped in a lazy, it runs at
 * most once.
 */
public final class AppConfigProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final String name;
    final Function0 parameters;
    final org.koin.a.f.b_2 qualifier;

    @Override
    public final Object invoke() {
        return org.koin.android.a.a.a_2.a(this.callbacks).a().a(new org.koin.a.b.d_2(this.name, Reflection.getOrCreateKotlinClass(IAppConfig.class), this.qualifier, this.parameters));
    }

    public AppConfigProvider(ComponentCallbacks componentCallbacks, String str, org.koin.a.f.b_2 qualifier, Function0 function0) {
        this.callbacks = componentCallbacks;
        this.name = str;
        this.qualifier = qualifier;
        this.parameters = function0;
        // An arity of 0 matches the Function0 contract.
        super(0);
    }
}
