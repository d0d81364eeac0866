/*
 * Contract for storing a push token and a flag recording whether it was sent.
 */
package ru.s7.btoaintouch.data.config;

import org.jetbrains.annotations.NotNull;

public
interface PushTokenStorage {
    @NotNull
    String getPushToken();
    void savePushToken(@NotNull String token);
    void setPushTokenSent(boolean flag);
    boolean isPushTokenSent();
}
