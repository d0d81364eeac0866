// Stand-in for Koin 1.0's Android start and access functions (ComponentCallbacksExtKt).
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.log.EmptyLogger
import org.koin.log.Logger
import org.koin.standalone.StandAloneContext

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.getKoin().koinContext

/** Loads [modules] after a module declaring [androidContext] as Context (and as Application if it is one). */
fun ComponentCallbacks.startKoin(
    androidContext: Context,
    modules: List<Module>,
    extraProperties: Map<String, Any>? = null,
    loadPropertiesFromFile: Boolean = false,
    logger: Logger = EmptyLogger()
) {
    // In this stub, extraProperties, loadPropertiesFromFile and logger are ignored, while Koin's
    // startKoin applies them.
    val androidModule = module {
        single<Context> { androidContext }
        if (androidContext is Application) single<Application> { androidContext }
    }
    StandAloneContext.loadKoinModules(listOf(androidModule) + modules)
}
