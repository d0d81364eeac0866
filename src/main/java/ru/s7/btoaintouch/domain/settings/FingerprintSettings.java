package ru.s7.btoaintouch.domain.settings;

/**
 * Contract for fingerprint unlock state, covering the user toggle, device availability and
 * registration.
 */
public interface FingerprintSettings {
    void setListener(android.support.v4.a.a.a_2.a_3 listener);

    void setEnabled(boolean isEnabled);

    boolean isEnabled();

    void setFingerprintAvailable(boolean isAvailable);

    boolean isAvailable();

    boolean registerFingerprint();

    boolean hasFingerprints();

    void reset();
}
