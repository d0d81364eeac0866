/*
 * Lists push notification kinds, each with a numeric id and the class meant to hold its data. The
 * companion maps an incoming id back to a kind and falls back to ALL.
 */
package ru.s7.btoaintouch.data.push.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PushNotificationType {
    ALL(0, PushNotificationData.class),
    ARTICLE(1, PushNotificationArticleData.class);

    public static final Companion Companion = new Companion(null);

    private final int id;
    private final Class<?> dataClass;

    PushNotificationType(int id, Class<?> dataClass) {
        this.id = id;
        this.dataClass = dataClass;
    }

    public final Class<?> getDataClass() {
        return dataClass;
    }

    public final int getId() {
        return id;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Scans values() in declaration order and returns the first constant whose id matches. For
         * example, 1 returns ARTICLE and 0 returns ALL, while null or an id that matches nothing,
         * such as 5, also yields ALL.
         */
        public final PushNotificationType getPushNotificationTypeById(Integer id) {
            for (PushNotificationType type : PushNotificationType.values()) {
                int typeId = type.getId();
                // The null check has to come first, because typeId == id unboxes id and would
                // throw on null.
                if (id != null && typeId == id) {
                    return type;
                }
            }
            return ALL;
        }
    }
}
