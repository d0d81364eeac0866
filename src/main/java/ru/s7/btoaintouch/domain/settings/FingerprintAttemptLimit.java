/*
 * Enum holding one limit for fingerprint attempts together with the id of its error message
 * resource.
 */
package ru.s7.btoaintouch.domain.settings;

import ru.s7.btoaintouch.R;

/**
 * Лимит попыток ввода отпечатка пальца.
 */
public enum FingerprintAttemptLimit {
    /**
     * The only constant: 9 attempts, paired with the matching error string resource.
     */
    MAX_ATTEMPTS(9, R.string.error_fingerprint_max_attempts);

    private final int attempts;
    private final int messageRes;

    FingerprintAttemptLimit(int attempts, int messageRes) {
        this.attempts = attempts;
        this.messageRes = messageRes;
    }

    public final int getAttempts() {
        return attempts;
    }

    public final int getMessageRes() {
        return messageRes;
    }
}
