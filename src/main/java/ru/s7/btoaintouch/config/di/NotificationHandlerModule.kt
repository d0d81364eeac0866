/*
 * Koin module for notification handling: the view model is built with its constructor arguments
 * resolved by type, then exposed under the PushContract.ViewModel interface in a named scope.
 */
@file:JvmName("NotificationHandlerModule")

package ru.s7.btoaintouch.config.di

import org.koin.android.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.experimental.builder.create
import ru.s7.btoaintouch.domain.contracts.push.PushContract
import ru.s7.btoaintouch.domain.interactors.common.ArticleNavigationInteractor
import ru.s7.btoaintouch.presentation.push.AndroidNotificationSender
import ru.s7.btoaintouch.presentation.push.NotificationHandlerViewModel
import ru.s7.btoaintouch.presentation.push.NotificationView

/**
 * Both module files name this getter getModule, which only works because each file sets its own
 * JVM class name.
 */
@get:JvmName("getModule") val notificationHandlerModule: Module = module {
    // constructor dependencies are resolved reflectively
    viewModel { create<NotificationHandlerViewModel>() }

    // Resolves through the NotificationHandlerViewModel definition instead of constructing another
    // object.
    scope<PushContract.ViewModel>("NOTIFICATION_HANDLER_SCOPE") { get<NotificationHandlerViewModel>() }

    // One shared instance; its argument is resolved by type from whichever module provides it.
    single<PushContract.PushInteractor> { ArticleNavigationInteractor(get()) }

    single<NotificationView> { AndroidNotificationSender(get()) }
}
