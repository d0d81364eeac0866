/*
 * An empty BaseState, so the push view model exposes no observable values.
 */
package ru.s7.btoaintouch.presentation.push;

import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class NotificationState implements BaseState {
}
