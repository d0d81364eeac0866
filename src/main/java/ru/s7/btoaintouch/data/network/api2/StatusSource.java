package ru.s7.btoaintouch.data.network.api2;

import io.reactivex.Observable;

/**
 * Source of a Boolean status, returned wrapped in j_2.
 */
public interface StatusSource {
    Observable<Boolean> getStatus();
}
