/*
 * Declares how a numeric timestamp becomes a display string.
 */
package ru.s7.btoaintouch.domain.formatters.date;

public interface DateFormatter {
    String format(long timestamp);
}
