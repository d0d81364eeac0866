/*
 * Runs the login screen. It gets the login view model through Koin, turns user input into
 * LoginEvent values pushed onto the view model's events subject, and applies LoginState LiveData
 * back onto the views. Every input subscription calls viewModel, so it needs setViewModel in
 * initViews to have run first. Back and skip start hidden and disabled, and stay that way until
 * the state's LiveData shows them.
 */
package ru.s7.btoaintouch.presentation.auth.login

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChanges
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.contracts.auth.ILoginContract
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity
import ru.s7.btoaintouch.util.gone
import ru.s7.btoaintouch.util.show
import ru.s7.btoaintouch.util.throttleClicks

class LoginActivity : BaseActivity<ILoginContract.ILoginViewModel, LoginState>() {

    override fun getLayoutId(): Int = R.layout.activity_login
    override fun getTitleResId(): Int? = R.string.analytics_login_screen_name

    override fun initViews() {
        // Creates the named Koin scope, or reuses it if it exists, before the view model is
        // fetched. The returned scope is not kept.
        getKoin().getOrCreateScope("LOGIN_SCOPE")
        setViewModel(getViewModel<LoginViewModel>())
    }

    override fun inflateContentView() {
        super.inflateContentView()
        initBackAndSkipButtons()
        initImage()
        initTextFields()
        initButtons()
    }

    override fun renderState(state: LoginState) {
        // The loading flag is routed through showProgress and hideProgress, so the progress bar is
        // shown or set to gone.
        observeLiveData(state.loading) { if (it) showProgress() else hideProgress() }
        observeLiveData(state.loginButtonEnabled) { b_login.isEnabled = it }
        // Visibility and enabled state change together. INVISIBLE keeps the button's layout space
        // while it is hidden.
        observeLiveData(state.backButtonIsVisible) {
            imb_toolbar_back.visibility = if (it) View.VISIBLE else View.INVISIBLE
            imb_toolbar_back.isEnabled = it
        }
        observeLiveData(state.skipButtonIsVisible) {
            tv_skip.visibility = if (it) View.VISIBLE else View.INVISIBLE
            tv_skip.isEnabled = it
        }
    }

    override fun showProgress() {
        pb.show()
    }

    override fun hideProgress() {
        pb.gone()
    }

    private fun initBackAndSkipButtons() {
        // This sends the same Back event as the skip label further down.
        imb_toolbar_back.clicks().throttleClicks().subscribe { viewModel.events.onNext(LoginEvent.Back.INSTANCE) }

        imb_toolbar_back.visibility = View.INVISIBLE
        imb_toolbar_back.isEnabled = false
        tv_skip.visibility = View.INVISIBLE
        tv_skip.isEnabled = false
    }

    private fun initImage() {
        // Centers the focus point of the drawee image at the middle of the picture, in both
        // directions.
        sdv.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.5f))
    }

    private fun initTextFields() {
        // textChanges also emits the current text on subscribe, so the view model receives initial
        // values before any typing.
        et_login.textChanges().map(LoginTextMapper).subscribe { viewModel.events.onNext(LoginEvent.LoginChanged(it)) }
        et_password.textChanges().map(PasswordTextMapper).subscribe { viewModel.events.onNext(LoginEvent.PasswordChanged(it)) }

        fillCredentials()
    }

    @SuppressLint("SetTextI18n")
    private fun fillCredentials() {
        // no-op
    }

    private fun initButtons() {
        imb_login_info.clicks().throttleClicks().subscribe { viewModel.events.onNext(LoginEvent.Info.INSTANCE) }
        tv_skip.clicks().throttleClicks().subscribe { viewModel.events.onNext(LoginEvent.Back.INSTANCE) }
        // Clicks are throttled. The keyboard is hidden before Submit is sent.
        b_login.clicks().throttleClicks().subscribe {
            hideKeyboardForMeizu()
            viewModel.events.onNext(LoginEvent.Submit.INSTANCE)
        }
    }

    private fun hideKeyboardForMeizu() {
        // The manufacturer match ignores case. Without a focused view, a new View supplies the
        // window token.
        if (Build.MANUFACTURER.equals("meizu", true)) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    (currentFocus ?: View(this)).windowToken, 0)
        }
    }
}
