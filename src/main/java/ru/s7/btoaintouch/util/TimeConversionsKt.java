/*
 * Converts between milliseconds and seconds. Seconds truncate toward zero, so 1999 becomes 1.
 */
package ru.s7.btoaintouch.util;

public final class TimeConversionsKt {
    public static final long toSeconds(long receiver$0) {
        return receiver$0 / 1000;
    }

    public static final long toMillis(long receiver$0) {
        return 1000 * receiver$0;
    }
}
