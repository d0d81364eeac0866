/*
 * Looks up the fingerprint setup interactor in Koin each time it is called, reaching Koin through
 * the given component. The constructor captures the component, the name, the scope and the
 * parameters function. invoke then builds a resolution request from them for the
 * FingerprintContract.IFingerprintSetupInteractor type.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.instance.InstanceRequest;
import org.koin.core.scope.Scope;
import org.koin.standalone.KoinComponent;

import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract;

/**
 * Zero-argument function that fetches the interactor from the container of the given component.
 */
public final class InteractorProvider extends Lambda implements Function0 {

    public InteractorProvider(KoinComponent component, String name, Scope scope, Function0 parameters) {
        // The 0 passed to Lambda is the arity, which matches Function0's invoke with no arguments.
        super(0);
        this.component = component;
        this.name = name;
        this.scope = scope;
        this.parameters = parameters;
    }

    final KoinComponent component;

    final String name;

    final Scope scope;

    /**
     * Passed to Koin unchanged inside the request, and never called in this class.
     */
    final Function0 parameters;

    @Override
    public final Object invoke() {
        // Each call makes a new request with the name, scope and parameters captured at
        // construction. Nothing is cached in this class.
        return this.component.getKoin().getInstanceRegistry().resolve(new InstanceRequest(this.name, Reflection.getOrCreateKotlinClass(FingerprintContract.IFingerprintSetupInteractor.class), this.scope, this.parameters));
    }
}
