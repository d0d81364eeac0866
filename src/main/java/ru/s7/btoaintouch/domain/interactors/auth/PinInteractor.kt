/*
 * Handles the PIN unlock screen, with fingerprint unlock as an option. Digits build up in a shared
 * buffer, and when the fourth arrives the PIN is checked against PinStorage. A match, or a
 * fingerprint success, logs in with the stored username and password, waits for article loading
 * and replaces the screen with home. Failure paths clear the buffer and emit an error action, so
 * the next try starts empty. start attaches the fingerprint callback and emits the first labels;
 * onReset returns token, PIN and flags to their never-set state.
 */
package ru.s7.btoaintouch.domain.interactors.auth

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import me.aartikov.alligator.Navigator
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.data.config.UserStorage
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.data.paging.AuthRepository
import ru.s7.btoaintouch.domain.contracts.auth.PinContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.screen.content.HomeScreen
import ru.s7.btoaintouch.domain.settings.FingerprintAttemptLimit
import ru.s7.btoaintouch.domain.settings.FingerprintSettings
import ru.s7.btoaintouch.domain.settings.PinStorage
import ru.s7.btoaintouch.presentation.auth.pin.PinAction
import ru.s7.btoaintouch.presentation.push.NotificationView
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers
import ru.s7.btoaintouch.util.runDelayed

class PinInteractor(
        private val authRepository: AuthRepository,
        private val articlesRepository: ArticleRepository,
        private val errorHandler: ErrorHandler,
        private val pinService: PinStorage,
        private val fingerprintService: FingerprintSettings,
        private val userStorage: UserStorage,
        private val notificationsRenderer: NotificationView,
        private val rxSchedulers: SchedulerProvider,
        private val navigator: Navigator
) : BaseInteractor<PinAction>(), PinContract.PinInteractor {

    /**
     * Holds zero to four digit characters; written by onDigitEntered and onDelete and cleared by
     * wrong PIN, failed login and fingerprint failure or help.
     */
    private val pin = StringBuilder("")

    /**
     * Registered with fingerprintService only in start, and only while isLocked() is true.
     */
    private val fingerprintCallback = object : FingerprintManagerCompat.AuthenticationCallback() {
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            pin.clear()
            actions.onNext(PinAction.LoginErrorAction(R.string.error_fingerprint_login))
        }

        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
            super.onAuthenticationError(errMsgId, errString)
            // Picks the message of the FingerprintAttemptLimit entry whose attempts equals
            // errMsgId; when no entry matches, the generic fingerprint error is used.
            val errorMessage = FingerprintAttemptLimit.values().find { it.attempts == errMsgId }?.messageRes
                    ?: R.string.error_fingerprint_login

            pin.clear()
            actions.onNext(PinAction.LoginErrorAction(errorMessage))
        }

        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Idle is sent first, and loginWithStoredUser then emits its own Loading.
            actions.onNext(PinAction.IdleAction.INSTANCE)

            loginWithStoredUser()
        }

        override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
            super.onAuthenticationHelp(helpMsgId, helpString)
            pin.clear()
            actions.onNext(PinAction.LoginErrorAction(R.string.error_fingerprint_login))
        }
    }

    /**
     * The default argument is evaluated on each call, so the label follows the current isLocked()
     * value.
     */
    private fun getEnterLabelRes(useFingerprint: Boolean = fingerprintService.isLocked()) =
            if (useFingerprint) R.string.pin_fingerprint_second_label_enter else R.string.pin_second_label_enter

    private fun updatePinDots() {
        // Sends the dot count and whether any digit exists: two digits give (2, true), and
        // deleting the last one gives (0, false).
        actions.onNext(PinAction.InProgressAction(pin.length, pin.length > 0))
    }

    private fun loginWithStoredUser() {

        val loginChain =
                authRepository.login(userStorage.getUsername(), userStorage.getPassword()).toObservable()
                        .flatMap { articlesRepository.observeLoading() }
                        .map {
                            navigator.replace(HomeScreen.INSTANCE)
                            PinAction.IdleAction.INSTANCE as PinAction
                        }
                        .startWith(PinAction.LoadingAction.INSTANCE)
                        .onErrorReturn {
                            pin.clear()
                            errorHandler.navigateOnError(it)
                            PinAction.LoginErrorAction()
                        }
        loginChain.applySchedulers(rxSchedulers).subscribe { actions.onNext(it) }
    }

    override fun onReset() {
        // Together with the flags below, this makes LoginInteractor.skip compute pinRequired as
        // false afterwards.
        authRepository.clearToken()
        authRepository.setEverLoggedIn(false)
        pinService.savePin("")
        pinService.setNeverHadPin(true)
        fingerprintService.setNeverHadFingerprint(true)
        navigator.replace(HomeScreen.INSTANCE)
    }

    override fun onDigitEntered(digit: Int) {

        // Once four digits are held, further digits are ignored until a clear or a delete.
        if (pin.length < 4) {
            pin.append(digit)
            updatePinDots()
            // The check runs only on the step to exactly four digits, not again while the buffer
            // stays full.
            if (pin.length == 4) {

                if (pinService.checkPin(pin.toString())) {

                    loginWithStoredUser()
                } else
                    runDelayed {
                        pin.clear()
                        actions.onNext(PinAction.LoginErrorAction(R.string.error_pin_login))
                    }
            }
        }
    }

    override fun start() {
        // The callback is attached and authentication started only when isLocked() is true. The
        // init action below is sent either way.
        if (fingerprintService.isLocked()) {
            fingerprintService.setListener(fingerprintCallback)
            fingerprintService.authenticate()
        }

        // The second label comes from getEnterLabelRes with its default, so it names fingerprint
        // entry only when locked.
        actions.onNext(PinAction.LoginInitAction(R.string.pin_label_enter, getEnterLabelRes()))
    }

    override fun onDelete() {
        if (pin.isNotEmpty()) {
            // Removes the last character; the emptiness check above keeps the range from going
            // negative.
            pin.delete(pin.length - 1, pin.length)
            updatePinDots()
        }
    }

    override fun onSkip() {
        // onSkip and onBack both clear the never-had-PIN flag; skip pushes home on top, while back
        // hides notifications and returns.
        pinService.setNeverHadPin(false)
        navigator.goForward(HomeScreen.INSTANCE)
    }

    override fun onBack() {
        pinService.setNeverHadPin(false)
        notificationsRenderer.hide()
        navigator.goBack()
    }
}
