/*
 * Registers a Koin module with two singleton definitions. PrefsFeatureManager is bound under
 * FeatureManager, and ProdServerConfig is bound under ServerConfig. getModule returns a function
 * built once from ConfigDefinition. Applying it runs define, which adds both definitions in turn.
 * The two nested providers keep the ModuleDefinition and build their objects only on the first
 * lookup. At that point they resolve a Context, and for the server config also a Locale, from the
 * same Koin context.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;

import java.util.Locale;

import ru.s7.btoaintouch.config.feature.FeatureManager;
import ru.s7.btoaintouch.config.feature.PrefsFeatureManager;
import ru.s7.btoaintouch.data.config.ProdServerConfig;
import ru.s7.btoaintouch.data.config.ServerConfig;

/**
 *  DI настройки конфигурации
 */
public final class ConfigModule {

    /**
     * Initialised once with the class; getModule always returns this same instance.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false, ConfigDefinition.INSTANCE);

    public static kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }
    static final class ConfigDefinition extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.dsl.context.ModuleDefinition, kotlin.Unit> {
        public static final ConfigDefinition INSTANCE = new ConfigDefinition();

        ConfigDefinition() {
            super(1);
        }

        @Override
        public kotlin.Unit invoke(org.koin.dsl.context.ModuleDefinition moduleParam) {
            define(moduleParam);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * The two definitions do not depend on each other, so their order here has no effect on
         * how they resolve. Each is Kind.Single, so Koin creates at most one object per binding
         * and reuses it.
         */
        public final void define(org.koin.dsl.context.ModuleDefinition receiver$0) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, PrefsFeatureManager> featureManagerProvider = new FeatureManagerProvider(receiver$0);
            org.koin.dsl.definition.Kind featureManagerKind = org.koin.dsl.definition.Kind.Single;

            // Keyed by the FeatureManager interface with an empty name. Code that asks for
            // FeatureManager gets this PrefsFeatureManager.
            org.koin.dsl.definition.BeanDefinition<PrefsFeatureManager> featureManagerDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FeatureManager.class), null, null, featureManagerKind, false, false, null, featureManagerProvider);
            receiver$0.getDefinitions().add(featureManagerDefinition);

            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, ProdServerConfig> serverConfigProvider = new ServerConfigProvider(receiver$0);
            org.koin.dsl.definition.Kind serverConfigKind = org.koin.dsl.definition.Kind.Single;

            // Keyed by ServerConfig. A second ServerConfig definition with the same empty name
            // would collide with this one.
            org.koin.dsl.definition.BeanDefinition<ProdServerConfig> serverConfigDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ServerConfig.class), null, null, serverConfigKind, false, false, null, serverConfigProvider);
            receiver$0.getDefinitions().add(serverConfigDefinition);
        }

        /**
         * Stores the ModuleDefinition passed in by define, so that invoke can use its Koin context
         * later.
         */
        static final class FeatureManagerProvider extends kotlin.jvm.internal.Lambda<PrefsFeatureManager> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, PrefsFeatureManager> {
            final org.koin.dsl.context.ModuleDefinition moduleDefinition;

            FeatureManagerProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

           @Override
           public final PrefsFeatureManager invoke(org.koin.core.parameter.ParameterList it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // Needs a Context registered under the empty name. The cast is required because
                // resolve returns an untyped value.
                return new PrefsFeatureManager((Context) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())));
            }
        }

        /**
         * Same shape as FeatureManagerProvider, but it builds the ProdServerConfig from two
         * resolved values.
         */
        static final class ServerConfigProvider extends kotlin.jvm.internal.Lambda<ProdServerConfig> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, ProdServerConfig> {
            final org.koin.dsl.context.ModuleDefinition moduleDefinition;

            ServerConfigProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

            @Override
            public final ProdServerConfig invoke(org.koin.core.parameter.ParameterList it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                // Arguments are resolved in constructor order, Context first and then Locale. Both
                // must be defined somewhere in the loaded modules before the first ServerConfig
                // lookup.
                return new ProdServerConfig(
                        (Context) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())),
                        (Locale) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Locale.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())));
            }
        }
    }
}
