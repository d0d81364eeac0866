/*
 * Wraps a Koin lookup as a no-argument Kotlin function for BaseActivity's Lazy. The constructor
 * stores the component, name, scope and parameter factory. invoke then resolves a
 * NavigationContextBinder from that component's Koin registry.
 */
package ru.s7.btoaintouch.presentation.base.screen;

import android.content.ComponentCallbacks;

import me.aartikov.alligator.NavigationContextBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the {@link NavigationContextBinder} from Koin.
 */
public final class NavigationContextBinderProvider extends Lambda implements Function0 {
   final ComponentCallbacks $this_inject;
   final String $name;
   final org.koin.core.scope.Scope $scope;
   final Function0 $parameters;

   public NavigationContextBinderProvider(ComponentCallbacks $receiver, String $name, org.koin.core.scope.Scope $scope, Function0 $parameters) {
      super(0);
      this.$this_inject = $receiver;
      this.$name = $name;
      this.$scope = $scope;
      this.$parameters = $parameters;
   }

   @Override
   public final Object invoke() {
      // Runs once per activity, on the first getNavigationContextBinder call in onResumeFragments.
      // The binder is looked up by Kotlin class with the stored name, scope and parameters.
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this.$this_inject).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(this.$name, Reflection.getOrCreateKotlinClass(NavigationContextBinder.class), this.$scope, this.$parameters));
   }
}
