/*
 * Carries a login and a password for sending. Both are checked on construction, so a null argument
 * throws, and the class offers no getters.
 */
package ru.s7.btoaintouch.data.network.model.requests;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {
    private final String login;
    private final String password;

    public LoginRequest(String login, String password) {
        Intrinsics.checkParameterIsNotNull(login, "login");
        Intrinsics.checkParameterIsNotNull(password, "password");

        this.login = login;
        this.password = password;
    }

}
