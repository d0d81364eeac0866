/*
 * Contract for a view that displays a given notification or hides it.
 */
package ru.s7.btoaintouch.presentation.push;

import ru.s7.btoaintouch.domain.notices.Notification;

public interface NotificationView {

    void render(Notification notificationData);

    void hide();
}
