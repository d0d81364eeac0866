/*
 * Koin module for the notifications list: the repository is app-wide, while the toolbar decorator,
 * contract view model and interactor are defined inside the named list scope, so that scope must
 * be open before resolving them.
 */
@file:JvmName("NotificationsListModule")

package ru.s7.btoaintouch.config.di

import org.koin.android.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.experimental.builder.create
import ru.s7.btoaintouch.data.paging.NotificationRepository
import ru.s7.btoaintouch.data.paging.NotificationRepositoryImpl
import ru.s7.btoaintouch.domain.contracts.INotificationsListContract
import ru.s7.btoaintouch.domain.interactors.NotificationsListInteractor
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator
import ru.s7.btoaintouch.presentation.base.ToolbarDecorator
import ru.s7.btoaintouch.presentation.notifications.NotificationsListViewModel

@get:JvmName("getModule") val notificationsListModule: Module = module {
    // The cast makes this definition resolve as NotificationRepository, not as
    // NotificationRepositoryImpl.
    single { NotificationRepositoryImpl(get(), get(), get()) as NotificationRepository }

    // Because this definition is named, a lookup has to pass the name and not only the type.
    scope("NOTIFICATIONS_LIST_SCOPE", name = "NOTIFICATIONS_LIST_NAME") { ToolbarDecorator() as IToolbarDecorator }

    // constructor dependencies are resolved reflectively
    viewModel {
        create<NotificationsListViewModel>()
    }

    // Delegates to the viewModel definition above rather than creating an object itself.
    scope<INotificationsListContract.ViewModel>("NOTIFICATIONS_LIST_SCOPE") { get<NotificationsListViewModel>() }

    scope<INotificationsListContract.INotificationsListInteractor>("NOTIFICATIONS_LIST_SCOPE") {
        // Each get() is resolved by the parameter type at its position.
        NotificationsListInteractor(get(), get(), get(), get(), get(), get())
    }
}
