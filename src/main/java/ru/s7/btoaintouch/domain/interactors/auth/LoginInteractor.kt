/*
 * Runs the credential login screen by keeping the typed login and password, pushing LoginAction
 * values into the inherited actions stream and moving between screens through the navigator. init
 * emits a setup action, and each call to setLogin or setPassword emits whether both fields are
 * filled. login calls the repository and waits for article loading. It then records analytics and
 * replaces the screen with the PIN screen, emitting Loading first and then Done or Failed. skip
 * marks the user as logged in and the PIN and fingerprint flags as set, then goes back or home.
 */
package ru.s7.btoaintouch.domain.interactors.auth

import me.aartikov.alligator.Navigator
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.data.analytics.AnalyticsService
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.data.paging.AuthRepository
import ru.s7.btoaintouch.domain.contracts.auth.ILoginContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.screen.content.HomeScreen
import ru.s7.btoaintouch.domain.screen.content.PinScreen
import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen
import ru.s7.btoaintouch.domain.settings.FingerprintSettings
import ru.s7.btoaintouch.domain.settings.PinStorage
import ru.s7.btoaintouch.presentation.auth.login.LoginAction
import ru.s7.btoaintouch.presentation.push.NotificationView
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

class LoginInteractor(
        private val authRepository: AuthRepository,
        private val articlesRepository: ArticleRepository,
        private val errorHandler: ErrorHandler,
        private val notificationsRenderer: NotificationView,
        private val analyticsService: AnalyticsService,
        private val rxSchedulers: SchedulerProvider,
        private val navigator: Navigator,
        private val pinService: PinStorage,
        private val fingerprintService: FingerprintSettings
) : BaseInteractor<LoginAction>(), ILoginContract.ILoginInteractor  {

    /**
     * Both fields start empty, so input counts as invalid until each setter has been called with
     * non-empty text.
     */
    private var login: String = ""
    private var password: String = ""

    override fun init() {
        // The second flag is true only when the repository reports no earlier login, as on a first
        // launch.
        actions.onNext(LoginAction.SetupAction(false, !authRepository.wasEverLoggedIn()))
    }

    override fun setLogin(login: String) {
        this.login = login
        // Validity is emitted on every change; with login "a" and password still empty, this sends
        // false.
        actions.onNext(LoginAction.InProgressAction(isInputValid()))
    }

    override fun showLoginDialog() {
        navigator.goForward(InfoDialogScreen(null, null, R.string.dialog_login_message, null, R.string.b_dismiss, null, false))
    }

    override fun setPassword(password: String) {
        this.password = password
        actions.onNext(LoginAction.InProgressAction(isInputValid()))
    }

    override fun login() {
        val loginChain =
                authRepository.login(login, password).toObservable()
                        // waits for the articles to load, then passes the user on
                        .flatMap { user -> articlesRepository.observeLoading().map { user } }
                        .map {
                            notificationsRenderer.hide()
                            analyticsService.logLoginSuccess(login)
                            analyticsService.setAuthorized(true)
                            navigator.replace(PinScreen("PIN_SETUP_NAME"))
                            LoginAction.Done.INSTANCE as LoginAction
                        }
                        .startWith(LoginAction.Loading.INSTANCE)
                        .onErrorReturn {
                            analyticsService.logLoginFailure(login)
                            errorHandler.navigateOnError(it)
                            LoginAction.Failed.INSTANCE
                        }

        loginChain.applySchedulers(rxSchedulers).subscribe { actions.onNext(it) }
    }

    override fun skip() {
        // Read before the writes below, because they set everLoggedIn true and neverHadPin false,
        // which would make this value true on every call.
        val pinRequired = !pinService.isNeverHadPin() && authRepository.wasEverLoggedIn()

        authRepository.setEverLoggedIn(true)
        pinService.setNeverHadPin(false)
        fingerprintService.setNeverHadFingerprint(false)

        // With a PIN stored and an earlier login, the user returns to the previous screen;
        // otherwise home replaces the current one.
        if(pinRequired) {
            navigator.goBack()
        } else {
            navigator.replace(HomeScreen.INSTANCE)
        }
    }

    /**
     * Only emptiness is checked, so a single space counts as valid.
     */
    private fun isInputValid() =
            login.isNotEmpty() && password.isNotEmpty()
}
