/*
 * Collects the application's Koin module functions into one list to be loaded together.
 */
package ru.s7.btoaintouch.config.di;

import java.util.List;

public abstract class ModuleRegistry {

    /**
     * Returns a new read-only list of fifteen entries on each call. Where a module is shown, its
     * entry is the same cached function object every time.
     */
    public List<kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition>> getModules() {
        return kotlin.collections.CollectionsKt.listOf(
                CacheModule.getModule(),
                ConfigModule.getModule(),
                AppModule2.getAppModule(),
                AuthModules.getLoginModule(),
                DatabaseModule.getModule(),
                DomainModule.getDomainModule(),
                AppModuleKt.getMainModule(),
                NavigationModule.getNavigationModule(),
                DataModule.getModule(),
                NotificationHandlerModule.getModule(),
                NotificationsListModule.getModule(),
                AuthModules.getPinModule(),
                SettingsModule.getSettingsModule(),
                DataModule2.getModule(),
                PresentationModule.getModule()
        );
    }

}
