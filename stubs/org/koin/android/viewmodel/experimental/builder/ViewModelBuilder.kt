// Stand-in for Koin 1.0's constructor-built viewModel definition.
package org.koin.android.viewmodel.experimental.builder

import android.arch.lifecycle.ViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import org.koin.experimental.builder.createByConstructor

/** A factory of T whose constructor parameters are each resolved by type. */
inline fun <reified T : ViewModel> ModuleDefinition.viewModel(name: String = "") {
    val context = koinContext
    definitions += BeanDefinition(name, T::class, null, null, Kind.Factory, false, false, null,
        { context.createByConstructor(T::class.java) })
}
