package ru.s7.btoaintouch.data.config;

import org.jetbrains.annotations.NotNull;

/**
 * isAnonymous follows the stored username, so saveCredentials and clearUser change its result.
 */
public
interface UserStorage {

    @NotNull
    String  getUsername();
    void    saveCredentials( @NotNull String username,
                             @NotNull String password,
                             @NotNull String displayName);
    @NotNull
    String  getPassword();
    @NotNull
    String  getDisplayName();
    boolean isAnonymous();
    void    clearUser();

}
