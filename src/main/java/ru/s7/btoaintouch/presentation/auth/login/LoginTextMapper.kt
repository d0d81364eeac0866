/*
 * Rx mapper that turns each login field text snapshot into an immutable String.
 */
package ru.s7.btoaintouch.presentation.auth.login

import io.reactivex.functions.Function

object LoginTextMapper : Function<CharSequence, String> {
    override fun apply(it: CharSequence): String = it.toString()
}
