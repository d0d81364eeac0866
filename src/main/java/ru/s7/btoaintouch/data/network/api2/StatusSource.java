package ru.s7.btoaintouch.data.network.api2;

import io.reactivex.Observable;

/**
 * Source of a Boolean status, returned wrapped in an Observable.
 */
public interface StatusSource {
    Observable<Boolean> getStatus();
}
