/*
 * Callback that receives a single text message.
 */
package ru.s7.btoaintouch.presentation.base.screen;

public interface MessageListener {
    void onMessage(String message);
}
