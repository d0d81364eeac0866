package ru.s7.btoaintouch.presentation.base.marker;

/**
 * Marker interface.
 */
public interface ViewMarker {

}
