/*
 * Connects push registration with local notification storage. Push tokens are kept in
 * PushTokenStorage and sent to the server through VirtualManagerApi, while notifications are
 * saved, queried and deleted through ArticleDatabaseGateway. Both registerPushToken and
 * subscribeIfNeeded end in subscribeToPush, which records in storage whether the last attempt
 * succeeded. subscribeIfNeeded reads that record to skip repeat subscriptions, and the database
 * methods only forward to the gateway.
 */
package ru.s7.btoaintouch.data.paging;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.s7.btoaintouch.data.config.PushTokenStorage;
import ru.s7.btoaintouch.data.database.gateway.ArticleDatabaseGateway;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.data.network.model.requests.PushNotificationsRequest;
import ru.s7.btoaintouch.domain.notices.Notification;

public final
class NotificationRepositoryImpl implements NotificationRepository {

    private final VirtualManagerApi        apiService;
    private final ArticleDatabaseGateway   databaseService;
    private final PushTokenStorage         pushSettingsStorage;

    public
    NotificationRepositoryImpl( @NotNull VirtualManagerApi       apiService,
                                @NotNull ArticleDatabaseGateway  databaseService,
                                @NotNull PushTokenStorage        pushSettingsStorage) {

        super();
        this.apiService           =       apiService;
        this.databaseService      =       databaseService;
        this.pushSettingsStorage  =       pushSettingsStorage;
    }

    @Override
    @NotNull
    public
    Single<Boolean> registerPushToken( @NotNull String token) {
       // The token is stored first because subscribeToPush reads it back from storage; in the
       // other order the request would carry the previous token.
       pushSettingsStorage.savePushToken(token);
       return subscribeToPush();
    }

    @NotNull
    @Override
    public
    Single<Boolean> subscribeIfNeeded() {
        final Single<Boolean> result;
        // Only an unsent, non-empty token triggers a request. Token "abc" with the flag false
        // subscribes, while an empty token, or "abc" already sent, returns false with no network
        // call.
        if ( pushSettingsStorage.getPushToken().length() > 0 &&
                ! pushSettingsStorage.isPushTokenSent() ) {
            result = subscribeToPush();
        } else {
            result = Single.just(false);
        }
        return result;
    }

    //  Save incoming notification list
    @Override
    @NotNull
    public
    Single<Boolean> saveNotifications( @NotNull List<? extends Notification> notificationData) {
        // Notification lists are stored through insertNotifications and read back through the
        // notification queries below.
        return databaseService.insertNotifications(notificationData);
    }

    @Override
    @NotNull
    public
    Single<Boolean> saveNotification(@NotNull Notification notificationData) {
        return databaseService.insertNotification(notificationData);
    }

    /**
     * Subscribes to push notifications via API.
     * Updates local token status based on subscription result.
     *
     * @return Observable with boolean result indicating success
     */
    public
    Single<Boolean> subscribeToPush() {
        return apiService
                .subscribe(new PushNotificationsRequest(pushSettingsStorage.getPushToken()))
                .map( new Function<Boolean, Boolean>() {
                    @Override
                    public
                    Boolean apply(@NotNull Boolean ignored) {
                        // The Boolean from the server is ignored, so any success emission marks
                        // the token sent and yields true.
                        pushSettingsStorage.setPushTokenSent(true);
                        return true;
                    }
                }).onErrorReturn( new Function<Throwable, Boolean>() {
                    @Override
                    public
                    Boolean apply(@NotNull Throwable ignored) {
                        // Errors become false instead of failing the Single. Clearing the flag
                        // lets a later subscribeIfNeeded try again.
                        pushSettingsStorage.setPushTokenSent(false);
                        return false;
                    }
                });
    }

    @NotNull
    @Override
    public
    Single<List<Notification>> getNotifications(@Nullable String searchText) {
        // A null and an empty searchText both select all notifications.
        return ( searchText == null || searchText.isEmpty() )
                ?
                databaseService.getAllNotifications() :
                databaseService.searchNotifications(searchText);
    }

    @NotNull
    @Override
    public
    Single<Boolean> clearNotifications() {
        // Emits whatever the gateway emits; no push token state is touched.
        return databaseService.deleteNotifications();
    }

}
