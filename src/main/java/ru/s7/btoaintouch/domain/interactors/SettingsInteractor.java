/*
 * Backs the settings screen: it reports login state and the PIN and fingerprint toggles, and
 * handles logout, all by pushing SettingsAction values onto the actions subject from
 * BaseInteractor. checkAuth runs on ON_START and publishes the full setup only for a valid
 * session. The toggle methods update PinStorage or FingerprintSettings synchronously and echo the
 * new state. requestLogout runs the repository logout through Rx with loading actions around it,
 * while logout() only clears local data. Moves to the PIN, profile and dialog screens go through
 * the shared Navigator.
 */
package ru.s7.btoaintouch.domain.interactors;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import me.aartikov.alligator.Navigator;

import ru.s7.btoaintouch.data.analytics.AnalyticsService;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.domain.contracts.ISettingsContract;
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.domain.screen.content.ProfileScreen;
import ru.s7.btoaintouch.domain.screen.dialog.DismissDialogScreen;
import ru.s7.btoaintouch.domain.screen.dialog.ProgressDialogScreen;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.presentation.push.NotificationView;
import ru.s7.btoaintouch.presentation.settings.SettingsAction;
import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.util.SchedulerProvider;

public final class SettingsInteractor extends BaseInteractor<SettingsAction>
        implements ISettingsContract.ISettingsInteractor {

    private final AuthRepository authRepository;
    private final ArticleRepository articlesRepository;
    private final NotificationView notificationsRenderer;
    private final PinStorage pinService;
    private final FingerprintSettings fingerprintService;
    private final AnalyticsService analyticsService;
    private final UserStorage userStorage;
    private final SchedulerProvider rxSchedulers;
    private final Navigator navigator;

    public SettingsInteractor(final AuthRepository authRepository,
                              final ArticleRepository articlesRepository,
                              final NotificationView notificationsRenderer,
                              final PinStorage pinService,
                              final FingerprintSettings fingerprintService,
                              final AnalyticsService analyticsService,
                              final UserStorage userStorage,
                              final SchedulerProvider rxSchedulers,
                              final Navigator navigator) {
        this.authRepository = authRepository;
        this.articlesRepository = articlesRepository;
        this.notificationsRenderer = notificationsRenderer;
        this.pinService = pinService;
        this.fingerprintService = fingerprintService;
        this.analyticsService = analyticsService;
        this.userStorage = userStorage;
        this.rxSchedulers = rxSchedulers;
        this.navigator = navigator;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void checkAuth() {
        // LoginStateAction is always sent first, and SetupAction follows only for a valid session,
        // so a logged-out view gets no setup data.
        final boolean loggedIn = authRepository.hasValidSession();
        getActions().onNext(new SettingsAction.LoginStateAction(loggedIn));
        if (loggedIn) {
            publishState();
        }
    }

    /**
     * The second flag needs both a stored PIN and isAvailable, and the third comes from isLocked.
     * For example, with hasPin false the second flag is false whatever the device supports.
     */
    private void publishState() {
        getActions().onNext(
                new SettingsAction.SetupAction(
                        userStorage.getDisplayName(),
                        pinService.hasPin() && fingerprintService.isAvailable(),
                        fingerprintService.isLocked(),
                        pinService.hasPin()
                )
        );
    }

//Публичные методы

    @Override
    public void loadSettings() {
        // Reports only the PIN flag, unlike publishState.
        getActions().onNext(new SettingsAction.PinChangedAction(pinService.hasPin()));
    }

    @Override
    public void setPinEnabled(final boolean enabled) {
        // Enabling stores nothing here and only opens PIN setup, while disabling overwrites the
        // stored PIN at once. Either way the reported state is the requested one, not re-read from
        // PinStorage.
        if (enabled) {
            navigator.goForward(new PinScreen("PIN_SETUP_NAME"));
        } else {
            pinService.savePin("");
        }
        getActions().onNext(new SettingsAction.PinChangedAction(enabled));
    }

    @Override
    public void setFingerprintEnabled(final boolean enabled) {
        // Asking to enable without enrolled fingerprints opens a dialog, then stores and reports
        // false. For example, enabled true with hasFingerprints false gives the dialog,
        // setLocked(false) and FingerprintChangedAction(false).
        if (enabled && !fingerprintService.hasFingerprints()) {
            navigator.goForward(DismissDialogScreen.INSTANCE);
        }

        final boolean availableAndEnabled = enabled && fingerprintService.hasFingerprints();
        fingerprintService.setLocked(availableAndEnabled);

        getActions().onNext(new SettingsAction.FingerprintChangedAction(availableAndEnabled));
    }

    @Override
    public void changePin() {
        navigator.goForward(new PinScreen("PIN_RESET_NAME"));
    }


    @Override
    public void requestLogout() {
        // Read before the request because clearUser runs later in the chain, while both analytics
        // paths still need the name.
        final String username = userStorage.getUsername();

        Observable logoutRequest = authRepository.logout().toObservable()
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(final Boolean it) {
                        return articlesRepository.observeLoading();
                    }
                })
                .map(new Function<Boolean, SettingsAction>() {
                    @Override
                    public SettingsAction apply(final Boolean it) {
                        // Local user data and the notification are cleared only on success, and
                        // the new login state is re-read from hasValidSession rather than assumed.
                        userStorage.clearUser();
                        notificationsRenderer.hide();
                        analyticsService.logLogoutSuccess(username);
                        analyticsService.setAuthorized(false);
                        return new SettingsAction.LoginStateAction(authRepository.hasValidSession());
                    }
                })
                .startWith(SettingsAction.ShowLoadingAction.INSTANCE)
                .onErrorReturn(new Function<Throwable, SettingsAction.HideLoadingAction>() {
                    @Override
                    public SettingsAction.HideLoadingAction apply(final Throwable it) {
                        // On any error the failure is logged, analytics still marks the user
                        // unauthorized, and the progress dialog screen opens. The error then
                        // becomes HideLoadingAction, so the stream completes normally; local user
                        // data is not cleared on this path.
                        analyticsService.logLogoutFailure(username);
                        analyticsService.setAuthorized(false);
                        navigator.goForward(ProgressDialogScreen.INSTANCE);
                        return SettingsAction.HideLoadingAction.INSTANCE;
                    }
                });

        RxExtensionsKt.applySchedulers(logoutRequest, rxSchedulers).subscribe(new io.reactivex.functions.Consumer<SettingsAction>() {
            @Override
            public final void accept(final SettingsAction action) {
                getActions().onNext(action);
            }
        });
    }

    @Override
    public void login() {
        navigator.goForward(ProfileScreen.INSTANCE);
    }

    @Override
    public void logout() {
        // Local-only sign-out: drops the token and user data and hides the notification without a
        // repository logout or analytics. The state sent is re-read after clearToken.
        authRepository.clearToken();
        userStorage.clearUser();
        notificationsRenderer.hide();
        getActions().onNext(new SettingsAction.LoginStateAction(authRepository.hasValidSession()));
    }
}
