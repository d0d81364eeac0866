/*
 * Contract for anything that exposes its actions as an RxJava PublishSubject, which callers can
 * both emit into and observe.
 */
package ru.s7.btoaintouch.domain.interactors.base;

import io.reactivex.subjects.PublishSubject;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public interface ActionSource<Action extends BaseMarker> {
    PublishSubject<Action> getActions();
}
