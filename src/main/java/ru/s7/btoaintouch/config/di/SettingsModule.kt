/*
 * JvmName makes the top-level settingsModule reachable from Java as a static getter on a class
 * named SettingsModule.
 */
@file:JvmName("SettingsModule")
package ru.s7.btoaintouch.config.di

import org.koin.android.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module
import ru.s7.btoaintouch.domain.contracts.ISettingsContract
import ru.s7.btoaintouch.domain.interactors.SettingsInteractor
import ru.s7.btoaintouch.presentation.settings.SettingsViewModel

/**
 * The Settings tab: SettingsFragment opens SETTINGS_SCOPE before it resolves the view model, whose
 * interactor lives in that scope.
 */
val settingsModule = module {
    viewModel<SettingsViewModel>()
    // The nine get() calls resolve the constructor arguments by type, and the interactor is bound
    // only as ISettingsInteractor.
    scope<ISettingsContract.ISettingsInteractor>("SETTINGS_SCOPE") { SettingsInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
