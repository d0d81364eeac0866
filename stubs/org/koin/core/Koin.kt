// Stand-in for Koin 1.0's Koin (not served by any registry): one container, its context and module loading.
package org.koin.core

import org.koin.dsl.module.Module

class Koin private constructor() {
    val koinContext = KoinContext()

    /** Builds each module against this context and registers its definitions. */
    fun loadModules(modules: List<Module>): Koin {
        for (module in modules) {
            module(koinContext).definitions.forEach { koinContext.instanceRegistry.declare(it) }
        }
        return this
    }

    companion object {
        @JvmStatic
        fun create(): Koin = Koin()
    }
}
