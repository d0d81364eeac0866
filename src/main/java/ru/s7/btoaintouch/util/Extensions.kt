/*
 * Each function delegates in one line and keeps no state. RxExtensionsKt applies schedulers and
 * runs delayed work, and PrefsKt reads and writes booleans in a named preferences store.
 */
package ru.s7.btoaintouch.util

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

// Kotlin callers use the Java facades RxExtensionsKt and PrefsKt as extensions with default
// arguments: these forward to them under the same names.

fun <T> Observable<T>.applySchedulers(rxSchedulers: SchedulerProvider): Observable<T> = RxExtensionsKt.applySchedulers(this, rxSchedulers)

fun <T> Single<T>.applySchedulers(rxSchedulers: SchedulerProvider): Single<T> = RxExtensionsKt.applySchedulers(this, rxSchedulers)

/**
 * Defaults to 250 ms. The facade takes the function first and the delay after it, so the arguments
 * are reordered when forwarded.
 */
fun runDelayed(delay: Long = 250, timeUnits: TimeUnit = TimeUnit.MILLISECONDS, func: () -> Unit) = RxExtensionsKt.runDelayed(func, delay, timeUnits)

/**
 * Both boolean helpers default to the same "COMMON_PREFS_KEY" store. A value put without a
 * prefsKey is therefore read back by getBoolean without one.
 */
fun Context.getBoolean(key: String, defaultValue: Boolean, prefsKey: String = "COMMON_PREFS_KEY") = PrefsKt.getBoolean(this, key, defaultValue, prefsKey)

fun Context.putBoolean(key: String, value: Boolean, prefsKey: String = "COMMON_PREFS_KEY") = PrefsKt.putBoolean(this, key, value, prefsKey)
