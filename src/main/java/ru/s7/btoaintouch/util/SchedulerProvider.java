/*
 * Supplies the background and main schedulers as a parameter to code such as applySchedulers.
 */
package ru.s7.btoaintouch.util;

import io.reactivex.Scheduler;

import org.jetbrains.annotations.NotNull;

public interface SchedulerProvider {
    @NotNull
    Scheduler getIoScheduler();

    @NotNull
    Scheduler getMainScheduler();
}
