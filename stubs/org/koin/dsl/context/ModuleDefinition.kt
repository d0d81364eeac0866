// Stand-in for Koin 1.0's ModuleDefinition: the receiver of a module block, collecting its definitions.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind

class ModuleDefinition(val koinContext: KoinContext) {
    val definitions = ArrayList<BeanDefinition<*>>()

    /**
     * These add only unnamed definitions here, unlike Koin's single and factory, which also take
     * name, createOnStart and override.
     */
    inline fun <reified T : Any> single(noinline definition: Definition<T>) {
        definitions += BeanDefinition("", T::class, null, null, Kind.Single, false, false, null, definition)
    }

    inline fun <reified T : Any> factory(noinline definition: Definition<T>) {
        definitions += BeanDefinition("", T::class, null, null, Kind.Factory, false, false, null, definition)
    }

    /** An instance per open scope [scopeId]. */
    inline fun <reified T : Any> scope(scopeId: String, name: String = "", noinline definition: Definition<T>) {
        definitions += BeanDefinition(name, T::class, null, null, Kind.Scope, false, false,
            mapOf(BeanDefinition.SCOPE_ID to scopeId), definition)
    }

    inline fun <reified T : Any> get(
        name: String = "",
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = koinContext.get(name, null, parameters)
}
