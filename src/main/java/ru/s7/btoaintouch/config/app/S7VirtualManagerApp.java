/*
 * Starts the dependency container when the app starts and pulls two startup objects from it. The
 * constructor only wraps an AppConfigProvider in a lazy. onCreate starts Koin with the AppModules
 * list, then forces that lazy by calling load on the config, then resolves the ImageLoader. The
 * order matters because both lookups go through the container, so neither can run before
 * startKoin.
 */
package ru.s7.btoaintouch.config.app;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ru.s7.btoaintouch.config.di.AppModules;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;

/**
 * Application entry point. The Koin container is started in onCreate; appConfig is resolved lazily
 * from it, and imageLoader eagerly once it has started.
 */
public final class S7VirtualManagerApp extends Application {
    /**
     * Index 0 holds the reflected appConfig property, filled in by the static initializer.
     */
    static final KProperty[] delegatedProperties;
    private final Lazy appConfigLazy;
    private ImageLoader imageLoader;

    /**
     * The first call runs AppConfigProvider.invoke through the lazy and caches the result. Every
     * later call returns that same instance.
     */
    private final IAppConfig getAppConfig() {
        Lazy lazy = this.appConfigLazy;
        KProperty kProperty = delegatedProperties[0];
        return (IAppConfig) lazy.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any container lookup below, including the one inside getAppConfig.
        org.koin.android.ext.android.ComponentCallbacksExtKt.startKoin(this, this, AppModules.INSTANCE.getModules(), null, false, createLogger());
        getAppConfig().load();
        org.koin.core.scope.Scope scope = null;
        Function0 parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        // The ImageLoader is resolved once here, with an empty name and no scope, and kept for
        // the app's lifetime.
        this.imageLoader = (ImageLoader) org.koin.android.ext.android.ComponentCallbacksExtKt.getKoin(this).getInstanceRegistry()
                .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(ImageLoader.class), scope, parameters));
    }

    /**
     * Builds the logger handed to startKoin: a new EmptyLogger on each call.
     */
    private final org.koin.log.Logger createLogger() {
        return new org.koin.log.EmptyLogger();
    }

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(S7VirtualManagerApp.class), "appConfig", "getAppConfig()Lru/s7/btoaintouch/config/app/IAppConfig;"));
        delegatedProperties = kPropertyArr;
    }

    public S7VirtualManagerApp() {
        org.koin.core.scope.Scope scope = null;
        Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        // Only creates the lazy. At construction time startKoin has not yet run, so resolution has
        // to wait until onCreate first calls getAppConfig.
        this.appConfigLazy = LazyKt.lazy(new AppConfigProvider(this, "", scope, parameters));
    }
}
