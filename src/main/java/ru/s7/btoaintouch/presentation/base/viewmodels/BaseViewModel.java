package ru.s7.btoaintouch.presentation.base.viewmodels;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;

/**
 * [S]tate - state of the current screen.
 * [E]vent - event received through the subject returned by getEvents().
 * [A]ction - action received through the subject passed to observeActions().
 */
public abstract class BaseViewModel<S extends BaseState, E extends ViewMarker, A extends BaseMarker> extends ViewModel implements org.koin.standalone.KoinComponent, ViewModelContract<S,E,A> {

    /**
     * Called from onCleared after the subscriptions are released, so it must return a non-null
     * scope while the view model is still alive.
     */
    protected abstract org.koin.core.scope.Scope getScope();

    /**
     * Intentionally a no-op; subclasses override it when they need the lifecycle.
     */
    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        // empty
    }

    @Override
    public org.koin.core.KoinContext getKoin() {
        return org.koin.standalone.KoinComponent.DefaultImpls.getKoin(this);
    }

    private final PublishSubject<E> eventSubject;
    /**
     * Not final: observeActions replaces it with the caller's source.
     */
    private PublishSubject<A> actionSubject;


    /**
     * Every subscription made in this class goes here and is released in onCleared.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    /**
     * The event subscription is made here, so events pushed through getEvents() reach
     * dispatchEvent and then onEvent for the whole life of the view model.
     */
    public BaseViewModel() {

        this.eventSubject = io.reactivex.subjects.PublishSubject.create();
        this.actionSubject = PublishSubject.create();

        disposables.add(eventSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<E>() {


            @Override
            public final void accept(E it) {
                dispatchEvent(it);

            }


        }));


    }

    /**
     * Replaces the action source and subscribes to it on the main thread.
     */
    protected final void observeActions(PublishSubject<A> actions) {

        // Only the field is replaced; nothing here releases the subscription made for an earlier
        // source, so calling this twice leaves both sources dispatching.
        this.actionSubject = actions;

        disposables.add(this.actionSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<A>() {

            @Override
            public final void accept(A it) {
                dispatchAction(it);

            }


        }));
    }

    /**
     * Override it in your implementation. Called for every dispatched action.
     */
    protected  void onAction(A action) {

    }

    /**
     * Override it in your implementation. Called for every dispatched event.
     */
    protected void onEvent(E event) {

    }

    /**
     * Method for dispatching actions. In your inheritor use it like
     * this `dispatchAction(Action)`. Avoid using `onAction()` directly
     */
    protected final void dispatchAction(A action) {

        // The concatenation uses the action's toString(); a null action gives "Action: null".
        timber.log.Timber.d("Action: " + action);
        onAction(action);
    }

    /**
     * Counterpart of dispatchAction for events; the subscription made in the constructor calls it
     * for every event.
     */
    protected final void dispatchEvent(E event) {

        timber.log.Timber.d("Event: " + event);
        onEvent(event);
    }

    @Override
    public final PublishSubject<E> getEvents() {
        return eventSubject;
    }

    @Override
    protected void onCleared() {

        // Subscriptions are released before the scope and the framework call, so no action or
        // event is dispatched after the scope is handled.
        disposables.dispose();
        getScope().close();
        super.onCleared();
    }


}
