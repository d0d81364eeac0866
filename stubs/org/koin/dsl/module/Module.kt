// Stand-in for Koin 1.0's module DSL entry point.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

typealias Module = (KoinContext) -> ModuleDefinition

/** The returned Module runs [definition] on a fresh ModuleDefinition for the given context. */
fun module(
    path: String? = null,
    createOnStart: Boolean = false,
    override: Boolean = false,
    definition: ModuleDefinition.() -> Unit
): Module = { context -> ModuleDefinition(context).apply(definition) }
