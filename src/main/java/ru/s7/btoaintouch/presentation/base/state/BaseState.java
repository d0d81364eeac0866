package ru.s7.btoaintouch.presentation.base.state;

/**
 * Marker interface for screen states.
 */
public interface BaseState {

}
