package ru.s7.btoaintouch.presentation.settings;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.koin.core.scope.Scope;

import ru.s7.btoaintouch.domain.contracts.ISettingsContract;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.FingerprintChangedAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.HideLoadingAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.LoginStateAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.PinChangedAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.RefreshedPinAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.SetupAction;
import ru.s7.btoaintouch.presentation.settings.SettingsAction.ShowLoadingAction;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.FingerprintChangedEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.LoadSettingsEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.OpenNotificationSettingsEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.OpenSecuritySettingsEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.PinChangedEvent;
import ru.s7.btoaintouch.presentation.settings.SettingsEvent.ResetSettingsEvent;

/**
 * Turns interactor actions into SettingsState values and forwards view events to the interactor.
 */
public final class SettingsViewModel extends BaseViewModel<SettingsState, SettingsEvent, SettingsAction> implements ISettingsContract.ViewModel {

    private final SettingsState state;
    private final ISettingsContract.ISettingsInteractor interactor;
    private final Scope scope;

    public SettingsViewModel(ISettingsContract.ISettingsInteractor settingsInteractor) {
        Intrinsics.checkParameterIsNotNull(settingsInteractor, "settingsInteractor");
        this.interactor = settingsInteractor;
        this.scope = getKoin().getScope("SETTINGS_SCOPE");
        // The mask 127 (binary 1111111) marks all seven arguments as defaulted, so the nulls
        // passed here are not used as values.
        this.state = new SettingsState(null, null, null, null, null, null, null, 127, null);
        // Subscribed last, after state exists, because handled actions write into it.
        onPushReceived(settingsInteractor.getActions());
    }

    @Override
    protected Scope getScope() {
        return this.scope;
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // The interactor must also be a LifecycleObserver, otherwise this cast throws
        // ClassCastException.
        lifecycle.addObserver((LifecycleObserver) this.interactor);
    }

    @Override
    public void onAction(@NotNull SettingsAction action) {
        // Only SettingsAction instances may arrive here. Any other marker fails the cast.
        handleAction((SettingsAction) action);
    }

    @Override
    public void onEvent(@NotNull SettingsEvent event) {
        // Only SettingsEvent instances may arrive here. Any other marker fails the cast.
        handleEvent((SettingsEvent) event);
    }

    @NotNull
    @Override
    public SettingsState getState() {
        return this.state;
    }

    /**
     * Actions of any other subtype are ignored and leave the state untouched.
     */
    protected void handleAction(@NotNull SettingsAction settingsAction) {
        Intrinsics.checkParameterIsNotNull(settingsAction, "action");
        if (settingsAction instanceof ShowLoadingAction) {
            getState().getLoading().setValue(Boolean.valueOf(true));
        } else if (settingsAction instanceof HideLoadingAction) {
            getState().getLoading().setValue(Boolean.valueOf(false));
        } else if (settingsAction instanceof LoginStateAction) {
            // A login result also ends loading, so no separate HideLoadingAction is needed after
            // it.
            getState().getLoading().setValue(Boolean.valueOf(false));
            getState().getLogin().setValue(Boolean.valueOf(((LoginStateAction) settingsAction).isLoggedIn()));
        } else if (settingsAction instanceof SetupAction) {
            getState().getUsername().setValue(((SetupAction) settingsAction).getUsername());
            getState().getFingerprintVisible().setValue(Boolean.valueOf(((SetupAction) settingsAction).isFingerprintVisible()));
            getState().getFingerprintChecked().setValue(Boolean.valueOf(((SetupAction) settingsAction).isFingerprintChecked()));
            getState().getPinChecked().setValue(Boolean.valueOf(((SetupAction) settingsAction).isPinChecked()));
            // The change-PIN entry is shown exactly when a PIN is set.
            getState().getChangePinVisible().setValue(Boolean.valueOf(((SetupAction) settingsAction).isPinChecked()));
        } else if (settingsAction instanceof RefreshedPinAction) {
            getState().getPinChecked().setValue(Boolean.valueOf(((RefreshedPinAction) settingsAction).isPinChecked()));
            getState().getChangePinVisible().setValue(Boolean.valueOf(((RefreshedPinAction) settingsAction).isPinChecked()));
            // Without a PIN, the fingerprint option is hidden along with the change-PIN entry.
            getState().getFingerprintVisible().setValue(Boolean.valueOf(((RefreshedPinAction) settingsAction).isPinChecked()));
        } else if (settingsAction instanceof FingerprintChangedAction) {
            getState().getFingerprintChecked().setValue(Boolean.valueOf(((FingerprintChangedAction) settingsAction).isFingerprintChecked()));
        } else if (settingsAction instanceof PinChangedAction) {
            getState().getFingerprintVisible().setValue(Boolean.valueOf(((PinChangedAction) settingsAction).isPinChecked()));
            getState().getPinChecked().setValue(Boolean.valueOf(((PinChangedAction) settingsAction).isPinChecked()));
            getState().getChangePinVisible().setValue(Boolean.valueOf(((PinChangedAction) settingsAction).isPinChecked()));
        }
    }

    /**
     * Events not matched below are dropped without reaching the interactor.
     */
    protected void handleEvent(@NotNull SettingsEvent settingsEvent) {
        Intrinsics.checkParameterIsNotNull(settingsEvent, "event");
        if (settingsEvent instanceof LoadSettingsEvent) {
            this.interactor.loadSettings();
        } else if (settingsEvent instanceof FingerprintChangedEvent) {
            this.interactor.setFingerprintEnabled(((FingerprintChangedEvent) settingsEvent).isFingerprintChecked());
        } else if (settingsEvent instanceof PinChangedEvent) {
            this.interactor.setPinEnabled(((PinChangedEvent) settingsEvent).isPinChecked());
        } else if (settingsEvent instanceof ResetSettingsEvent) {
            this.interactor.changePin();
        } else if (settingsEvent instanceof OpenNotificationSettingsEvent) {
            this.interactor.login();
        } else if (settingsEvent instanceof OpenSecuritySettingsEvent) {
            this.interactor.openSecuritySettings();
        }
    }
}
