/*
 * Builds the dependency module for screen navigation around alligator's AndroidNavigator. Its
 * definitions form a chain that is resolved through the captured ModuleDefinition's context.
 * NavigationFactory is bound to a new IntentRouter, and AndroidNavigator is built from that
 * factory. Navigator and NavigationContextBinder both resolve AndroidNavigator, so under the
 * Single kind all three types yield one navigator object. The ScreenResolver is read from that
 * navigator, and UriLauncher is a SystemUriLauncher built from the Context bean and the Navigator.
 * Context has no definition in this module.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;
import me.aartikov.alligator.ScreenResolver;


import ru.s7.btoaintouch.domain.navigation.IntentRouter;
import ru.s7.btoaintouch.domain.screen.system.UriLauncher;
import ru.s7.btoaintouch.domain.screen.system.SystemUriLauncher;

public final class NavigationModule {
    /**
     * Created once when the class loads; the function applies NavigationDefinitions when Koin
     * loads the module.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> navigationModule = org.koin.dsl.module.ModuleKt.module(null, false, false,
            NavigationDefinitions.INSTANCE);

    public static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getNavigationModule() {
        return navigationModule;
    }

    // Registers the navigator under each of its types, plus the screen resolver, navigation factory and URI launcher.
    static final class NavigationDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        /**
         * Holds no state, so one instance is shared.
         */
        public static final NavigationDefinitions INSTANCE = new NavigationDefinitions();

        NavigationDefinitions() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            define((org.koin.dsl.context.ModuleDefinition) argument);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Adds six singleton definitions. Each provider looks up its dependencies only when Koin
         * invokes it, not while these definitions are added. A null receiver throws before
         * anything is registered.
         */
        public final void define(org.koin.dsl.context.ModuleDefinition receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // This is the concrete navigator. The Navigator and NavigationContextBinder providers
            // below resolve this definition instead of constructing their own.
            kotlin.jvm.functions.Function1 androidNavigatorFactory = new AndroidNavigatorProvider(receiver);
            org.koin.dsl.definition.Kind androidNavigatorKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition androidNavigatorBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.AndroidNavigator.class), null, null, androidNavigatorKind, false, false,
                    null, androidNavigatorFactory);
            receiver.getDefinitions().add(androidNavigatorBean);
            // Registered as Navigator but filled from the AndroidNavigator bean, so Navigator and
            // AndroidNavigator requests return the same object.
            kotlin.jvm.functions.Function1 navigatorFactory = new NavigatorProvider(receiver);
            org.koin.dsl.definition.Kind navigatorKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition navigatorBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.Navigator.class), null, null, navigatorKind, false, false,
                    null, navigatorFactory);
            receiver.getDefinitions().add(navigatorBean);
            // Follows the same pattern for NavigationContextBinder. A navigation context bound
            // through this type is therefore bound on the same navigator that Navigator requests
            // return.
            kotlin.jvm.functions.Function1 binderFactory = new NavigationBinderProvider(receiver);
            org.koin.dsl.definition.Kind binderKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition binderBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.NavigationContextBinder.class), null, null, binderKind, false, false,
                    null, binderFactory);
            receiver.getDefinitions().add(binderBean);
            // Exposes the navigator's own screen resolver as a bean rather than creating a
            // separate resolver.
            kotlin.jvm.functions.Function1 screenResolverFactory = new ScreenResolverProvider(receiver);
            org.koin.dsl.definition.Kind screenResolverKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition screenResolverBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ScreenResolver.class), null, null, screenResolverKind, false, false, null,
                    screenResolverFactory);
            receiver.getDefinitions().add(screenResolverBean);
            // The factory needs no other bean, so the shared provider instance is used. It answers
            // NavigationFactory requests with an IntentRouter.
            kotlin.jvm.functions.Function1 navigationFactoryFactory = NavigationFactoryProvider.INSTANCE;
            org.koin.dsl.definition.Kind navigationFactoryKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition navigationFactoryBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.navigationfactories.NavigationFactory.class), null, null, navigationFactoryKind, false, false,
                    null, navigationFactoryFactory);
            receiver.getDefinitions().add(navigationFactoryBean);
            // The URI launcher needs the Context bean, which is not defined here, together with
            // the Navigator defined above.
            kotlin.jvm.functions.Function1 uriLauncherFactory = new UriLauncherProvider(receiver);
            org.koin.dsl.definition.Kind uriLauncherKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition uriLauncherBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UriLauncher.class), null, null,
                    uriLauncherKind, false, false, null, uriLauncherFactory);
            receiver.getDefinitions().add(uriLauncherBean);
        }
    }

    /**
     * Resolves NavigationFactory, which in this module yields the IntentRouter singleton, and
     * wraps it in a new AndroidNavigator. No other provider here calls the AndroidNavigator
     * constructor.
     */
    static final class AndroidNavigatorProvider extends kotlin.jvm.internal.Lambda<me.aartikov.alligator.AndroidNavigator> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, me.aartikov.alligator.AndroidNavigator> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        AndroidNavigatorProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final me.aartikov.alligator.AndroidNavigator invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 factoryParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            me.aartikov.alligator.navigationfactories.NavigationFactory navigationFactory = (me.aartikov.alligator.navigationfactories.NavigationFactory) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.navigationfactories.NavigationFactory.class), null, factoryParameters));
            return new me.aartikov.alligator.AndroidNavigator(navigationFactory);
        }
    }

    /**
     * Returns the AndroidNavigator bean itself rather than a new navigator; its definition is
     * registered under Navigator.
     */
    static final class NavigatorProvider extends kotlin.jvm.internal.Lambda<me.aartikov.alligator.AndroidNavigator> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, me.aartikov.alligator.AndroidNavigator> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        NavigatorProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final me.aartikov.alligator.AndroidNavigator invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 navigatorParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // The requested type and name must match the AndroidNavigator definition for the
            // registry to find it. The cast then returns that same instance.
            return (me.aartikov.alligator.AndroidNavigator) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.AndroidNavigator.class), null, navigatorParameters));
        }
    }

    /**
     * Like NavigatorProvider, this returns the AndroidNavigator bean, but its definition is
     * registered under NavigationContextBinder.
     */
    static final class NavigationBinderProvider extends kotlin.jvm.internal.Lambda<me.aartikov.alligator.AndroidNavigator> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, me.aartikov.alligator.AndroidNavigator> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        NavigationBinderProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final me.aartikov.alligator.AndroidNavigator invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 navigatorParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            return (me.aartikov.alligator.AndroidNavigator) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.AndroidNavigator.class), null, navigatorParameters));
        }
    }

    /**
     * Reads the screen resolver from the resolved AndroidNavigator, so the ScreenResolver bean is
     * whatever that navigator exposes the first time this provider runs.
     */
    static final class ScreenResolverProvider extends kotlin.jvm.internal.Lambda<ScreenResolver> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, ScreenResolver> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        ScreenResolverProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final ScreenResolver invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 navigatorParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            ScreenResolver screenResolver = ((me.aartikov.alligator.AndroidNavigator) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.AndroidNavigator.class), null, navigatorParameters))).getScreenResolver();
            // Throws IllegalStateException if the navigator returned a null resolver, so the bean
            // is never null.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(screenResolver, "get<AndroidNavigator>().screenResolver");
            return screenResolver;
        }
    }

    /**
     * Supplies a new IntentRouter with no dependencies for the NavigationFactory definition, which
     * AndroidNavigatorProvider then resolves.
     */
    static final class NavigationFactoryProvider extends kotlin.jvm.internal.Lambda<IntentRouter> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, IntentRouter> {
        public static final NavigationFactoryProvider INSTANCE = new NavigationFactoryProvider();

        NavigationFactoryProvider() {
            super(1);
        }

        @Override
        public final IntentRouter invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            return new IntentRouter();
        }
    }

    /**
     * Builds the URI launcher from two beans that are looked up when this provider runs.
     */
    static final class UriLauncherProvider extends kotlin.jvm.internal.Lambda<SystemUriLauncher> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, SystemUriLauncher> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        UriLauncherProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final SystemUriLauncher invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 contextParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Context is requested by type with no parameters, so it comes from whichever Context
            // definition the same Koin context holds.
            Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            kotlin.jvm.functions.Function0 navigatorParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Requests Navigator, which resolves through NavigatorProvider to the shared
            // AndroidNavigator.
            me.aartikov.alligator.Navigator navigator = (me.aartikov.alligator.Navigator) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(me.aartikov.alligator.Navigator.class), null, navigatorParameters));
            // Passes the context first and the navigator second, matching the order of
            // SystemUriLauncher's constructor.
            return new SystemUriLauncher(context, navigator);
        }
    }
}
