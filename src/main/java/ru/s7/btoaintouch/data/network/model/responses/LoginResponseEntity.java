/*
 * Mirrors LoginResponse's token, user name and expiry but accepts null for all three. Its
 * no-argument constructor leaves every field empty, so callers must check each getter's result
 * before using it.
 */
package ru.s7.btoaintouch.data.network.model.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginResponseEntity {
    private final Long expiresOn;
    private final String token;
    private final String userName;

    public LoginResponseEntity() {
        // Mask 7 sets all three bits, nulling token, userName and expiresOn.
        this(null, null, null, 7, null);
    }

    public LoginResponseEntity(String token, String userName, Long expiresOn) {
        this.token = token;
        this.userName = userName;
        this.expiresOn = expiresOn;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public LoginResponseEntity(String token, String userName, Long expiresOn, int mask,
                               DefaultConstructorMarker marker) {
        // Bits follow the constructor's parameter order, not the field order: mask 2 alone nulls
        // just userName, and mask 4 nulls expiresOn.
        this((mask & 1) != 0 ? null : token, (mask & 2) != 0 ? null : userName,
                (mask & 4) != 0 ? null : expiresOn);
    }

    public final Long getExpiresOn() {
        return expiresOn;
    }

    public final String getToken() {
        return token;
    }

    public final String getUserName() {
        return userName;
    }
}
