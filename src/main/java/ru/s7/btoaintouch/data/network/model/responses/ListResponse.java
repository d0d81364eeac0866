/*
 * Wraps a list of ServerData items from the server together with an optional error code and error
 * message. Any of the three may be null, so an empty result and a missing list are different
 * states.
 */
package ru.s7.btoaintouch.data.network.model.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ListResponse<ServerData> {
    private final List<ServerData> data;
    private final Integer errorCode;
    private final String errorMessage;

    public ListResponse() {
        // Mask 7 sets all three bits, leaving data, errorCode and errorMessage null.
        this(null, null, null, 7, null);
    }

    public ListResponse(List<? extends ServerData> data, Integer errorCode, String errorMessage) {
        // Casting away the wildcard keeps the same list object, and items read from it stay
        // correctly typed.
        this.data = (List<ServerData>) data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public ListResponse(List data, Integer errorCode, String errorMessage, int mask,
                        DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : errorCode,
                (mask & 4) != 0 ? null : errorMessage);
    }

    public final List<ServerData> getData() {
        return data;
    }

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
