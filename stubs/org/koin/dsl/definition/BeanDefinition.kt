// Stand-in for Koin 1.0's BeanDefinition: how to build one type (under a name), and how long it lives.
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

/** A function type, not one with a receiver, so definitions can destructure it: { (screen: S) -> ... } */
typealias Definition<T> = (ParameterList) -> T

/**
 * types and path are ignored here, though Koin keeps them for bound types and module paths.
 */
class BeanDefinition<out T>(
    val name: String = "",
    val primaryType: KClass<*>,
    types: List<KClass<*>>? = null,
    path: String? = null,
    val kind: Kind,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    attributes: Map<String, Any>? = null,
    val definition: Definition<T>
) {
    /** For Kind.Scope: the id of the scope the instance lives in, given as attributes[SCOPE_ID]. */
    val scopeId: String? = attributes?.get(SCOPE_ID) as String?

    companion object {
        const val SCOPE_ID = "scopeId"
    }
}
