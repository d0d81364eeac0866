package ru.s7.btoaintouch.config.di;

import android.content.Context;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.analytics.FirebaseAnalyticsService;

/**
 *  DI настройки аналитики
 */
public final class CacheModule {

    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> module = org.koin.b.c.a_2.a(null, false, false, CacheDefinition.INSTANCE, 7, null);

    public static c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getModule() {
        return module;
    }

    /**
     * Defines the analytics binding despite the class name; a only forwards to define.
     */
    static final class CacheDefinition extends c.e.b.j implements c.e.a.b_2<org.koin.b.a.a_2, c.o> {
        public static final CacheDefinition INSTANCE = new CacheDefinition();

        CacheDefinition() {
            super(1);
        }

        @Override
        public c.o a(org.koin.b.a.a_2 moduleParam) {
            define(moduleParam);
            return c.o.a;
        }

        public final void define(org.koin.b.a.a_2 receiver$0) {
            c.e.b.i.b(receiver$0, "receiver$0");
            c.e.a.b_2<org.koin.a.c.a_2, FirebaseAnalyticsService> provider = new AnalyticsServiceProvider(receiver$0);
            org.koin.b.b.b_2 kind = org.koin.b.b.b_2.Single;

            // The key is AnalyticsService.class, not FirebaseAnalyticsService, so consumers must
            // ask for the interface. The Single kind makes one instance that everyone shares.
            org.koin.b.b.a_2<FirebaseAnalyticsService> beanDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(AnalyticsService.class), null, null, kind, false, false, null, provider, 140, null);
            receiver$0.a().add(beanDefinition);
        }

        static final class AnalyticsServiceProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, FirebaseAnalyticsService> {
            final org.koin.b.a.a_2 moduleDefinition;

            AnalyticsServiceProvider(org.koin.b.a.a_2 moduleDefinition) {
                super(1);
                this.moduleDefinition = moduleDefinition;
            }

            @Override
            public final FirebaseAnalyticsService a(org.koin.a.c.a_2 it) {
                c.e.b.i.b(it, "it");
                // Context is looked up only when the service is first built, so a Context
                // definition must exist in one of the loaded modules.
                Context context = (Context) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Context.class), null, org.koin.a.c.b_2.a()));
                return new FirebaseAnalyticsService(context);
            }
        }
    }
}
