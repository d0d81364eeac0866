package ru.s7.btoaintouch.presentation.auth.pin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ru.s7.btoaintouch.domain.contracts.auth.PinContract;

/**
 * Supplier for the lazy interactor. Every invoke resolves PinContract.PinInteractor again from
 * the owner's Koin, using the pin name, scope and parameters.
 */
public final class InteractorProvider extends Lambda implements Function0 {
    final org.koin.standalone.KoinComponent owner;
    final String pinName;
    final org.koin.core.scope.Scope scope;
    final Function0 parameters;

    // Resolves the interactor registered under the pin name
    @Override
    public final Object invoke() {
        return this.owner.getKoin().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(this.pinName, Reflection.getOrCreateKotlinClass(PinContract.PinInteractor.class), this.scope, this.parameters));
    }

    public InteractorProvider(final org.koin.standalone.KoinComponent owner, final String pinName, final org.koin.core.scope.Scope scope, final Function0 parameters) {
        // Arity 0, matching Function0.
        super(0);
        this.owner = owner;
        this.pinName = pinName;
        this.scope = scope;
        this.parameters = parameters;
    }
}
