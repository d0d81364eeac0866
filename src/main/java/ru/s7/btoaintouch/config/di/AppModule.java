/*
 * Registers a Koin module that supplies one singleton AppViewModel under the IAppConfig type. The
 * static module function is built once, from AppDefinition. When Koin applies that function,
 * AppDefinition adds a single bean definition whose provider is AppConfigProvider. The provider
 * runs later, on the first IAppConfig lookup. It pulls five collaborators out of the same Koin
 * context, so each of them must be defined in a module loaded alongside this one.
 */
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
     * Created once during class initialisation; every getModule call returns this same function
     * object.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false, AppDefinition.INSTANCE);

    public static kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }
    /**
     * Holds no state; its INSTANCE is the block that the module field hands to ModuleKt.module.
     */
    static final class AppDefinition extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.dsl.context.ModuleDefinition, kotlin.Unit> {
        public static final AppDefinition INSTANCE = new AppDefinition();

        AppDefinition() {
            super(1);
        }

        @Override
        public kotlin.Unit invoke(org.koin.dsl.context.ModuleDefinition moduleParam) {
            define(moduleParam);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Adds one definition on each call. It is keyed by IAppConfig rather than AppViewModel, so
         * a lookup by IAppConfig finds it. Kind.Single makes Koin build the AppViewModel once and
         * reuse it for later requests.
         */
        public final void define(org.koin.dsl.context.ModuleDefinition receiver$0) {
            // Throws an exception straight away if Koin passes a null ModuleDefinition.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, AppViewModel> provider = new AppConfigProvider(receiver$0);
            org.koin.dsl.definition.Kind kind = org.koin.dsl.definition.Kind.Single;

            org.koin.dsl.definition.BeanDefinition<AppViewModel> beanDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(IAppConfig.class), null, null, kind, false, false, null, provider);
            receiver$0.getDefinitions().add(beanDefinition);
        }
    }

    /**
     * Keeps the ModuleDefinition captured at define time, so that the later invoke can reach the
     * Koin instance registry.
     */
    static final class AppConfigProvider extends kotlin.jvm.internal.Lambda<AppViewModel> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, AppViewModel> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        AppConfigProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AppViewModel invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            // Each argument is resolved by type, with an empty name and no parameters, and then
            // cast, because resolve returns an untyped object. The order matches the constructor:
            // Application, AuthRepository, ArticleRepository, NotificationRepository,
            // AnalyticsService. AnalyticsService is supplied by the FirebaseAnalyticsService
            // binding in CacheModule.
            return new AppViewModel(
                    (Application) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Application.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())),
                    (AuthRepository) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthRepository.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())),
                    (ArticleRepository) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ArticleRepository.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())),
                    (NotificationRepository) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())),
                    (AnalyticsService) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AnalyticsService.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition())));
        }
    }
}
