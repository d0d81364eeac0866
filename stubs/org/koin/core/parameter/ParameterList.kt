// Stand-in for Koin 1.0's ParameterList: the values handed to a definition when it is resolved.
package org.koin.core.parameter

typealias ParameterDefinition = () -> ParameterList

@Suppress("UNCHECKED_CAST")
class ParameterList(vararg val values: Any?) {
    operator fun <T> get(i: Int): T = values[i] as T
    operator fun <T> component1(): T = get(0)
    operator fun <T> component2(): T = get(1)
    operator fun <T> component3(): T = get(2)
    operator fun <T> component4(): T = get(3)
    operator fun <T> component5(): T = get(4)
}

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }

/**
 * Any number of values is taken here, while Koin's parametersOf rejects more than five.
 */
fun parametersOf(vararg value: Any?): ParameterList = ParameterList(*value)
