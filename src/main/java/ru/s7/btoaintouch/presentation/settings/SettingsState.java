/*
 * Holds the settings screen's observable state as seven final LiveData references fixed at
 * construction. The fragment observes each one, and new values are posted into them by whatever
 * holds the state. The no-argument constructor goes through the mask constructor to give every
 * holder a fresh instance.
 */
package ru.s7.btoaintouch.presentation.settings;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

/**
 * Seven LiveData holders that SettingsFragment.renderState observes, one per piece of screen state.
 */
public final class SettingsState implements BaseState {

    private final MutableLiveData<Boolean> loading;

    private final MutableLiveData<Boolean> login;

    private final MutableLiveData<String> username;

    private final MutableLiveData<Boolean> fingerprintVisible;

    private final MutableLiveData<Boolean> fingerprintChecked;

    private final MutableLiveData<Boolean> pinChecked;

    private final MutableLiveData<Boolean> changePinVisible;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getLogin() {
        return this.login;
    }

    public final MutableLiveData<String> getUsername() {
        return this.username;
    }

    public final MutableLiveData<Boolean> getFingerprintVisible() {
        return this.fingerprintVisible;
    }

    public final MutableLiveData<Boolean> getFingerprintChecked() {
        return this.fingerprintChecked;
    }

    public final MutableLiveData<Boolean> getPinChecked() {
        return this.pinChecked;
    }

    public final MutableLiveData<Boolean> getChangePinVisible() {
        return this.changePinVisible;
    }

    /**
     * Keeps the given references as passed, so any holder passed in is shared with the caller that
     * created it.
     */
    public SettingsState(MutableLiveData<Boolean> loading, MutableLiveData<Boolean> login, MutableLiveData<String> username, MutableLiveData<Boolean> fingerprintVisible, MutableLiveData<Boolean> fingerprintChecked, MutableLiveData<Boolean> pinChecked, MutableLiveData<Boolean> changePinVisible) {
        super();
        this.loading = loading;
        this.login = login;
        this.username = username;
        this.fingerprintVisible = fingerprintVisible;
        this.fingerprintChecked = fingerprintChecked;
        this.pinChecked = pinChecked;
        this.changePinVisible = changePinVisible;
    }

    // Each bit set in mask replaces the matching argument with a new MutableLiveData
    public SettingsState(MutableLiveData loading, MutableLiveData login, MutableLiveData username, MutableLiveData fingerprintVisible, MutableLiveData fingerprintChecked, MutableLiveData pinChecked, MutableLiveData changePinVisible, int mask, DefaultConstructorMarker marker) {
        // Bit order follows the parameters: 1 loading, 2 login, 4 username, 8 fingerprintVisible,
        // 16 fingerprintChecked, 32 pinChecked, 64 changePinVisible. Example: mask 5 (1+4) creates
        // new holders for loading and username and keeps the other five arguments. The marker
        // argument is not read.
        this((mask&1)!=0 ? new MutableLiveData() : loading,
                (mask&2)!=0 ? new MutableLiveData() : login,
                (mask&4)!=0 ? new MutableLiveData() : username,
                (mask&8)!=0 ? new MutableLiveData() : fingerprintVisible,
                (mask&16)!=0 ? new MutableLiveData() : fingerprintChecked,
                (mask&32)!=0 ? new MutableLiveData() : pinChecked,
                (mask&64)!=0 ? new MutableLiveData() : changePinVisible);
    }

    public SettingsState() {
        // 127 is 1+2+4+8+16+32+64, so every bit is set: all seven holders are newly created and
        // none of the null arguments is kept.
        this(null, null, null, null, null, null, null, 127, null);
    }
}
