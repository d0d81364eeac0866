package ru.s7.btoaintouch.presentation.base.actions;

/**
 * Базовый маркерный интерфейс
 */
public interface BaseMarker {
}
