/*
 * Groups the types of the notifications list screen. The view is both a MessageListener and a
 * MainNavigator. The view model is bound to the list's state, event and action types, and an
 * interactor emits those actions.
 */
package ru.s7.btoaintouch.domain.contracts;

import android.arch.lifecycle.LifecycleObserver;

import ru.s7.btoaintouch.domain.interactors.base.LoadableInteractor;
import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.main.MainNavigator;
import ru.s7.btoaintouch.presentation.notifications.NotificationsListAction;
import ru.s7.btoaintouch.presentation.notifications.NotificationsListEvent;
import ru.s7.btoaintouch.presentation.notifications.NotificationsListState;

public interface INotificationsListContract {

    interface  View extends MessageListener, MainNavigator {

    }

    interface ViewModel extends ViewModelContract<NotificationsListState, NotificationsListEvent, NotificationsListAction> {}

    /**
     * Both a LoadableInteractor and a LifecycleObserver, so it can be registered with an Android
     * Lifecycle as well as load its data.
     */
    interface INotificationsListInteractor extends LoadableInteractor<NotificationsListAction>, LifecycleObserver {
        void confirmClearNotifications();

        void clearNotifications();
    }
}
