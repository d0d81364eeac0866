package org.koin.g

object c_2  {

    private var b: org.koin.a.a_2? = null;

    fun a(): org.koin.a.a_2 {
        // Throws until a module list has been loaded.
        return b ?: throw IllegalStateException("StandAloneContext Koin instance is null")
    }

    private fun b(list: List<(org.koin.a.b_2) -> org.koin.b.a.a_2>) : org.koin.a.a_2 {
        // Synchronized so concurrent first calls create only one instance; later calls add their
        // modules to the existing instance.
        synchronized(this) {
            if (b == null) {
                b = org.koin.a.a_2.a()

            }

            b?.a(list)
            return a()
        }
    }

    fun a(modules: List<(org.koin.a.b_2) -> org.koin.b.a.a_2>) : org.koin.a.a_2 {
        return a(*modules.toTypedArray())
    }

    fun a(vararg modules: (org.koin.a.b_2) -> org.koin.b.a.a_2) : org.koin.a.a_2 {
        return b(modules.asList())
    }

}
