/*
 * Error handler for saving notifications that drops every error, so a failed save is neither
 * reported nor emitted. One static instance is shared.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import io.reactivex.functions.Consumer;

final class NotificationErrorConsumer<T> implements Consumer<Throwable> {
    public static final NotificationErrorConsumer instance = new NotificationErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
