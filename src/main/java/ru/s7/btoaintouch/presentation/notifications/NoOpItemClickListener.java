/*
 * Default item-click callback for the notifications list: it takes a row position, does nothing
 * with it and returns Unit.
 */
package ru.s7.btoaintouch.presentation.notifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Обработчик нажатия на элемент списка по умолчанию, ничего не делает
final class NoOpItemClickListener extends Lambda implements Function1 {
    public static final NoOpItemClickListener instance = new NoOpItemClickListener();

    NoOpItemClickListener() {
        super(1);
    }

    @Override
    public Object invoke(Object position) {
        // The position arrives boxed as an Object, so it is unboxed through Number and passed to
        // the int-taking onItemClick.
        onItemClick(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void onItemClick(int position) {}
}
