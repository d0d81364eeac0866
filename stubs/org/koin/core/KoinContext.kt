// Stand-in for Koin 1.0's KoinContext: the instance registry plus the open scopes, by id.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope

class KoinContext {
    val instanceRegistry = InstanceRegistry(this)
    private val scopes = HashMap<String, Scope>()

    /** Opens the scope; a scope still open (screen re-created) is returned as it is. */
    fun createScope(id: String): Scope = getOrCreateScope(id)

    /**
     * createScope also ends up here, so reopening an id that is still open returns that scope,
     * unlike Koin, whose createScope throws.
     */
    @Synchronized
    fun getOrCreateScope(id: String): Scope = scopes.getOrPut(id) { Scope(id, this) }

    @Synchronized
    fun getScope(id: String): Scope = scopes[id] ?: throw IllegalStateException("Scope '$id' is not open")

    @Synchronized
    internal fun removeScope(scope: Scope) {
        if (scopes[scope.id] === scope) scopes.remove(scope.id)
    }

    inline fun <reified T : Any> get(
        name: String = "",
        scope: Scope? = null,
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = instanceRegistry.resolve(InstanceRequest(name, T::class, scope, parameters))
}
