/*
 * Wraps one server payload of type ServerData together with an optional error code and error
 * message. All three can be null, and nothing here ties the error fields to whether data is
 * present.
 */
package ru.s7.btoaintouch.data.network.model.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DetailResponse<ServerData> {
    private final ServerData data;
    private final Integer errorCode;
    private final String errorMessage;

    public DetailResponse() {
        // Mask 7 covers all three bits, so data, errorCode and errorMessage all start as null.
        this(null, null, null, 7, null);
    }

    public DetailResponse(ServerData data, Integer errorCode, String errorMessage) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public DetailResponse(Object data, Integer errorCode, String errorMessage, int mask,
                          DefaultConstructorMarker marker) {
        // The cast to ServerData is unchecked, so a payload of the wrong type fails only where the
        // result of getData is used.
        this((ServerData) ((mask & 1) != 0 ? null : data), (mask & 2) != 0 ? null : errorCode,
                (mask & 4) != 0 ? null : errorMessage);
    }

    public final ServerData getData() {
        return data;
    }

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
