// Stand-in for Koin 1.0's create<T>(): builds T through its constructor, each parameter resolved by type.
package org.koin.experimental.builder

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/** Used inside a definition, whose implicit receiver is the module: resolves from the module's context. */
inline fun <reified T : Any> ModuleDefinition.create(): T = koinContext.createByConstructor(T::class.java)

/** Calls the single public constructor of [clazz] with each parameter resolved by its type. */
@PublishedApi
internal fun <T> KoinContext.createByConstructor(clazz: Class<T>): T {
    // single() throws for a class with several public constructors, where Koin's builder takes the
    // first one.
    val constructor = clazz.constructors.single()
    val args = constructor.parameterTypes.map {
        instanceRegistry.resolve<Any>(InstanceRequest("", it.kotlin, null, emptyParameterDefinition()))
    }
    @Suppress("UNCHECKED_CAST")
    return constructor.newInstance(*args.toTypedArray()) as T
}
