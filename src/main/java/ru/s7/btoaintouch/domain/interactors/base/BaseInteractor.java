/*
 * Base for interactors that gives each instance its own action stream. The PublishSubject is
 * created once in the constructor and getActions returns that same subject on every call.
 */
package ru.s7.btoaintouch.domain.interactors.base;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class BaseInteractor<Action extends BaseMarker> implements ActionSource<Action> {
    private final PublishSubject<Action> actions;

    public BaseInteractor() {
        PublishSubject<Action> publishSubject = PublishSubject.create();
        // Kotlin null check on the created subject; it throws if create returned null.
        Intrinsics.checkExpressionValueIsNotNull(publishSubject, "PublishSubject.create()");
        this.actions = publishSubject;
    }

    @Override
    public PublishSubject<Action> getActions() {
        return this.actions;
    }
}
