/*
 * Contract for push handling: subscribing a Notification consumer, processing an incoming Firebase
 * message, and registering a device push token.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.functions.Consumer;

import ru.s7.btoaintouch.domain.notices.Notification;

public interface PushNotificationsContract {
    void subscribe(Consumer<Notification> consumer);

    void handleRemoteMessage(RemoteMessage remoteMessage);

    void registerPushToken(String token);
}
