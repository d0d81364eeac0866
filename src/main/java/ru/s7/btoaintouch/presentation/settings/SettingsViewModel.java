/*
 * Keeps the settings screen state and connects it to the settings interactor in both directions.
 * View input enters through onEvent and handleEvent, which turn each SettingsEvent into one
 * interactor call. Interactor results arrive on the stream subscribed in the constructor and
 * through onAction and handleAction, which write the matching values into the single
 * SettingsState. bindLifecycle registers the interactor as an observer of a given lifecycle, which
 * requires the interactor to implement LifecycleObserver.
 */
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

public final class SettingsViewModel extends BaseViewModel<SettingsState, SettingsEvent, SettingsAction> implements ISettingsContract.ViewModel {

    private final SettingsState state;
    private final ISettingsContract.ISettingsInteractor interactor;
    private final Scope scope;

    public SettingsViewModel(ISettingsContract.ISettingsInteractor settingsInteractor) {
        Intrinsics.checkParameterIsNotNull(settingsInteractor, "settingsInteractor");
        this.interactor = settingsInteractor;
        // Fetched once by name and returned by every getScope call.
        this.scope = getKoin().getScope("SETTINGS_SCOPE");
        // Created once and never replaced; handleAction only sets values held inside it.
        this.state = new SettingsState(null, null, null, null, null, null, null, 127, null);
        // Subscribed after every field is assigned, so actions that arrive at once find the state
        // ready.
        observeActions(settingsInteractor.getActions());
    }

    @Override
    protected Scope getScope() {
        return this.scope;
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // The cast throws ClassCastException if the interactor does not implement
        // LifecycleObserver.
        lifecycle.addObserver((LifecycleObserver) this.interactor);
    }

    @Override
    public void onAction(@NotNull SettingsAction action) {
        // Public entry point for interactor results; handleAction rejects null before dispatching.
        handleAction(action);
    }

    @Override
    public void onEvent(@NotNull SettingsEvent event) {
        // Public entry point for view input; handleEvent rejects null before dispatching.
        handleEvent(event);
    }

    @NotNull
    @Override
    public SettingsState getState() {
        return this.state;
    }

    protected void handleAction(@NotNull SettingsAction action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        // Checks each known subtype in turn, and an action that matches none of them changes
        // nothing.
        if (action instanceof ShowLoadingAction) {
            getState().getLoading().setValue(true);
        } else if (action instanceof HideLoadingAction) {
            getState().getLoading().setValue(false);
        } else if (action instanceof LoginStateAction) {
            // A login result also sets the loading flag to false, before the login value is
            // written.
            getState().getLoading().setValue(false);
            getState().getLogin().setValue(((LoginStateAction) action).isLoggedIn());
        } else if (action instanceof SetupAction) {
            getState().getUsername().setValue(((SetupAction) action).getUsername());
            getState().getFingerprintVisible().setValue(((SetupAction) action).isFingerprintVisible());
            getState().getFingerprintChecked().setValue(((SetupAction) action).isFingerprintChecked());
            getState().getPinChecked().setValue(((SetupAction) action).isPinChecked());
            // Change-PIN visibility follows pinChecked. For example, SetupAction("a", true, false,
            // true) gives username a, fingerprintVisible true, fingerprintChecked false,
            // pinChecked true and changePinVisible true.
            getState().getChangePinVisible().setValue(((SetupAction) action).isPinChecked());
        } else if (action instanceof RefreshedPinAction) {
            // Refreshed and changed PIN states set the same three values to one flag. With false,
            // pinChecked, changePinVisible and fingerprintVisible all become false, while
            // fingerprintChecked keeps its old value.
            getState().getPinChecked().setValue(((RefreshedPinAction) action).isPinChecked());
            getState().getChangePinVisible().setValue(((RefreshedPinAction) action).isPinChecked());
            getState().getFingerprintVisible().setValue(((RefreshedPinAction) action).isPinChecked());
        } else if (action instanceof FingerprintChangedAction) {
            // Only the checked value changes; fingerprint visibility is left as it is.
            getState().getFingerprintChecked().setValue(((FingerprintChangedAction) action).isFingerprintChecked());
        } else if (action instanceof PinChangedAction) {
            getState().getFingerprintVisible().setValue(((PinChangedAction) action).isPinChecked());
            getState().getPinChecked().setValue(((PinChangedAction) action).isPinChecked());
            getState().getChangePinVisible().setValue(((PinChangedAction) action).isPinChecked());
        }
    }

    protected void handleEvent(@NotNull SettingsEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Each event maps to exactly one interactor call and writes no state here, since state
        // changes only through handleAction. Unknown subtypes are ignored.
        if (event instanceof LoadSettingsEvent) {
            this.interactor.loadSettings();
        } else if (event instanceof FingerprintChangedEvent) {
            this.interactor.setFingerprintEnabled(((FingerprintChangedEvent) event).isFingerprintChecked());
        } else if (event instanceof PinChangedEvent) {
            this.interactor.setPinEnabled(((PinChangedEvent) event).isPinChecked());
        } else if (event instanceof ResetSettingsEvent) {
            this.interactor.changePin();
        } else if (event instanceof OpenNotificationSettingsEvent) {
            this.interactor.login();
        } else if (event instanceof OpenSecuritySettingsEvent) {
            this.interactor.requestLogout();
        }
    }
}
