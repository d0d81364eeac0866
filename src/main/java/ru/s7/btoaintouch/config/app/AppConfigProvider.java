/*
 * Supplies IAppConfig from the Koin container as a no-argument function, so a lazy holder can put
 * off the lookup until the value is first needed.
 */
package ru.s7.btoaintouch.config.app;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves IAppConfig by class, name and scope on every invoke. Wrapped in a lazy, it runs at
 * most once.
 */
public final class AppConfigProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final String name;
    final Function0 parameters;
    final org.koin.core.scope.Scope scope;

    @Override
    public final Object invoke() {
        // Looks up the container through the stored callbacks object on each call and builds a new
        // InstanceRequest from the stored name, scope and parameter supplier. S7VirtualManagerApp
        // passes an empty name and a null scope.
        return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this.callbacks).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(this.name, Reflection.getOrCreateKotlinClass(IAppConfig.class), this.scope, this.parameters));
    }

    /**
     * The values are only stored here and nothing is resolved yet, so this object can be built
     * before Koin is started.
     */
    public AppConfigProvider(ComponentCallbacks callbacks, String name, org.koin.core.scope.Scope scope, Function0 parameters) {
        this.callbacks = callbacks;
        this.name = name;
        this.scope = scope;
        this.parameters = parameters;
        super(0);
    }
}
