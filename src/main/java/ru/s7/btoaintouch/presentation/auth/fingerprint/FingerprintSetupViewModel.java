/*
 * Connects the fingerprint setup screen to its interactor. It resolves the interactor lazily from
 * the FINGERPRINT_SCOPE Koin scope, subscribes to the interactor's actions and starts it. It then
 * turns back-button actions into the state's visibility flag and turns click events into turnOn or
 * turnOff calls, while onAction and onEvent only forward to the matching handler.
 */
package ru.s7.btoaintouch.presentation.auth.fingerprint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.core.parameter.ParameterListKt;
import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.contracts.auth.FingerprintContract;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class FingerprintSetupViewModel extends BaseViewModel<FingerprintSetupState, FingerprintSetupEvent, FingerprintSetupAction> implements FingerprintContract.IFingerprintSetupViewModel {

    @Override
    protected Scope getScope() {
        return scope;
    }

    /**
     * Java runs all instance field initializers before this body, so scope, interactorLazy and
     * state are already set here. The first call in this body resolves the lazy interactor, and
     * actions are subscribed before init so that anything init emits already has a listener.
     */
    public FingerprintSetupViewModel() {
        observeActions(getFingerprintSetupInteractor().getActions());
        getFingerprintSetupInteractor().init();
    }

    /**
     * Looks the scope up by name only, so it must already exist; the activity calls
     * getOrCreateScope before requesting this view model.
     */
    private final Scope scope = getKoin().getScope("FINGERPRINT_SCOPE");

    static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(FingerprintSetupViewModel.class),
                    "fingerprintSetupInteractor",
                    "getFingerprintSetupInteractor()Lru/s7/btoaintouch/domain/contracts/auth/FingerprintContract$IFingerprintSetupInteractor;"))};

    private final Lazy interactorLazy = LazyKt.lazy(
            new InteractorProvider(this, "", null, ParameterListKt.emptyParameterDefinition()));

    private FingerprintContract.IFingerprintSetupInteractor getFingerprintSetupInteractor() {
        return (FingerprintContract.IFingerprintSetupInteractor) interactorLazy.getValue();
    }

    /**
     * Actions of any other type leave the state unchanged.
     */
    protected void handleAction(FingerprintSetupAction action) {
        if (action instanceof FingerprintSetupAction.ShowBackButton) {
            getState().getBackButtonVisible().setValue(true);
        } else if (action instanceof FingerprintSetupAction.HideBackButton) {
            getState().getBackButtonVisible().setValue(false);
        }
    }

    /**
     * The back button is handled exactly like turning fingerprint off.
     */
    protected void handleEvent(FingerprintSetupEvent event) {
        if (event instanceof FingerprintSetupEvent.BackClicked ||
                event instanceof FingerprintSetupEvent.TurnOffClicked) {
            getFingerprintSetupInteractor().turnOff();
        } else if (event instanceof FingerprintSetupEvent.TurnOnClicked) {
            getFingerprintSetupInteractor().turnOn();
        }
    }

    @Override
    public void onAction(FingerprintSetupAction action) {
        handleAction(action);
    }

    @Override
    public void onEvent(FingerprintSetupEvent event) {
        handleEvent(event);
    }

    @Override
    public FingerprintSetupState getState() {
        return state;
    }

    private final FingerprintSetupState state = new FingerprintSetupState();
}
