/*
 * Exposes one shared registry whose module list is the inherited list followed by the app module
 * and the leak module, in that order.
 */
package ru.s7.btoaintouch.config.di;

import java.util.Collection;
import java.util.List;

public final class AppModules extends ModuleRegistry {
    public static final AppModules INSTANCE = new AppModules();

    private AppModules() {
    }

    @Override
    public List<kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition>> getModules() {
        return kotlin.collections.CollectionsKt.plus((Collection) super.getModules(), kotlin.collections.CollectionsKt.listOf(new kotlin.jvm.functions.Function1[]{AppModule.getModule(), LeakModule.getLeakModule()}));
    }
}
