/*
 * Builds the dependency module that registers a leak watcher, and AppModules adds this module to
 * its list. LeakDefinitions adds one singleton RefWatcher definition. Its provider returns
 * LeakCanary's disabled watcher, so anything resolving RefWatcher through this module gets a
 * watcher that records nothing.
 */
package ru.s7.btoaintouch.config.di;


public final class LeakModule {
    /**
     * Created once when the class loads; every getLeakModule call returns this same function.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> leakModule = org.koin.dsl.module.ModuleKt.module(null, false, false,
            LeakDefinitions.INSTANCE);

    public static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getLeakModule() {
        return leakModule;
    }

    // Registers the disabled leak watcher as a singleton.
    static final class LeakDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final LeakDefinitions INSTANCE = new LeakDefinitions();

        LeakDefinitions() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            // The cast narrows the generic argument to the ModuleDefinition being filled, and Unit
            // is returned because the body has no result.
            define((org.koin.dsl.context.ModuleDefinition) argument);
            return kotlin.Unit.INSTANCE;
        }

        public final void define(org.koin.dsl.context.ModuleDefinition receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // The provider needs no other bean, so the shared instance is used instead of one
            // bound to receiver.
            kotlin.jvm.functions.Function1 refWatcherFactory = RefWatcherProvider.INSTANCE;
            org.koin.dsl.definition.Kind refWatcherKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition refWatcherBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.squareup.leakcanary.RefWatcher.class), null, null, refWatcherKind, false, false,
                    null, refWatcherFactory);
            receiver.getDefinitions().add(refWatcherBean);
        }
    }

    static final class RefWatcherProvider extends kotlin.jvm.internal.Lambda<com.squareup.leakcanary.RefWatcher> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, com.squareup.leakcanary.RefWatcher> {
        public static final RefWatcherProvider INSTANCE = new RefWatcherProvider();

        RefWatcherProvider() {
            super(1);
        }

        @Override
        public final com.squareup.leakcanary.RefWatcher invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            // DISABLED is a shared library constant, so the singleton is that constant rather than
            // a newly built watcher. The following check throws if it were null.
            com.squareup.leakcanary.RefWatcher refWatcher = com.squareup.leakcanary.RefWatcher.DISABLED;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(refWatcher, "RefWatcher.DISABLED");
            return refWatcher;
        }
    }
}
