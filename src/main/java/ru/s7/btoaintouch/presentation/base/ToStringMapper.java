/*
 * Maps each CharSequence from the text-change stream to a String through one shared instance;
 * apply casts its input, so it accepts only CharSequence values.
 */
package ru.s7.btoaintouch.presentation.base;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ToStringMapper<T, R> implements Function<T, R> {
    public static final ToStringMapper INSTANCE = new ToStringMapper();

    public final String toText(CharSequence it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.toString();
    }

    @Override
    public Object apply(Object o) {
        return toText((CharSequence) o);
    }
}
