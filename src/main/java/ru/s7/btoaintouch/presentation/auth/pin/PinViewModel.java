/*
 * Connects the PIN screen to an interactor resolved through Koin: user events become interactor
 * calls, and actions from the interactor become PinState updates. The interactor is looked up
 * lazily under the pin name from the PinScreen, and the constructor subscribes to its actions
 * before calling start(). onEvent and onAction only delegate to handleEvent and handleAction,
 * which dispatch through instanceof chains and ignore any unmatched subtype.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

import kotlin.Lazy;
import kotlin.LazyKt;

import ru.s7.btoaintouch.domain.contracts.auth.PinContract;
import ru.s7.btoaintouch.domain.screen.content.PinScreen;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class PinViewModel extends BaseViewModel<PinState, PinEvent, PinAction> implements PinContract.IPinViewModel {

    /**
     * Looked up by the name PIN_SCOPE when the instance is created, and handed out by getScope().
     */
    private final org.koin.core.scope.Scope scope = getKoin().getScope("PIN_SCOPE");

    /**
     * Holds the interactor after first access; the InteractorProvider runs once, on that access.
     */
    private final Lazy pinInteractor;

    /**
     * Mask 255 gives every field a fresh MutableLiveData, so setValue through any getter has a
     * holder to write to.
     */
    private final PinState state = new PinState(null, null, null, null, null, null, null, null, 255, null);

    @Override
    protected org.koin.core.scope.Scope getScope() {
        return this.scope;
    }



    private final PinContract.PinInteractor getInteractor() {
        return (PinContract.PinInteractor) this.pinInteractor.getValue();
    }

    /**
     * Each branch writes only the fields it lists, and the rest keep their previous values.
     * LoginInitAction leaves progress untouched and shows the reset button, while SetupInitAction
     * resets progress to 0 and leaves reset button visibility alone.
     */
    protected void handleAction(final PinAction action) {
        if (action instanceof PinAction.LoginInitAction) {
            getState()
                    .getLabel()
                    .setValue(((PinAction.LoginInitAction) action).getLabel());
            getState()
                    .getSecondLabel()
                    .setValue(((PinAction.LoginInitAction) action).getSecondLabel());
            getState()
                    .getBackspaceVisible()
                    .setValue(false);
            getState()
                    .getBackButtonIsVisible()
                    .setValue(false);
            getState()
                    .getResetButtonIsVisible()
                    .setValue(true);
        } else if (action instanceof PinAction.SetupInitAction) {
            getState()
                    .getLabel()
                    .setValue(((PinAction.SetupInitAction) action).getLabel());
            getState()
                    .getSecondLabel()
                    .setValue(((PinAction.SetupInitAction) action).getSecondLabel());
            getState()
                    .getProgress()
                    .setValue(0);
            getState()
                    .getBackspaceVisible()
                    .setValue(false);
            getState()
                    .getBackButtonIsVisible()
                    .setValue(false);
        } else if (action instanceof PinAction.InProgressAction) {
            getState()
                    .getProgress()
                    .setValue(((PinAction.InProgressAction) action).getLength());
            getState()
                    .getBackspaceVisible()
                    .setValue(((PinAction.InProgressAction) action).isBackspaceVisible());
            // A progress update clears any error set by an earlier error action.
            getState()
                    .getError()
                    .setValue(null);
        } else if (action instanceof PinAction.LoginErrorAction) {
            // Login errors also end loading, unlike SetupErrorAction, which leaves loading
            // unchanged.
            getState()
                    .getLoading()
                    .setValue(false);
            getState()
                    .getProgress()
                    .setValue(0);
            getState()
                    .getBackspaceVisible()
                    .setValue(false);
            getState()
                    .getError()
                    .setValue(((PinAction.LoginErrorAction) action).getError());
        } else if (action instanceof PinAction.SetupErrorAction) {
            getState()
                    .getProgress()
                    .setValue(0);
            getState()
                    .getBackspaceVisible()
                    .setValue(false);
            getState()
                    .getError()
                    .setValue(((PinAction.SetupErrorAction) action).getError());
        } else if (action instanceof PinAction.LoadingAction) {
            getState()
                    .getLoading()
                    .setValue(true);
        } else if (action instanceof PinAction.ClearAction) {
            // ClearAction and IdleAction both set progress to 4; only IdleAction also turns
            // loading off.
            getState()
                    .getProgress()
                    .setValue(4);
        } else if (action instanceof PinAction.IdleAction) {
            getState()
                    .getLoading()
                    .setValue(false);
            getState()
                    .getProgress()
                    .setValue(4);
        }
    }

    /**
     * Each event maps to one interactor call; the digit is the only data passed on.
     */
    protected void handleEvent(final PinEvent event) {
        if (event instanceof PinEvent.DigitEnteredEvent) {
            this.getInteractor().onDigitEntered(((PinEvent.DigitEnteredEvent) event).getDigit());
        } else if (event instanceof PinEvent.BackspaceEvent) {
            this.getInteractor().onDelete();
        } else if (event instanceof PinEvent.ConfirmEvent) {
            // ConfirmEvent is routed to onBack().
            this.getInteractor().onBack();
        } else if (event instanceof PinEvent.RetryEvent) {
            this.getInteractor().onSkip();
        } else if (event instanceof PinEvent.ResetEvent) {
            this.getInteractor().onReset();
        }
    }

    @Override
    public void onAction(PinAction action) {
        handleAction(action);
    }

    @Override
    public void onEvent(PinEvent event) {
        handleEvent(event);
    }

    /**
     * pinScreen supplies the name the interactor is resolved under.
     */
    public PinViewModel(final PinScreen pinScreen) {
        super();
        // The interactor is resolved by pin name, with no scope, on the first getInteractor()
        // call, which happens on the next line.
        this.pinInteractor = LazyKt.lazy(new InteractorProvider(this, pinScreen.getPinName(), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
        // The lazy field has to be assigned before this line, because getInteractor() reads it;
        // subscribing before start() means the view model is already listening when the interactor
        // starts.
        this.observeActions(this.getInteractor().getActions());
        this.getInteractor().start();
    }

    @Override
    public PinState getState() {
        return this.state;
    }
}
