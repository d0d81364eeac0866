/*
 * Registers a Koin module whose one definition supplies a singleton FirebaseAnalyticsService under
 * the AnalyticsService type. getModule returns a function built once from CacheDefinition.
 * Applying that function adds the definition. The nested AnalyticsServiceProvider then builds the
 * service on the first lookup, using a Context taken from the same Koin context. AppConfigProvider
 * in AppModule depends on this binding.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.analytics.FirebaseAnalyticsService;

/**
 *  DI настройки аналитики
 */
public final class CacheModule {

    /**
     * Built once at class load and shared by every getModule call.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false, CacheDefinition.INSTANCE);

    public static kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }

    /**
     * Defines the analytics binding despite the class name; invoke only forwards to define.
     */
    static final class CacheDefinition extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.dsl.context.ModuleDefinition, kotlin.Unit> {
        public static final CacheDefinition INSTANCE = new CacheDefinition();

        CacheDefinition() {
            super(1);
        }

        @Override
        public kotlin.Unit invoke(org.koin.dsl.context.ModuleDefinition moduleParam) {
            define(moduleParam);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Fails fast if Koin passes a null receiver. It then adds a single Kind.Single definition,
         * so one FirebaseAnalyticsService is created and cached.
         */
        public final void define(org.koin.dsl.context.ModuleDefinition receiver$0) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, FirebaseAnalyticsService> provider = new AnalyticsServiceProvider(receiver$0);
            org.koin.dsl.definition.Kind kind = org.koin.dsl.definition.Kind.Single;

            // The key type is the AnalyticsService interface, so a lookup by the concrete
            // FirebaseAnalyticsService class would not match this entry.
            org.koin.dsl.definition.BeanDefinition<FirebaseAnalyticsService> beanDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsService.class), null, null, kind, false, false, null, provider);
            receiver$0.getDefinitions().add(beanDefinition);
        }

        /**
         * Captures the ModuleDefinition so that invoke can resolve dependencies lazily, when the
         * service is first requested, rather than during define.
         */
        static final class AnalyticsServiceProvider extends kotlin.jvm.internal.Lambda<FirebaseAnalyticsService> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, FirebaseAnalyticsService> {
            final org.koin.dsl.context.ModuleDefinition moduleDefinition;

            AnalyticsServiceProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

            @Override
            public final FirebaseAnalyticsService invoke(org.koin.core.parameter.ParameterList it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // A Context must be registered under the empty name in some loaded module, or this
                // lookup cannot succeed.
                Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
                return new FirebaseAnalyticsService(context);
            }
        }
    }
}
