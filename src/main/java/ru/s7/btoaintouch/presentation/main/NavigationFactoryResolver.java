/*
 * Resolves alligator's NavigationFactory from Koin when invoked. It reaches Koin from the Android
 * ComponentCallbacks through Koin's getKoin extension, and passes the name, scope and parameters
 * into the InstanceRequest.
 */
package ru.s7.btoaintouch.presentation.main;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import me.aartikov.alligator.navigationfactories.NavigationFactory;

// Lazily resolves the NavigationFactory from Koin
public final class NavigationFactoryResolver extends Lambda implements Function0 {
	final ComponentCallbacks component;
	final String name;
	final org.koin.core.scope.Scope scope;
	final Function0 parameters;

	/**
	 * The activity is the component used to reach Koin. The name, scope and parameters are passed
	 * through unchanged.
	 */
	public NavigationFactoryResolver(ComponentCallbacks component, String name, org.koin.core.scope.Scope scope, Function0 parameters) {
		// Arity 0 for Lambda, since Function0 takes no arguments.
		super(0);
		this.component = component;
		this.name = name;
		this.scope = scope;
		this.parameters = parameters;
	}

	/**
	 * Runs once through the Lazy that wraps it, looking up NavigationFactory by type together with
	 * the given name, scope and parameters.
	 */
	@Override
	public final Object invoke() {
		// Nothing is stored between calls. Every invoke sends a new InstanceRequest, so a single
		// lookup depends on the caller wrapping this function.
		return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(component).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(NavigationFactory.class), scope, parameters));
	}
}
