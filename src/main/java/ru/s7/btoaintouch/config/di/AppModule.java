package ru.s7.btoaintouch.config.di;

import android.app.Application;

import ru.s7.btoaintouch.config.app.AppViewModel;
import ru.s7.btoaintouch.config.app.IAppConfig;
import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.paging.NotificationRepository;

/**
 *  DI настройки приложения
 */
public final class AppModule {

    /**
     * Created once at class load and shared by every getModule call.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> module = org.koin.b.c.a_2.a(null, false, false, AppDefinition.INSTANCE, 7, null);

    public static c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getModule() {
        return module;
    }
    static final class AppDefinition extends c.e.b.j implements c.e.a.b_2<org.koin.b.a.a_2, c.o> {
        public static final AppDefinition INSTANCE = new AppDefinition();

        AppDefinition() {
            super(1);
        }

        @Override
        public c.o a(org.koin.b.a.a_2 moduleParam) {
            define(moduleParam);
            return c.o.a;
        }

        public final void define(org.koin.b.a.a_2 receiver$0) {
            c.e.b.i.b(receiver$0, "receiver$0");
            c.e.a.b_2<org.koin.a.c.a_2, AppViewModel> provider = new AppConfigProvider(receiver$0);
            org.koin.b.b.b_2 kind = org.koin.b.b.b_2.Single;

            // The key is IAppConfig.class, so a request for IAppConfig yields the one shared
            // AppViewModel. Nothing here registers it under AppViewModel itself.
            org.koin.b.b.a_2<AppViewModel> beanDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(IAppConfig.class), null, null, kind, false, false, null, provider, 140, null);
            receiver$0.a().add(beanDefinition);
        }
    }

    /**
     * Builds AppViewModel from five lookups made in constructor order. Each looked-up type needs a
     * definition in a module listed by ModuleRegistry.
     */
    static final class AppConfigProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, AppViewModel> {
        final org.koin.b.a.a_2 moduleDefinition;

        AppConfigProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AppViewModel a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            // AnalyticsService resolves to the single FirebaseAnalyticsService from CacheModule,
            // so the view model and every other consumer share it.
            return new AppViewModel(
                    (Application) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Application.class), null, org.koin.a.c.b_2.a())),
                    (AuthRepository) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(AuthRepository.class), null, org.koin.a.c.b_2.a())),
                    (ArticleRepository) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(ArticleRepository.class), null, org.koin.a.c.b_2.a())),
                    (NotificationRepository) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(NotificationRepository.class), null, org.koin.a.c.b_2.a())),
                    (AnalyticsService) moduleDefinition.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(AnalyticsService.class), null, org.koin.a.c.b_2.a())));
        }
    }
}
