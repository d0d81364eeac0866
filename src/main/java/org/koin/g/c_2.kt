package org.koin.g

object c_2  {

    private var b: org.koin.core.Koin? = null;

    fun a(): org.koin.core.Koin {
        // Throws until a module list has been loaded.
        return b ?: throw IllegalStateException("StandAloneContext Koin instance is null")
    }

    private fun b(list: List<(org.koin.core.KoinContext) -> org.koin.dsl.context.ModuleDefinition>) : org.koin.core.Koin {
        // Synchronized so concurrent first calls create only one instance; later calls add their
        // modules to the existing instance.
        synchronized(this) {
            if (b == null) {
                b = org.koin.core.Koin.a()

            }

            b?.a(list)
            return a()
        }
    }

    fun a(modules: List<(org.koin.core.KoinContext) -> org.koin.dsl.context.ModuleDefinition>) : org.koin.core.Koin {
        return a(*modules.toTypedArray())
    }

    fun a(vararg modules: (org.koin.core.KoinContext) -> org.koin.dsl.context.ModuleDefinition) : org.koin.core.Koin {
        return b(modules.asList())
    }

}
