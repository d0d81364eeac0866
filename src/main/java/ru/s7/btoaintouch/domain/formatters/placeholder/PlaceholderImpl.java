/*
 * Implements PlaceholderContract with an empty constructor and no state.
 */
package ru.s7.btoaintouch.domain.formatters.placeholder;

public final class PlaceholderImpl implements PlaceholderContract {

    public PlaceholderImpl() {
    }
}
