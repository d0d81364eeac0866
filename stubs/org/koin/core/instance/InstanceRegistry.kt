// Stand-in for Koin 1.0's InstanceRegistry: holds the definitions and resolves requests against them.
package org.koin.core.instance

import org.koin.core.KoinContext
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

class InstanceRegistry internal constructor(private val context: KoinContext) {
    private val definitions = ArrayList<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any>()

    internal fun declare(definition: BeanDefinition<*>) {
        definitions += definition
    }

    /**
     * Picks the definition with the requested type and name (the last declared one wins) and
     * returns its instance: a Single once, a Factory each time, a Scope one per open scope
     * (the request's scope, else the open scope the definition was declared in).
     */
    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        val type = request.clazz.java
        // Only primaryType is matched here, not bound types as in Koin, and a duplicate declared
        // later wins, where Koin rejects overrides that are not allowed.
        val definition = definitions.lastOrNull { it.primaryType.java == type && it.name == request.name }
            ?: throw IllegalStateException("No definition found for type '${type.name}' and name '${request.name}'")
        val create = { definition.definition(request.parameters()) as Any }
        val instance = when (definition.kind) {
            Kind.Single -> singles.getOrPut(definition, create)
            Kind.Factory -> create()
            Kind.Scope -> (request.scope ?: context.getScope(definition.scopeId!!)).instances.getOrPut(definition, create)
        }
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
