/*
 * Holds one notification as an immutable, serializable value. The id, title and message are
 * checked non-null at construction, the timestamp and payload are stored as given, and each field
 * has a final getter.
 */
package ru.s7.btoaintouch.domain.notices;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class Notification implements Serializable {
    private final String id;
    private final String message;
    /**
     * Boxed, so null stands for no payload; callers of getPayload must check before unboxing.
     */
    private final Long payload;
    private final long timestamp;
    private final String title;

    /**
     * payload is boxed and may be null; only id, title and message go through Intrinsics.checkParameterIsNotNull, timestamp being
     * primitive.
     */
    public Notification(String id, long timestamp, String title, String message, Long payload) {
        // Each check throws before any field is set, so a rejected argument leaves no partly built
        // object.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.id = id;
        this.timestamp = timestamp;
        this.title = title;
        this.message = message;
        this.payload = payload;
    }

    public final String getId() {
        return this.id;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Long getPayload() {
        return this.payload;
    }
}
