/*
 * RxJava helpers that place work and delivery on threads. The applySchedulers overloads run an
 * Observable or Single on the io scheduler of a SchedulerProvider and deliver on its main
 * scheduler. applyMainSchedulers keeps both steps on the main scheduler. runDelayed takes no
 * provider: it uses Schedulers.io and the Android main thread directly, so replacing the provider
 * does not change it.
 */
package ru.s7.btoaintouch.util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.TimeUnit;

public final class RxExtensionsKt {
    @NotNull
    public static final <T> Observable<T> applySchedulers(@NotNull Observable<T> receiver$0, @NotNull SchedulerProvider rxSchedulers) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(rxSchedulers, "rxSchedulers");
        // Order matters only for observeOn: subscribeOn acts on the upstream wherever it sits,
        // while observeOn moves every later operator and the subscriber onto the main scheduler.
        Observable<T> observeOn = receiver$0.subscribeOn(rxSchedulers.getIoScheduler()).observeOn(rxSchedulers.getMainScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observeOn, "subscribeOn(rxSchedulers…veOn(rxSchedulers.main())");
        return observeOn;
    }

    @NotNull
    public static final <T> Single<T> applySchedulers(@NotNull Single<T> receiver$0, @NotNull SchedulerProvider rxSchedulers) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(rxSchedulers, "rxSchedulers");
        Single<T> observeOn = receiver$0.subscribeOn(rxSchedulers.getIoScheduler()).observeOn(rxSchedulers.getMainScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observeOn, "subscribeOn(rxSchedulers…veOn(rxSchedulers.main())");
        return observeOn;
    }

    /**
     * Bit 2 defaults the delay to 250 and bit 4 defaults the unit to milliseconds. For example,
     * mask 6 waits 250 ms whatever delay and timeUnits were passed.
     */
    public static void runDelayed$default(Function0 func, long delay, TimeUnit timeUnits, int mask, Object handler) {
        if ((mask & 2) != 0) {
            delay = 250;
        }
        if ((mask & 4) != 0) {
            timeUnits = TimeUnit.MILLISECONDS;
        }
        runDelayed(func, delay, timeUnits);
    }

    // Invokes func on the main thread once the delay has passed.
    public static final void runDelayed(@NotNull Function0<Unit> func, long delay, @NotNull TimeUnit timeUnits) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        Intrinsics.checkParameterIsNotNull(timeUnits, "timeUnits");
        // The returned Disposable is dropped, so the caller gets no handle to cancel the pending
        // call.
        Single.timer(delay, timeUnits).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public final void accept(Long it) {
                // The timer's emitted value is ignored; only its arrival triggers func.
                func.invoke();
            }
        });
    }

    @NotNull
    public static final <T> Single<T> applyMainSchedulers(@NotNull Single<T> receiver$0, @NotNull SchedulerProvider rxSchedulers) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(rxSchedulers, "rxSchedulers");
        // Subscription and delivery both use the main scheduler, so nothing here moves work off
        // that thread.
        Single<T> observeOn = receiver$0.subscribeOn(rxSchedulers.getMainScheduler()).observeOn(rxSchedulers.getMainScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observeOn, "subscribeOn(rxSchedulers…veOn(rxSchedulers.main())");
        return observeOn;
    }
}
