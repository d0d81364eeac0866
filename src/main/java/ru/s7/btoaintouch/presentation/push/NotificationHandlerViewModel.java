/*
 * Routes incoming push notifications to the push interactor, picking its local-notification
 * handler or its general handler by the notification's runtime type. The constructor stores the
 * interactor and looks up a named Koin scope, which getScope later returns. It then creates an
 * empty NotificationState, which getState always returns, and finally subscribes to the
 * interactor's action stream through the base class.
 */
package ru.s7.btoaintouch.presentation.push;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.contracts.push.PushContract;
import ru.s7.btoaintouch.domain.notices.LocalNotification;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class NotificationHandlerViewModel extends BaseViewModel<NotificationState, ViewMarker, BaseMarker> implements PushContract.ViewModel {

    private final PushContract.PushInteractor interactor;
    private final Scope scope;
    private final NotificationState state;

    public NotificationHandlerViewModel(PushContract.PushInteractor notificationHandlerInteractor) {
        Intrinsics.checkParameterIsNotNull(notificationHandlerInteractor, "notificationHandlerInteractor");
        this.interactor = notificationHandlerInteractor;
        // Looked up once by name, so every getScope call returns this same instance.
        this.scope = getKoin().getScope("NOTIFICATION_HANDLER_SCOPE");
        this.state = new NotificationState();
        // This runs last, after all three fields are assigned, so anything the subscription
        // triggers sees them set.
        observeActions(notificationHandlerInteractor.getActions());
    }

    @Override
    public void onPushReceived(Notification notificationData) {
        Intrinsics.checkParameterIsNotNull(notificationData, "notificationData");
        // Local notifications get their own path. Every other Notification subtype is handed over
        // to handleNotification.
        if (notificationData instanceof LocalNotification) {
            this.interactor.handleLocalNotification((LocalNotification) notificationData);
        } else {
            this.interactor.handleNotification(notificationData);
        }
    }

    @Override
    public NotificationState getState() {
        return this.state;
    }

    @Override
    protected Scope getScope() {
        return this.scope;
    }
}
