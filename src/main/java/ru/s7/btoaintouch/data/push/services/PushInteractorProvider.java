/*
 * Supplies a PushNotificationsContract from the Koin container reached through the given
 * ComponentCallbacks. The constructor only stores the callbacks, name, scope and parameter
 * supplier. The lookup itself runs in invoke, so nothing is resolved until something calls it, and
 * each call resolves again. The messaging service uses it to initialise a lazy value, so there the
 * lookup happens once.
 */
package ru.s7.btoaintouch.data.push.services;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.instance.InstanceRequest;
import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsContract;

public final class PushInteractorProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final String name;
    final Scope scope;
    /**
     * Supplier of the parameter list handed to the registry along with the request.
     */
    final Function0 parameters;

    public PushInteractorProvider(ComponentCallbacks callbacks, String name, Scope scope, Function0 parameters) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.name = name;
        this.scope = scope;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        String name = this.name;
        Scope scope = this.scope;
        Function0 parameters = this.parameters;
        // Looks up PushNotificationsContract from the container tied to the given callbacks,
        // using the stored name, scope and parameters.
        return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(callbacks).getInstanceRegistry()
                .resolve(new InstanceRequest(name, Reflection.getOrCreateKotlinClass(PushNotificationsContract.class), scope, parameters));
    }
}
