package ru.s7.btoaintouch.config.di;

import java.util.Collection;
import java.util.List;

public final class AppModules extends ModuleRegistry {
    public static final AppModules INSTANCE = new AppModules();

    private AppModules() {
    }

    @Override
    public List<c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2>> getModules() {
        // The parent's modules come first, then the app module and the leak module are appended
        // after them.
        return c.a.h.b((Collection) super.getModules(), (Iterable) c.a.h.b(new c.e.a.b_2[]{AppModule.getModule(), LeakModule.getLeakModule()}));
    }
}
