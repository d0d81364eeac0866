package ru.s7.btoaintouch.presentation.base.actions;

/**
 * Маркерный интерфейс, расширяющий {@link BaseMarker}
 */
public interface ToolbarMarker extends BaseMarker {
}
