/*
 * Error handler for push token registration that drops every error, shared through one static
 * instance.
 */
package ru.s7.btoaintouch.domain.interactors.common;

import io.reactivex.functions.Consumer;

final class TokenErrorConsumer<T> implements Consumer<Throwable> {
    public static final TokenErrorConsumer instance = new TokenErrorConsumer();

    @Override
    public final void accept(Throwable th) {
    }
}
