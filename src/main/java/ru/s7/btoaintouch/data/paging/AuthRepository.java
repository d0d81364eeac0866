package ru.s7.btoaintouch.data.paging;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Repository interface for authentication operations.
 * Responsible for managing user authentication, login/logout operations,
 * session state tracking, and token management.
 */
public
interface AuthRepository {

    /**
     * Initiates login with provided credentials.
     * Stores credentials and token upon successful login.
     *
     * @param login    Username for authentication
     * @param password Password for authentication
     * @return Observable with username after successful login
     */
    @NotNull
    Single<String>  login(@NotNull String login, @NotNull String password);
    /**
     * Stores whether the user has ever logged in.
     *
     * @param loggedIn Whether the user has ever logged in
     */
    void            setEverLoggedIn(boolean loggedIn);
    /**
     * Returns the current login state.
     *
     * @return True if a user is logged, false otherwise
     */
    boolean         isLoggedIn();
    /**
     * Gets the stored logged in state.
     *
     * @return True if the user was ever logged in, false otherwise
     */
    boolean         wasEverLoggedIn();

    /**
     * Logs out the current user.
     * Clears user data and tokens.
     *
     * @return Observable that emits true on successful logout
     */
    @SuppressWarnings("UnusedReturnValue")
    Single<Boolean> logout();
    /**
     * Checks if the current authentication token is valid.
     *
     * @return True if the token is valid, false otherwise
     */
    boolean         hasValidSession();
    /**
     * Clears authentication token. Used when logs out.
     */
    void            clearToken();
}
