/*
 * Runs the PIN entry screen: clicks on the digit, backspace, toolbar back, skip and reset views
 * become PinEvent objects pushed onto the view model's events stream, and the view redraws from
 * the LiveData fields of PinState. initViews opens the Koin scope and builds the view model from
 * the current screen. Every click handler calls getViewModel() only when the click arrives, so it
 * relies on setViewModel having run.
 */
package ru.s7.btoaintouch.presentation.auth.pin

import android.arch.lifecycle.Observer
import android.graphics.PointF
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_pin.*
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.contracts.auth.PinContract
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity
import ru.s7.btoaintouch.util.gone
import ru.s7.btoaintouch.util.hide
import ru.s7.btoaintouch.util.show
import ru.s7.btoaintouch.util.throttleClicks

class PinActivity : BaseActivity<PinContract.IPinViewModel, PinState>() {

    override fun getLayoutId(): Int = R.layout.activity_pin

    override fun getTitleResId(): Int? = R.string.analytics_pin_screen_name

    /**
     * Digit clicks are not throttled, so each quick tap sends its own event: tapping tv_pin_7
     * twice sends DigitEnteredEvent(7) twice.
     */
    private fun bindDigitButton(view: TextView, digit: Int) {
        view.clicks()
            .subscribe { getViewModel().events.onNext(PinEvent.DigitEnteredEvent(digit)) }
    }

    override fun initViews() {
        // The PIN screen's dependencies live in their own Koin scope
        getKoin().getOrCreateScope("PIN_SCOPE")

        // The result of getScreen() is passed as the view model's constructor parameter.
        val viewModel = getViewModel<PinViewModel> {
            org.koin.core.parameter.parametersOf(getScreen())
        }

        setViewModel(viewModel)
    }

    override fun inflateContentView() {
        super.inflateContentView()

        // Toolbar back and the system back key both send ConfirmEvent.
        imb_toolbar_back.apply {
            clicks()
                .throttleClicks()
                .subscribe { getViewModel().events.onNext(PinEvent.ConfirmEvent.INSTANCE) }
        }

        sdv.apply {
            // A focus point of (0.5, 0.5) keeps the image centred when it is cropped.
            hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.5f))
        }

        tv_pin_1.apply {
            bindDigitButton(this, 1)
        }

        tv_pin_2.apply {
            bindDigitButton(this, 2)
        }

        tv_pin_3.apply {
            bindDigitButton(this, 3)
        }

        tv_pin_4.apply {
            bindDigitButton(this, 4)
        }

        tv_pin_5.apply {
            bindDigitButton(this, 5)
        }

        tv_pin_6.apply {
            bindDigitButton(this, 6)
        }

        tv_pin_7.apply {
            bindDigitButton(this, 7)
        }

        tv_pin_8.apply {
            bindDigitButton(this, 8)
        }

        tv_pin_9.apply {
            bindDigitButton(this, 9)
        }

        tv_pin_0.apply {
            bindDigitButton(this, 0)
        }

        imb_backspace.apply {
            clicks()
                .subscribe {
                    getViewModel().events.onNext(PinEvent.BackspaceEvent.INSTANCE)
                }
        }

        // The skip view sends RetryEvent, throttled so a double tap counts as one.
        tv_skip.apply {
            clicks()
                .throttleClicks()
                .subscribe {
                    getViewModel().events.onNext(PinEvent.RetryEvent.INSTANCE)
                }
        }
    }

    override fun renderState(state: PinState) {
        // A true loading value shows the fl_progress overlay and false removes it from layout,
        // because showProgress and hideProgress only toggle that view.
        observeLiveData(state.loading) {
            if (it) showProgress()
            else hideProgress()
        }

        // Reset and skip are mutually exclusive. While reset is shown, skip is hidden and disabled
        // so it cannot be tapped; otherwise the reverse applies.
        observeLiveData(state.resetButtonIsVisible) {
            tv_reset.apply {
                if (it) {
                    show()
                    text = getString(R.string.b_reset)
                    tv_skip.hide()
                    tv_skip.isEnabled = false
                } else {
                    hide()
                    tv_skip.show()
                    tv_skip.isEnabled = true
                }
            }
        }

        // Reset taps are throttled and send ResetEvent. The subscription is made here in
        // renderState rather than in inflateContentView.
        tv_reset.apply {
            clicks()
                .throttleClicks()
                .subscribe { getViewModel().events.onNext(PinEvent.ResetEvent.INSTANCE) }
        }

        // Label values are string resource ids, resolved with getString.
        observeLiveData(state.label) {
            tv_label.text = getString(it)
        }

        observeLiveData(state.secondLabel) {
            tv_second_label.text = getString(it)
        }

        // v_progress must implement PinProgress, or this cast throws ClassCastException.
        observeLiveData(state.progress) {
            (v_progress as PinProgress).setProgress(it)
        }

        observeLiveData(state.backspaceVisible) {
            imb_backspace.apply {
                if (it) show()
                else hide()
            }
        }

        // An explicit Observer<Int> is used so a null error can reach this block. A null value
        // hides tv_error, and a resource id shows its text.
        observeLiveData(state.error, Observer<Int> {
            tv_error.apply {
                if (it == null) {
                    hide()
                } else {
                    show()
                    text = getString(it)
                }
            }
        })

        observeLiveData(state.backButtonIsVisible) {
            imb_toolbar_back.apply {
                // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
                // Disabling the button also stops it taking clicks while hidden.
                val visibility = if (it) View.VISIBLE else View.INVISIBLE
                isEnabled = it
                this.visibility = visibility
            }
        }
    }

    override fun showProgress() {
        fl_progress.show()
    }

    override fun hideProgress() {
        fl_progress.gone()
    }

    /**
     * super is not called, so the back key never closes the activity here. The view model decides
     * what happens through ConfirmEvent.
     */
    override fun onBackPressed() {
        getViewModel().events.onNext(PinEvent.ConfirmEvent.INSTANCE)
    }
}
