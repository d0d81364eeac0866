package ru.s7.btoaintouch.config.di;

import android.content.Context;
import d.a.a.h_2;

import java.util.Collection;

import ru.s7.btoaintouch.domain.navigation.AppNavigationFactory;
import ru.s7.btoaintouch.domain.screen.system.UriLauncher;
import ru.s7.btoaintouch.domain.navigation.launcher.UriLauncherImpl;

public final class NavigationModule {
    /**
     * Built once when the class loads, so every call to getNavigationModule returns this same
     * module.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> navigationModule = org.koin.b.c.a_2.a(null, false, false,
            (c.e.a.b_2) NavigationDefinitions.INSTANCE, 7, null);

    public static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getNavigationModule() {
        return navigationModule;
    }

    // Registers the navigator under each of its types, plus the screen resolver, navigation factory and URI launcher.
    static final class NavigationDefinitions extends c.e.b.j implements c.e.a.b_2 {
        public static final NavigationDefinitions INSTANCE = new NavigationDefinitions();

        NavigationDefinitions() {
            super(1);
        }

        @Override
        public Object a(Object argument) {
            define((org.koin.b.a.a_2) argument);
            return c.o.a;
        }

        public final void define(org.koin.b.a.a_2 receiver) {
            c.e.b.i.b(receiver, "receiver$0");
            c.e.a.b_2 androidNavigatorFactory = (c.e.a.b_2) new AndroidNavigatorProvider(receiver);
            org.koin.b.b.b_2 androidNavigatorKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 androidNavigatorBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(d.a.a.c_2.class), null, null, androidNavigatorKind, false, false,
                    null, androidNavigatorFactory, 140, null);
            ((Collection) receiver.a()).add(androidNavigatorBean);
            // Resolves the navigator defined just above instead of building a second one. Lookups
            // by this type and by the navigator's own type therefore return the same object.
            c.e.a.b_2 navigatorFactory = (c.e.a.b_2) new NavigatorProvider(receiver);
            org.koin.b.b.b_2 navigatorKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 navigatorBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(d.a.a.f_2.class), null, null, navigatorKind, false, false,
                    null, navigatorFactory, 140, null);
            ((Collection) receiver.a()).add(navigatorBean);
            // Does the same for a third type: one more key onto the single navigator instance.
            c.e.a.b_2 binderFactory = (c.e.a.b_2) new NavigationBinderProvider(receiver);
            org.koin.b.b.b_2 binderKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 binderBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(d.a.a.e_2.class), null, null, binderKind, false, false,
                    null, binderFactory, 140, null);
            ((Collection) receiver.a()).add(binderBean);
            // The resolver comes from the shared navigator, so it depends on the navigator
            // definition above.
            c.e.a.b_2 screenResolverFactory = (c.e.a.b_2) new ScreenResolverProvider(receiver);
            org.koin.b.b.b_2 screenResolverKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 screenResolverBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(h_2.class), null, null, screenResolverKind, false, false, null,
                    screenResolverFactory, 140, null);
            ((Collection) receiver.a()).add(screenResolverBean);
            // The navigator's constructor resolves this definition, so it has to stay registered
            // under this exact type.
            c.e.a.b_2 navigationFactoryFactory = (c.e.a.b_2) NavigationFactoryProvider.INSTANCE;
            org.koin.b.b.b_2 navigationFactoryKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 navigationFactoryBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(d.a.a.g.b_2.class), null, null, navigationFactoryKind, false, false,
                    null, navigationFactoryFactory, 140, null);
            ((Collection) receiver.a()).add(navigationFactoryBean);
            c.e.a.b_2 uriLauncherFactory = (c.e.a.b_2) new UriLauncherProvider(receiver);
            org.koin.b.b.b_2 uriLauncherKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 uriLauncherBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(UriLauncher.class), null, null,
                    uriLauncherKind, false, false, null, uriLauncherFactory, 140, null);
            ((Collection) receiver.a()).add(uriLauncherBean);
        }
    }

    /**
     * Creates the one navigator instance, passing in the navigation factory registered in this
     * module.
     */
    static final class AndroidNavigatorProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, d.a.a.c_2> {
        final org.koin.b.a.a_2 moduleDefinition;

        AndroidNavigatorProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final d.a.a.c_2 a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 factoryScope = moduleDefinition;
            c.e.a.a_2 factoryParameters = org.koin.a.c.b_2.a();
            d.a.a.g.b_2 navigationFactory = (d.a.a.g.b_2) factoryScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(d.a.a.g.b_2.class), null, factoryParameters));
            return new d.a.a.c_2(navigationFactory);
        }
    }

    static final class NavigatorProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, d.a.a.c_2> {
        final org.koin.b.a.a_2 moduleDefinition;

        NavigatorProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final d.a.a.c_2 a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 navigatorScope = moduleDefinition;
            c.e.a.a_2 navigatorParameters = org.koin.a.c.b_2.a();
            return (d.a.a.c_2) navigatorScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(d.a.a.c_2.class), null, navigatorParameters));
        }
    }

    static final class NavigationBinderProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, d.a.a.c_2> {
        final org.koin.b.a.a_2 moduleDefinition;

        NavigationBinderProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final d.a.a.c_2 a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 navigatorScope = moduleDefinition;
            c.e.a.a_2 navigatorParameters = org.koin.a.c.b_2.a();
            return (d.a.a.c_2) navigatorScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(d.a.a.c_2.class), null, navigatorParameters));
        }
    }

    static final class ScreenResolverProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, h_2> {
        final org.koin.b.a.a_2 moduleDefinition;

        ScreenResolverProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final h_2 a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 navigatorScope = moduleDefinition;
            c.e.a.a_2 navigatorParameters = org.koin.a.c.b_2.a();
            // Taken from the shared navigator rather than created here.
            h_2 screenResolver = ((d.a.a.c_2) navigatorScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(d.a.a.c_2.class), null, navigatorParameters))).a();
            c.e.b.i.a(screenResolver, "get<AndroidNavigator>().screenResolver");
            return screenResolver;
        }
    }

    static final class NavigationFactoryProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, AppNavigationFactory> {
        public static final NavigationFactoryProvider INSTANCE = new NavigationFactoryProvider();

        NavigationFactoryProvider() {
            super(1);
        }

        @Override
        public final AppNavigationFactory a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            return new AppNavigationFactory();
        }
    }

    /**
     * Builds the URI launcher from a Context and the navigator.
     */
    static final class UriLauncherProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, UriLauncherImpl> {
        final org.koin.b.a.a_2 moduleDefinition;

        UriLauncherProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final UriLauncherImpl a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 contextScope = moduleDefinition;
            c.e.a.a_2 contextParameters = org.koin.a.c.b_2.a();
            // This module defines no Context, so the container it is loaded into must supply one,
            // or building the launcher fails.
            Context context = (Context) contextScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Context.class), null, contextParameters));
            org.koin.b.a.a_2 navigatorScope = moduleDefinition;
            c.e.a.a_2 navigatorParameters = org.koin.a.c.b_2.a();
            // Asks for the navigator by the type registered through NavigatorProvider, which
            // yields the shared instance.
            d.a.a.f_2 navigator = (d.a.a.f_2) navigatorScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(d.a.a.f_2.class), null, navigatorParameters));
            return new UriLauncherImpl(context, navigator);
        }
    }
}
