package ru.s7.btoaintouch.data.paging;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.data.config.PushTokenStorage;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.database.gateway.ArticleDatabaseGateway;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.data.network.model.requests.PushNotificationsRequest;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponse;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.util.PrefsKt;

/**
 * Responsible for managing user authentication, login/logout operations,
 * session state tracking, and token management.
 */
public final
class AuthRepositoryImpl implements AuthRepository {


    /**
     * Each dependency is used only through the calls shown here; the class keeps no other state.
     */
    private final VirtualManagerApi        apiService;
    private final ArticleDatabaseGateway   databaseService;
    private final UserStorage              userStorage;
    private final PushTokenStorage         pushSettingsStorage;
    private final PinStorage               pinService;
    private final FingerprintSettings      fingerprintService;
    private final Context                  context;

    /**
     * Constructs a new AuthRepositoryImpl with the required dependencies.
     *
     * @param apiService           API service interface for network operations
     * @param databaseService      Local database service for data persistence
     * @param userStorage          Storage service for user credentials and information
     * @param pushSettingsStorage  Storage for push notification settings
     * @param pinService           Service for PIN management
     * @param fingerprintService   Service for fingerprint authentication
     * @param context              Application context
     */
    public
    AuthRepositoryImpl( @NotNull VirtualManagerApi      apiService,
                        @NotNull ArticleDatabaseGateway databaseService,
                        @NotNull UserStorage            userStorage,
                        @NotNull PushTokenStorage       pushSettingsStorage,
                        @NotNull PinStorage             pinService,
                        @NotNull FingerprintSettings    fingerprintService,
                        @NotNull Context                context) {

        super();
        this.apiService           =       apiService;
        this.databaseService      =       databaseService;
        this.userStorage          =       userStorage;
        this.pushSettingsStorage  =       pushSettingsStorage;
        this.pinService           =       pinService;
        this.fingerprintService   =       fingerprintService;
        this.context              =       context;
    }

    /**
     * Creates a request object containing the current push notification token.
     *
     * @return PushNotificationsRequest object with the token.
     */
    @NotNull
    private
    PushNotificationsRequest createPushRequest() {
     // Reads the saved push token at call time, so login and logout send whatever token is stored
     // when they run.
     return new PushNotificationsRequest(pushSettingsStorage.getPushToken());
    }

    /**
     * Initiates login with provided credentials.
     * Stores credentials and token upon successful login.
     *
     * @param login    Username for authentication
     * @param password Password for authentication
     * @return Observable with username after successful login
     */
    @Override
    @NotNull
    public
    Single<String> login( @NotNull String login,
                     @NotNull String password ) {

        // Runs in order: record the ever-logged-in flag, store token and credentials, create the
        // local user, then subscribe for push. The emitted name is the user name from the
        // response, not the login argument.
        return apiService.login(login, password)
                .doOnSuccess(new Consumer<LoginResponse>() {
                    @Override
                    public
                    void accept(LoginResponse loginResponse) {

                        // This flag is never cleared by logout; only setEverLoggedIn can reset it.
                        PrefsKt.putBoolean(context, "WAS_EVER_LOGGED_KEY", true);
                    }
                }).flatMap(new Function<LoginResponse, Single<String>>() {
                    @NotNull
                    @Override
                    public
                    Single<String> apply(@NotNull LoginResponse loginResponse) {
                        
                        // Stored on apiService before any further call in this chain is made.
                        apiService.setToken(loginResponse.getToken());
                        // The display name comes from the response; the login and password are the
                        // arguments as given.
                        userStorage.saveCredentials(login, password, loginResponse.getUserName());
                        return databaseService.createUser()
                                .map( new Function<Boolean, String>() {
                            @Override
                            public
                            String apply(@NotNull Boolean ignored) {
                                // The Boolean from createUser is ignored; the response user name
                                // is passed on whether it is true or false.
                                return loginResponse.getUserName();
                            }
                        });
                    }
                }).flatMap(new Function<String, Single<String>>() {
                    @NotNull
                    @Override
                    public
                    Single<String> apply( @NotNull String user) {

                        // The push outcome never changes the result: true, false and a Throwable
                        // all yield the user name. Unlike
                        // NotificationRepositoryImpl.subscribeToPush, this path never writes the
                        // push-token-sent flag.
                        return apiService.subscribe(createPushRequest())
                                 .map( new Function<Boolean, String>() {
                                    @Override

                                    public
                                    String apply(@NotNull Boolean ignored) {
                                        return user;
                                    }
                                }).onErrorReturn( new Function<Throwable, String>() {
                                    @Override
                                    public
                                    String apply( @NotNull Throwable ignored) {
                                        return user;
                                    }
                                });
                    }
        });
    }

    @Override
    public
    void setEverLoggedIn(boolean loggedIn) {
        // Same key that login sets to true and wasEverLoggedIn reads; passing false undoes what
        // login recorded.
        PrefsKt.putBoolean(context, "WAS_EVER_LOGGED_KEY", loggedIn);
    }

    @Override
    public
    boolean isLoggedIn() {
       // Evaluated on each call, so logging in or out changes the answer: a named user with a token.
       return !userStorage.isAnonymous() && ( apiService.getToken() != null );
    }

    @Override
    public
    boolean wasEverLoggedIn() {
      // Defaults to false when the key was never written.
      return PrefsKt.getBoolean(context, "WAS_EVER_LOGGED_KEY", false);
    }

    @Override
    public
    boolean hasValidSession() {
        // Asks apiService directly, so it can differ from isLoggedIn, which ignores the token's
        // expiry.
        return apiService.isTokenValid();
    }

    @Override
    @NotNull
    public
    Single<Boolean> logout() {
        // Local cleanup happens inside the callback on the logout response, not before the
        // request. The push token is sent but not cleared, so a later login subscribes with the
        // same token.
        return apiService
                .logout(createPushRequest()).map( new Function<Boolean, Boolean>() {
                    @Override
                    public
                    Boolean apply( @NotNull Boolean ignored) {
                        // The PIN is overwritten with an empty string; fingerprint settings are
                        // left untouched.
                        pinService.savePin("");
                        userStorage.clearUser();
                        // The token is cleared last, after PIN and user data.
                        clearToken();
                        return true;
                    }
                });
    }

    @Override
    public
    void clearToken() {
        // Clears only the token held by apiService; stored credentials and the PIN stay as they
        // are.
        apiService.setToken(null);
    }

}
