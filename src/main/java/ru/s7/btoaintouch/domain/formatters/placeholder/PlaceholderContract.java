/*
 * Declares an interface that has no methods.
 */
package ru.s7.btoaintouch.domain.formatters.placeholder;

public interface PlaceholderContract {
}
