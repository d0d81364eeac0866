// Stand-in for Koin 1.0's viewModel { } definition.
package org.koin.android.viewmodel.ext.koin

import android.arch.lifecycle.ViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind

/** A factory definition of the ViewModel T. */
inline fun <reified T : ViewModel> ModuleDefinition.viewModel(name: String = "", noinline definition: Definition<T>) {
    definitions += BeanDefinition(name, T::class, null, null, Kind.Factory, false, false, null, definition)
}
