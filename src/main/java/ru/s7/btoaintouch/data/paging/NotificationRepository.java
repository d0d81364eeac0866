package ru.s7.btoaintouch.data.paging;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.s7.btoaintouch.domain.notices.Notification;

/**
 * Notification persistence and push subscription. The single-item and list save methods are
 * separate entry points. registerPushToken stores the token before subscribing.
 */
public
interface NotificationRepository {
    /**
     * Saves incoming notification data.
     *
     * @param notificationData list of Notifications
     * @return Observable that emits true on successful save
     */
    @NotNull
    Single<Boolean> saveNotifications(@NotNull List<? extends Notification> notificationData);
    /**
     * Saves incoming notification data.
     *
     * @param notificationData Notification
     * @return Observable that emits true on successful save
     */
    @NotNull
    Single<Boolean> saveNotification(@NotNull Notification notificationData);
    /**
     * Stores a push notification token and subscribes for notifications.
     *
     * @param pushToken The push notification token
     * @return Observable that emits true on successful token registration
     */
    @NotNull
    Single<Boolean>                                   registerPushToken(@NotNull String pushToken);
    /**
     * Subscribes to push notifications if needed.
     *
     * @return Observable that emits true if subscribed, false otherwise
     */
    @NotNull
    Single<Boolean>                                   subscribeIfNeeded();
    /**
     * Gets notifications that match a search text.
     *
     * @param searchText Optional text to filter notifications
     * @return Observable with list of notifications that match the text
     */
    @NotNull
    Single<List<Notification>>                        getNotifications(@Nullable String searchText);
    /**
     * Deletes every notification stored for the signed-in user.
     *
     * @return Observable that emits true once they are deleted
     */
    @NotNull
    Single<Boolean>                              clearNotifications();
}
