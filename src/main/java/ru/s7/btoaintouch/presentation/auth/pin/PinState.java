/*
 * Holds the PIN screen's observable UI state as eight final MutableLiveData holders, which
 * PinViewModel fills as it handles actions. Because the holders themselves never change, an
 * observer can subscribe once and see every later value. The mask constructor builds any omitted
 * holder fresh, and the no-argument constructor passes mask 255 so all eight are new.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class PinState implements BaseState {

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    private final MutableLiveData<Boolean> loading;


    public final MutableLiveData<Integer> getLabel() {
        return this.label;
    }

    /**
     * label and secondLabel hold the int values copied from the init actions.
     */
    private final MutableLiveData<Integer> label;


    public final MutableLiveData<Integer> getSecondLabel() {
        return this.secondLabel;
    }

    private final MutableLiveData<Integer> secondLabel;


    public final MutableLiveData<Integer> getProgress() {
        return this.progress;
    }

    private final MutableLiveData<Integer> progress;


    public final MutableLiveData<Boolean> getBackspaceVisible() {
        return this.backspaceVisible;
    }

    private final MutableLiveData<Boolean> backspaceVisible;


    public final MutableLiveData<Integer> getError() {
        return this.error;
    }

    /**
     * The error holder is typed Integer and may be set to null, which PinViewModel does on each
     * progress update.
     */
    private final MutableLiveData<Integer> error;


    public final MutableLiveData<Boolean> getBackButtonIsVisible() {
        return this.backButtonIsVisible;
    }

    private final MutableLiveData<Boolean> backButtonIsVisible;


    public final MutableLiveData<Boolean> getResetButtonIsVisible() {
        return this.resetButtonIsVisible;
    }

    private final MutableLiveData<Boolean> resetButtonIsVisible;


    public PinState() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }


    /**
     * Stores each holder as given with no null check; a null here would leave that getter
     * returning null, while PinViewModel calls setValue on the holders directly.
     */
    public PinState(final MutableLiveData<Boolean> loading, final MutableLiveData<Integer> label, final MutableLiveData<Integer> secondLabel, final MutableLiveData<Integer> progress, final MutableLiveData<Boolean> backspaceVisible, final MutableLiveData<Integer> error, final MutableLiveData<Boolean> backButtonIsVisible, final MutableLiveData<Boolean> resetButtonIsVisible) {
        super();
        this.loading = loading;
        this.label = label;
        this.secondLabel = secondLabel;
        this.progress = progress;
        this.backspaceVisible = backspaceVisible;
        this.error = error;
        this.backButtonIsVisible = backButtonIsVisible;
        this.resetButtonIsVisible = resetButtonIsVisible;
    }


    // Each set bit of the mask replaces the matching argument with a fresh MutableLiveData
    public PinState(final MutableLiveData loading, final MutableLiveData label, final MutableLiveData secondLabel, final MutableLiveData progress, final MutableLiveData backspaceVisible,
                    final MutableLiveData error, final MutableLiveData backButtonIsVisible, final MutableLiveData resetButtonIsVisible, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Bits follow argument order, from 1 for loading to 128 for resetButtonIsVisible; for
        // example mask 5 replaces loading and secondLabel and keeps the other six arguments.
        this((mask & 1) != 0 ? new MutableLiveData() : loading,
                (mask & 2) != 0 ? new MutableLiveData() : label,
                (mask & 4) != 0 ? new MutableLiveData() : secondLabel,
                (mask & 8) != 0 ? new MutableLiveData() : progress,
                (mask & 16) != 0 ? new MutableLiveData() : backspaceVisible,
                (mask & 32) != 0 ? new MutableLiveData() : error,
                (mask & 64) != 0 ? new MutableLiveData() : backButtonIsVisible,
                (mask & 128) != 0 ? new MutableLiveData() : resetButtonIsVisible);
    }

}
