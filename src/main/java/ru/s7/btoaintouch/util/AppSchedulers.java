/*
 * Supplies RxJava's shared io pool for background work and the Android main thread for results.
 * The private constructor leaves INSTANCE as the only object, and each call fetches the library's
 * scheduler anew, so nothing is stored.
 */
package ru.s7.btoaintouch.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppSchedulers implements SchedulerProvider {
    public static final AppSchedulers INSTANCE = new AppSchedulers();

    private AppSchedulers() {
    }

    @Override
    @NotNull
    public Scheduler getIoScheduler() {
        Scheduler io = Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(io, "Schedulers.io()");
        return io;
    }

    @Override
    @NotNull
    public Scheduler getMainScheduler() {
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Intrinsics.checkExpressionValueIsNotNull(mainThread, "AndroidSchedulers.mainThread()");
        return mainThread;
    }
}
