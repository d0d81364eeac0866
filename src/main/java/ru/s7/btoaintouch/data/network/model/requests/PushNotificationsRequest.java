/*
 * Wraps a single push token, which must not be null, with no getter to read it back.
 */
package ru.s7.btoaintouch.data.network.model.requests;

import kotlin.jvm.internal.Intrinsics;

public final class PushNotificationsRequest {
    private final String pushToken;

    public PushNotificationsRequest(String pushToken) {
        Intrinsics.checkParameterIsNotNull(pushToken, "pushToken");

        this.pushToken = pushToken;
    }

}
