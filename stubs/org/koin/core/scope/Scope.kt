// Stand-in for Koin 1.0's Scope: an open scope holds the instances of scoped definitions until closed.
package org.koin.core.scope

import org.koin.core.KoinContext
import org.koin.dsl.definition.BeanDefinition

class Scope internal constructor(val id: String, private val context: KoinContext) {
    internal val instances = HashMap<BeanDefinition<*>, Any>()

    /** Drops the scope's instances; its definitions can't be resolved again until it is reopened. */
    fun close() {
        instances.clear()
        context.removeScope(this)
    }
}
