/*
 * Declares the Koin dependency graph for login, PIN and fingerprint authentication. Each contract
 * interface is bound inside a named scope to a concrete class, while repositories, storage and the
 * cipher are app-wide singletons. The two modules resolve each other's types, so both must be
 * loaded together, along with modules that supply the other injected services.
 */
@file:JvmName("AuthModules")
package ru.s7.btoaintouch.config.di

import org.koin.core.parameter.parametersOf
import org.koin.android.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module
import ru.s7.btoaintouch.data.crypto.TextCipher
import ru.s7.btoaintouch.data.crypto.TinkTextCipher
import ru.s7.btoaintouch.data.paging.AuthRepository
import ru.s7.btoaintouch.data.paging.AuthRepositoryImpl
import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract
import ru.s7.btoaintouch.domain.contracts.auth.ILoginContract
import ru.s7.btoaintouch.domain.contracts.auth.PinContract
import ru.s7.btoaintouch.domain.interactors.auth.FingerprintInteractor
import ru.s7.btoaintouch.domain.interactors.auth.LoginInteractor
import ru.s7.btoaintouch.domain.interactors.auth.PinInteractor
import ru.s7.btoaintouch.domain.interactors.auth.PinResetInteractor
import ru.s7.btoaintouch.domain.interactors.auth.PinSetupInteractor
import ru.s7.btoaintouch.domain.screen.content.PinScreen
import ru.s7.btoaintouch.domain.settings.FingerprintAuthenticatorImpl
import ru.s7.btoaintouch.domain.settings.FingerprintSettings
import ru.s7.btoaintouch.domain.settings.PinStorage
import ru.s7.btoaintouch.domain.settings.PinStorageImpl
import ru.s7.btoaintouch.presentation.auth.fingerprint.FingerprintSetupViewModel
import ru.s7.btoaintouch.presentation.auth.login.LoginViewModel
import ru.s7.btoaintouch.presentation.auth.pin.PinViewModel

val loginModule = module {
    viewModel<LoginViewModel>()
    // The contract resolves through the LoginViewModel definition above, so removing that
    // definition breaks this lookup. Resolving it requires an open LOGIN_SCOPE.
    scope<ILoginContract.ILoginViewModel>("LOGIN_SCOPE") { get<LoginViewModel>() }
    scope<ILoginContract.ILoginInteractor>("LOGIN_SCOPE") {
        // Every named argument is resolved by type, so each type needs a binding in some loaded
        // module or resolution fails at runtime.
        LoginInteractor(
            authRepository = get(),
            articlesRepository = get(),
            errorHandler = get(),
            notificationsRenderer = get(),
            analyticsService = get(),
            rxSchedulers = get(),
            navigator = get(),
            pinService = get(),
            fingerprintService = get()
        )
    }

    // Seven positional get() calls are matched to the constructor parameter types. One shared
    // instance serves the whole app.
    single<AuthRepository> {
        AuthRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<TextCipher> { TinkTextCipher(get()) }
}

val pinModule = module {

    // A factory builds a new PinViewModel on each request. The caller must supply a PinScreen
    // parameter, or the destructuring fails.
    factory<PinViewModel> { (screen: PinScreen) -> PinViewModel(screen) }
    // Passes the received PinScreen on to the factory through parametersOf. Without it, the
    // factory gets no screen.
    scope<PinContract.IPinViewModel>("PIN_SCOPE") { (screen: PinScreen) -> get<PinViewModel> { parametersOf(screen) } }

    // Three definitions share this type and scope, and only the second string tells them apart.
    // Callers must therefore ask for PIN_LOGIN_NAME, PIN_SETUP_NAME or PIN_RESET_NAME.
    scope<PinContract.PinInteractor>("PIN_SCOPE", "PIN_LOGIN_NAME") {
        PinInteractor(
            authRepository = get(),
            articlesRepository = get(),
            errorHandler = get(),
            pinService = get(),
            fingerprintService = get(),
            userStorage = get(),
            notificationsRenderer = get(),
            rxSchedulers = get(),
            navigator = get()
        )
    }
    scope<PinContract.PinInteractor>("PIN_SCOPE", "PIN_SETUP_NAME") {
        PinSetupInteractor(
            get(),
            get(),
            get()
        )
    }
    scope<PinContract.PinInteractor>("PIN_SCOPE", "PIN_RESET_NAME") {
        PinResetInteractor(
            get(),
            get()
        )
    }

    viewModel<FingerprintSetupViewModel>()
    // Follows the same pattern as login: the contract is resolved from the view model definition
    // above, within FINGERPRINT_SCOPE.
    scope<FingerprintContract.IFingerprintSetupViewModel>("FINGERPRINT_SCOPE") { get<FingerprintSetupViewModel>() }
    scope<FingerprintContract.IFingerprintSetupInteractor>("FINGERPRINT_SCOPE") {
        FingerprintInteractor(
            get(),
            get()
        )
    }

    // FingerprintSettings is served by FingerprintAuthenticatorImpl, so all requests share one
    // instance.
    single<FingerprintSettings> {
        FingerprintAuthenticatorImpl(
            context = get(),
            navigator = get()
        )
    }
    single<PinStorage> {
        PinStorageImpl(
            get(),
            get()
        )
    }

}
