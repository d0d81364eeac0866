// Stand-in for Koin 1.0's create<T>(): builds T through its constructor, each parameter resolved by type.
package org.koin.experimental.builder

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

/** Used inside a definition; resolves from the app's Koin (StandAloneContext). */
inline fun <reified T : Any> ParameterList.create(): T =
    StandAloneContext.getKoin().koinContext.createByConstructor(T::class.java)

/** Calls the single public constructor of [clazz] with each parameter resolved by its type. */
@PublishedApi
internal fun <T> KoinContext.createByConstructor(clazz: Class<T>): T {
    val constructor = clazz.constructors.single()
    val args = constructor.parameterTypes.map {
        instanceRegistry.resolve<Any>(InstanceRequest("", it.kotlin, null, emptyParameterDefinition()))
    }
    @Suppress("UNCHECKED_CAST")
    return constructor.newInstance(*args.toTypedArray()) as T
}
