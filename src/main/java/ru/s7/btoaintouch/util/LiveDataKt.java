/*
 * Adds a LiveData helper that observes for as long as the LifecycleOwner allows and passes each
 * emitted value to a Kotlin function, so callers never write a null check themselves.
 */
package ru.s7.btoaintouch.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LiveDataKt {
    // Forwards only non-null values to the observer.
    public static final <T> void observeNonNull(@NotNull LiveData<T> receiver$0, @NotNull LifecycleOwner owner, @NotNull final Function1<? super T, Unit> observer) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        receiver$0.observe(owner, new Observer<T>() {
            public final void onChanged(T t) {
                // Null updates are dropped without any call, so the function only ever receives a
                // non-null T.
                if (t != null) {
                    observer.invoke(t);
                }
            }
        });
    }
}
