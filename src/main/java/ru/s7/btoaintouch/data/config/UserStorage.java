package ru.s7.btoaintouch.data.config;

import org.jetbrains.annotations.NotNull;

/**
 * isAnonymous may be fixed when the storage is created. UserPrefs computes it once, so
 * saveCredentials and clearUser do not change its result.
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
