/*
 * Holds a login result: a token and a user name, both checked as non-null on construction, plus an
 * optional expiry value. It has no no-argument constructor, so it cannot be built without a token
 * and a name.
 */
package ru.s7.btoaintouch.data.network.model.responses;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponse {
    /**
     * expiresOn is the only field allowed to be null.
     */
    private final Long expiresOn;
    private final String token;
    private final String userName;

    public LoginResponse(String token, String userName, Long expiresOn) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(userName, "userName");

        this.token = token;
        this.userName = userName;
        this.expiresOn = expiresOn;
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
