package ru.s7.btoaintouch.domain.contracts.push;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.domain.notices.LocalNotification;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.push.NotificationState;

public interface PushContract {

    /**
     * Event and action are typed as the bare markers, so the compiler checks little passed through them.
     */
    interface ViewModel extends ViewModelContract<NotificationState, ViewMarker, BaseMarker> {

        void onPushReceived(Notification notification);
    }

    interface PushInteractor extends ActionSource<BaseMarker> {

        /**
         * Accepts only LocalNotification, while handleNotification takes any Notification.
         */
        void handleLocalNotification(LocalNotification notification);

        void handleNotification(Notification notification);
    }
}
