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
     * Created once at class load and shared by every getModule call.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> module = org.koin.b.c.a_2.a(null, false, false, ConfigDefinition.INSTANCE, 7, null);

    public static c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getModule() {
        return module;
    }
    static final class ConfigDefinition extends c.e.b.j implements c.e.a.b_2<org.koin.b.a.a_2, c.o> {
        public static final ConfigDefinition INSTANCE = new ConfigDefinition();

        ConfigDefinition() {
            super(1);
        }

        @Override
        public c.o a(org.koin.b.a.a_2 moduleParam) {
            define(moduleParam);
            return c.o.a;
        }

        /**
         * Registers two Single beans: PrefsFeatureManager under FeatureManager and
         * ProdServerConfig under ServerConfig. Each is keyed by its interface, so lookups by the
         * concrete class are not served by these definitions.
         */
        public final void define(org.koin.b.a.a_2 receiver$0) {
            c.e.b.i.b(receiver$0, "receiver$0");
            c.e.a.b_2<org.koin.a.c.a_2, PrefsFeatureManager> provider = new FeatureManagerProvider(receiver$0);
            org.koin.b.b.b_2 kind = org.koin.b.b.b_2.Single;

            org.koin.b.b.a_2<PrefsFeatureManager> beanDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(FeatureManager.class), null, null, kind, false, false, null, provider, 140, null);
            receiver$0.a().add(beanDefinition);

            c.e.a.b_2<org.koin.a.c.a_2, ProdServerConfig> secondProvider = new ServerConfigProvider(receiver$0);
            org.koin.b.b.b_2 secondKind = org.koin.b.b.b_2.Single;

            // Every ServerConfig lookup yields the production config, because no other
            // ServerConfig is bound in this module.
            org.koin.b.b.a_2<ProdServerConfig> secondBeanDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(ServerConfig.class), null, null, secondKind, false, false, null, secondProvider, 140, null);
            receiver$0.a().add(secondBeanDefinition);
        }

        /**
         * Creates the feature manager from a Context resolved at first use, not at module load.
         */
        static final class FeatureManagerProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, PrefsFeatureManager> {
            final org.koin.b.a.a_2 moduleDefinition;

            FeatureManagerProvider(org.koin.b.a.a_2 moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

           @Override
           public final PrefsFeatureManager a(org.koin.a.c.a_2 it) {
                c.e.b.i.b(it, "it");
                return new PrefsFeatureManager((Context) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Context.class), null, org.koin.a.c.b_2.a())));
            }
        }

        /**
         * Needs both Context and Locale definitions, so ServerConfig cannot be built until some
         * loaded module binds a Locale.
         */
        static final class ServerConfigProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, ProdServerConfig> {
            final org.koin.b.a.a_2 moduleDefinition;

            ServerConfigProvider(org.koin.b.a.a_2 moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

            @Override
            public final ProdServerConfig a(org.koin.a.c.a_2 it) {
                c.e.b.i.b(it, "it");
                // Context is resolved before Locale, matching the order of the constructor's
                // parameters.
                return new ProdServerConfig(
                        (Context) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Context.class), null, org.koin.a.c.b_2.a())),
                        (Locale) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Locale.class), null, org.koin.a.c.b_2.a())));
            }
        }
    }
}
