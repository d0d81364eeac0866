/*
 * Keeps one process-wide Koin instance. Both loadKoinModules overloads reach createOrLoad, which
 * creates the instance on the first call and loads the given modules into it on every call.
 * getKoin then hands out that same instance.
 */
package org.koin.standalone

import org.koin.core.Koin
import org.koin.dsl.module.Module

object StandAloneContext  {

    private var koin: Koin? = null

    fun getKoin(): Koin {
        // Throws until a module list has been loaded.
        return koin ?: throw IllegalStateException("StandAloneContext Koin instance is null")
    }

    private fun createOrLoad(modules: List<Module>) : Koin {
        // Synchronized so concurrent first calls create only one instance; later calls add their
        // modules to the existing instance.
        synchronized(this) {
            if (koin == null) {
                koin = Koin.create()

            }

            koin?.loadModules(modules)
            return getKoin()
        }
    }

    fun loadKoinModules(modules: List<Module>) : Koin {
        return loadKoinModules(*modules.toTypedArray())
    }

    fun loadKoinModules(vararg modules: Module) : Koin {
        return createOrLoad(modules.asList())
    }

}
