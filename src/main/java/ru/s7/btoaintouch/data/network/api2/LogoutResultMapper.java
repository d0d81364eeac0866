/*
 * Maps a logout response to true without reading it. Errors on the stream skip map, so they reach
 * the subscriber as errors, not false.
 */
package ru.s7.btoaintouch.data.network.api2;

import io.reactivex.functions.Function;

import ru.s7.btoaintouch.data.network.model.responses.DetailResponse;
import ru.s7.btoaintouch.data.network.model.responses.OkResponse;

/**
 * Любой успешный ответ на логаут превращает в true.
 */
final class LogoutResultMapper implements Function<DetailResponse<OkResponse>, Boolean> {
    /**
     * It holds no state, so one shared instance serves every call.
     */
    static final LogoutResultMapper INSTANCE = new LogoutResultMapper();

    @Override
    public Boolean apply(DetailResponse<OkResponse> detailResponse) {
        return true;
    }
}
