package ru.s7.btoaintouch.domain.contracts.push;

import ru.s7.btoaintouch.domain.interactors.base.ActionSource;
import ru.s7.btoaintouch.domain.notices.LocalNotification;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.base.viewmodels.ViewModelContract;
import ru.s7.btoaintouch.presentation.push.NotificationState;

public interface PushContract {

    /**
     * Event and action are typed as Object, so the compiler checks nothing passed through them.
     */
    interface ViewModel2 extends ViewModelContract<NotificationState, Object, Object> {

        void onPushReceived(Notification notification);
    }

    interface PushInteractor extends ActionSource<Object> {

        /**
         * Accepts only LocalNotification, while setArticle takes any Notification.
         */
        void handleLocalNotification(LocalNotification notification);

        void setArticle(Notification notification);
    }
}
