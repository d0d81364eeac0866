/*
 * Result handler for push token registration that ignores the Boolean it gets, shared through one
 * static instance.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import io.reactivex.functions.Consumer;

final class TokenResultConsumer<T> implements Consumer<Boolean> {
    public static final TokenResultConsumer instance = new TokenResultConsumer();

    @Override
    public final void accept(Boolean bool) {
    }
}
