package ru.s7.btoaintouch.config.di;

import java.util.Collection;

public final class LeakModule {
    /**
     * Built once when the class loads, so every call to getLeakModule returns this same module.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> leakModule = org.koin.b.c.a_2.a(null, false, false,
            (c.e.a.b_2) LeakDefinitions.INSTANCE, 7, null);

    public static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getLeakModule() {
        return leakModule;
    }

    // Registers the disabled leak watcher as a singleton.
    static final class LeakDefinitions extends c.e.b.j implements c.e.a.b_2 {
        public static final LeakDefinitions INSTANCE = new LeakDefinitions();

        LeakDefinitions() {
            super(1);
        }

        @Override
        public Object a(Object argument) {
            define((org.koin.b.a.a_2) argument);
            return c.o.a;
        }

        public final void define(org.koin.b.a.a_2 receiver) {
            c.e.b.i.b(receiver, "receiver$0");
            c.e.a.b_2 refWatcherFactory = (c.e.a.b_2) RefWatcherProvider.INSTANCE;
            org.koin.b.b.b_2 refWatcherKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 refWatcherBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(com.b.a.a_2.class), null, null, refWatcherKind, false, false,
                    null, refWatcherFactory, 140, null);
            ((Collection) receiver.a()).add(refWatcherBean);
        }
    }

    static final class RefWatcherProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, com.b.a.a_2> {
        public static final RefWatcherProvider INSTANCE = new RefWatcherProvider();

        RefWatcherProvider() {
            super(1);
        }

        /**
         * Hands back the same static instance on every call, so no watcher object is created here.
         * The singleton definition only wraps that one instance.
         */
        @Override
        public final com.b.a.a_2 a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            com.b.a.a_2 refWatcher = com.b.a.a_2.a;
            c.e.b.i.a(refWatcher, "RefWatcher.DISABLED");
            return refWatcher;
        }
    }
}
