/*
 * Receives Firebase Cloud Messaging callbacks and hands each incoming message and each new push
 * token to a PushNotificationsContract. That contract is fetched from Koin on first use through a
 * lazy built around a PushInteractorProvider, then reused for the life of this service instance.
 * Both callbacks reject null arguments before passing anything on.
 */
package ru.s7.btoaintouch.data.push.services;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsContract;

/**
 * Сервис, который отвечает за работу с push-уведомлениями
 */

public final class VirtualManagerFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * LazyKt.lazy without a mode is synchronized, so concurrent first calls still run the lookup
     * once.
     */
    private final Lazy pushNotificationInteractor$delegate;

    /**
     * A single entry describing the pushNotificationInteractor property and its getter signature;
     * index 0 is what the getter reads.
     */
    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VirtualManagerFirebaseMessagingService.class), "pushNotificationInteractor", "getPushNotificationInteractor()Lru/s7/btoaintouch/domain/interactors/common/PushNotificationsContract;"))
    };

    public VirtualManagerFirebaseMessagingService() {
        final Scope scope = null;
        final Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        // Wrapping the provider in a lazy defers the lookup until a message or token first
        // arrives. The empty name and null scope are passed to the provider unchanged.
        this.pushNotificationInteractor$delegate = LazyKt.lazy(new PushInteractorProvider(this, "", scope, parameters));
    }

    private final PushNotificationsContract getPushNotificationInteractor() {
        Lazy delegate = this.pushNotificationInteractor$delegate;
        KProperty property = $$delegatedProperties[0];
        // The first call runs the provider, so any exception from the Koin lookup appears here;
        // later calls return the cached instance.
        return (PushNotificationsContract) delegate.getValue();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkParameterIsNotNull(remoteMessage, "remoteMessage");
        // The whole message is passed to the interactor; nothing is filtered here.
        this.getPushNotificationInteractor().handleRemoteMessage(remoteMessage);
    }

    @Override
    public void onNewToken(String pushToken) {
        Intrinsics.checkParameterIsNotNull(pushToken, "pushToken");
        // The FirebaseMessagingService handling runs first, then the token is passed on for
        // registration.
        super.onNewToken(pushToken);
        this.getPushNotificationInteractor().registerPushToken(pushToken);
    }

}
