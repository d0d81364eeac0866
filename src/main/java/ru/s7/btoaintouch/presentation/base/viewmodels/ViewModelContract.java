/*
 * Contract each view model exposes: current screen state of type S, a hook that receives the
 * screen's Lifecycle, and a PublishSubject carrying events of type E.
 */
package ru.s7.btoaintouch.presentation.base.viewmodels;

import android.arch.lifecycle.Lifecycle;

import io.reactivex.subjects.PublishSubject;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.state.BaseState;

public interface ViewModelContract<S extends BaseState, E extends ViewMarker, A extends BaseMarker> {

    S getState();

    void bindLifecycle(Lifecycle lifecycle);

    PublishSubject<E> getEvents();

}
