package ru.s7.btoaintouch.presentation.base.screen;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;

/**
 * Resolves the {@link AnalyticsService} from Koin for {@link BaseActivity}.
 */
public final class AnalyticsServiceProvider extends Lambda implements Function0 {
   final ComponentCallbacks $this_inject;
   final String $name;
   final org.koin.core.scope.Scope $scope;
   final Function0 $parameters;

   public AnalyticsServiceProvider(ComponentCallbacks $receiver, String $name, org.koin.core.scope.Scope $scope, Function0 $parameters) {
      // Arity 0 matches Function0. The activity itself is the ComponentCallbacks receiver.
      super(0);
      this.$this_inject = $receiver;
      this.$name = $name;
      this.$scope = $scope;
      this.$parameters = $parameters;
   }

   @Override
   public final Object invoke() {
      // Runs once, on the first getAnalyticsService() call in BaseActivity. Resolution goes by
      // AnalyticsService's Kotlin class.
      return org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this.$this_inject).getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(this.$name, Reflection.getOrCreateKotlinClass(AnalyticsService.class), this.$scope, this.$parameters));
   }
}
