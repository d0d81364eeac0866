/*
 * Holds the back-button visibility flag, which the view model writes and the activity observes. It
 * stays unset until the first action arrives.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import android.arch.lifecycle.MutableLiveData;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class FingerprintSetupState implements BaseState {

    public final MutableLiveData<Boolean> getBackButtonVisible() {
        return backButtonVisible;
    }

    private final MutableLiveData<Boolean> backButtonVisible = new MutableLiveData<>();
}
