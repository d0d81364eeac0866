/*
 * A Notification subtype that adds nothing but its type, letting handleLocalNotification accept
 * only local ones.
 */
package ru.s7.btoaintouch.domain.notices;

import java.io.Serializable;

public final class LocalNotification extends Notification implements Serializable {
    public LocalNotification(String id, long timestamp, String title, String message, Long payload) {
        super(id, timestamp, title, message, payload);
    }
}
