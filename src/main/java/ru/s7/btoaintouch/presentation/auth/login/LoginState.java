/*
 * Holds the four observable flags of the login screen: loading, login button enabled, back button
 * visible and skip button visible. The no-argument constructor builds each flag as a new, unset
 * MutableLiveData, and so does the masked constructor for every bit that is set. The four-argument
 * constructor takes the flags as given.
 */
package ru.s7.btoaintouch.presentation.auth.login;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class LoginState implements BaseState {

    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> loginButtonEnabled;
    private final MutableLiveData<Boolean> backButtonIsVisible;
    private final MutableLiveData<Boolean> skipButtonIsVisible;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getLoginButtonEnabled() {
        return this.loginButtonEnabled;
    }

    public final MutableLiveData<Boolean> getBackButtonIsVisible() {
        return this.backButtonIsVisible;
    }

    public final MutableLiveData<Boolean> getSkipButtonIsVisible() {
        return this.skipButtonIsVisible;
    }

    public LoginState() {
        // Mask 15 is binary 1111, so all four bits are set and every null argument is replaced
        // with a fresh MutableLiveData.
        this(null, null, null, null, 15, null);
    }

    /**
     * Arguments are stored exactly as passed, so a null here makes the matching getter return
     * null.
     */
    public LoginState(MutableLiveData<Boolean> loading, MutableLiveData<Boolean> loginButtonEnabled, MutableLiveData<Boolean> backButtonIsVisible, MutableLiveData<Boolean> skipButtonIsVisible) {
        this.loading = loading;
        this.loginButtonEnabled = loginButtonEnabled;
        this.backButtonIsVisible = backButtonIsVisible;
        this.skipButtonIsVisible = skipButtonIsVisible;
    }

    // Each set bit of the mask replaces the matching argument with a fresh MutableLiveData
    public LoginState(MutableLiveData loading, MutableLiveData loginButtonEnabled, MutableLiveData backButtonIsVisible, MutableLiveData skipButtonIsVisible, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 sets bits 1 and 4, which creates new loading and back-button data
        // while keeping the given loginButtonEnabled and skipButtonIsVisible.
        this((mask & 1) != 0 ? new MutableLiveData() : loading,
                (mask & 2) != 0 ? new MutableLiveData() : loginButtonEnabled,
                (mask & 4) != 0 ? new MutableLiveData() : backButtonIsVisible,
                (mask & 8) != 0 ? new MutableLiveData() : skipButtonIsVisible);
    }
}
