/*
 * Lets a caller set how many digit indicators appear filled.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

public interface PinProgress {
    void setProgress(int digits);
}
