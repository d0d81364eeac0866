/*
 * Captures a Koin component plus the name, scope and parameter factory of one request. Each time
 * invoke is called, it builds an InstanceRequest for the Gson class from them. The super(0) call
 * gives the function an arity of zero, matching Function0.
 */
package ru.s7.btoaintouch.data.database.mapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;

import org.koin.standalone.KoinComponent;

/**
 * Resolves the {@link Gson} instance through Koin when the lazy value is first requested.
 */
public final class GsonProvider extends Lambda implements Function0 {
  /**
   * ArticleConverters passes itself here; its getKoin supplies the context that invoke resolves
   * through.
   */
  final KoinComponent $this_bind;
  final String $name;
  final org.koin.core.scope.Scope $scope;
  final Function0 $parameters;

  @Override
  public final Object invoke() {
    org.koin.core.KoinContext koin = this.$this_bind.getKoin();
    String name = this.$name;
    org.koin.core.scope.Scope scope = this.$scope;
    Function0 parameters = this.$parameters;
    return koin.getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(Gson.class), scope, parameters));
  }

  public GsonProvider(KoinComponent component, String name, org.koin.core.scope.Scope scope, Function0 parameters) {
    super(0);
    this.$this_bind = component;
    this.$name = name;
    this.$scope = scope;
    this.$parameters = parameters;
  }
}
