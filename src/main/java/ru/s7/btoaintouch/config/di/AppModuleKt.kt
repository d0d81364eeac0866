/*
 * Registers the Koin module for the main screen: MainViewModel as a view model, plus two
 * MAIN_SCOPE bindings for the main contract's view model and interactor.
 */
@file:JvmName("AppModuleKt")
package ru.s7.btoaintouch.config.di

import org.koin.android.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module
import ru.s7.btoaintouch.domain.contracts.MainContract
import ru.s7.btoaintouch.domain.interactors.MainInteractor
import ru.s7.btoaintouch.presentation.main.MainViewModel

val mainModule = module {
    viewModel<MainViewModel>()
    // Resolves through the viewModel definition above rather than constructing MainViewModel
    // directly.
    scope<MainContract.ViewModel>("MAIN_SCOPE") { get<MainViewModel>() }
    scope<MainContract.MainInteractor>("MAIN_SCOPE") { MainInteractor(get(), get(), get(), get()) }

}
