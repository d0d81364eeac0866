/*
 * Declares fingerprint state flags, availability checks, a callback setter and an authenticate
 * call.
 */
package ru.s7.btoaintouch.domain.settings;

public interface FingerprintSettings {
    /**
     * Sets the support-library callback that receives the authentication outcome.
     */
    void setListener(android.support.v4.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback listener);

    void setNeverHadFingerprint(boolean neverHadFingerprint);

    boolean isNeverHadFingerprint();

    void setLocked(boolean isLocked);

    boolean isAvailable();

    boolean isLocked();

    boolean hasFingerprints();

    void authenticate();
}
