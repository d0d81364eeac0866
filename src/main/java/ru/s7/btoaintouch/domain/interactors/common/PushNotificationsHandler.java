/*
 * Turns incoming Firebase messages into Notification objects. The message's "type" entry picks a
 * push type. Gson rebuilds the data map as that type's model, and only valid article data goes on.
 * It is then rendered at once, saved through the repository and, when the save emits, pushed to
 * every consumer subscribed to the shared PublishSubject. Token registration uses the same
 * repository and schedulers and ignores both result and error. A consumer sees only notifications
 * whose save completes after it subscribes.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.data.network.datasource.EntityValidator;
import ru.s7.btoaintouch.data.network.repository.ArticleMapper;
import ru.s7.btoaintouch.data.paging.NotificationRepository;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;
import ru.s7.btoaintouch.data.push.model.PushNotificationType;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.push.NotificationView;
import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.util.SchedulerProvider;

public final class PushNotificationsHandler implements PushNotificationsContract {
    private final EntityValidator entityValidator;
    private final Gson gson;
    private final ArticleMapper apiMapper;
    private final NotificationRepository notificationsRepository;
    private final PublishSubject<Notification> notificationSubject;
    private final SchedulerProvider rxSchedulers;
    private final NotificationView notificationsRenderer;

    @Override
    public void subscribe(Consumer<Notification> consumer) {
        Intrinsics.checkParameterIsNotNull(consumer, "consumer");
        // The returned Disposable is not kept; the consumer stays attached to the subject.
        this.notificationSubject.subscribe(consumer);
    }

    @Override
    public void handleRemoteMessage(RemoteMessage remoteMessage) {
        Intrinsics.checkParameterIsNotNull(remoteMessage, "remoteMessage");
        String typeValue = remoteMessage.getData().get("type");
        // A missing "type" entry falls back to the ALL type's id, while "3" gives 3. A non-numeric
        // value makes parseInt throw NumberFormatException out of this method before anything is
        // rendered.
        int type = typeValue != null ? Integer.parseInt(typeValue) : PushNotificationType.ALL.getId();
        // The resolved type supplies the data class that Gson builds below.
        PushNotificationType pushType = PushNotificationType.Companion.getPushNotificationTypeById(type);
        // The message data is serialized and read back as the data class of its push type
        Object notificationEntity = gson.fromJson(gson.toJson(remoteMessage.getData()), pushType.getDataClass());

        // Only article data continues. Another push type's model, or a null from Gson, becomes
        // null here and the message is dropped silently.
        PushNotificationArticleData pushArticleData =
                notificationEntity instanceof PushNotificationArticleData ? (PushNotificationArticleData) notificationEntity : null;

        // Validation comes before mapping, so invalid article data is never rendered, saved or
        // emitted.
        if (pushArticleData != null && entityValidator.validate(pushArticleData)) {
            Notification notification = apiMapper.toPushArticle(pushArticleData);

            // The notification is rendered right away, before the save and whatever its outcome.
            notificationsRenderer.render(notification);
            // applyMainSchedulers sets the save's schedulers from rxSchedulers. Subscribers hear
            // of the notification only once the save emits a value.
            RxExtensionsKt.applyMainSchedulers(notificationsRepository.saveNotification(notification), rxSchedulers)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean aBoolean) {
                            // The Boolean is ignored, so the same mapped notification is emitted
                            // even when the save reports false. A save error goes to
                            // NotificationErrorConsumer instead and emits nothing.
                            notificationSubject.onNext(notification);
                        }
                    }, NotificationErrorConsumer.instance);
        }
    }

    @Override
    public void registerPushToken(String pushToken) {
        Intrinsics.checkParameterIsNotNull(pushToken, "pushToken");
        // The outcome is not used: TokenResultConsumer and TokenErrorConsumer both do nothing.
        RxExtensionsKt.applySchedulers(notificationsRepository.registerPushToken(pushToken), rxSchedulers)
                .subscribe(TokenResultConsumer.instance, TokenErrorConsumer.instance);
    }

    public PushNotificationsHandler(NotificationRepository notificationsRepository, EntityValidator entityValidator, ArticleMapper apiMapper, NotificationView notificationsRenderer, Gson gson, SchedulerProvider rxSchedulers) {
        Intrinsics.checkParameterIsNotNull(notificationsRepository, "notificationsRepository");
        Intrinsics.checkParameterIsNotNull(entityValidator, "entityValidator");
        Intrinsics.checkParameterIsNotNull(apiMapper, "apiMapper");
        Intrinsics.checkParameterIsNotNull(notificationsRenderer, "notificationsRenderer");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(rxSchedulers, "rxSchedulers");
        this.notificationsRepository = notificationsRepository;
        this.entityValidator = entityValidator;
        this.apiMapper = apiMapper;
        this.notificationsRenderer = notificationsRenderer;
        this.gson = gson;
        this.rxSchedulers = rxSchedulers;
        // Each handler gets its own subject, so consumers subscribed to one instance hear nothing
        // from another.
        PublishSubject<Notification> notificationObservable = PublishSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(notificationObservable, "PublishSubject.create()");
        this.notificationSubject = notificationObservable;
    }
}
