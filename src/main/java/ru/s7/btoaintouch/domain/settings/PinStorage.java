/*
 * Declares PIN storage operations and holds a static helper that decides whether a PIN is set.
 */
package ru.s7.btoaintouch.domain.settings;

public interface PinStorage {
    void savePin(String pin);

    void setNeverHadPin(boolean neverHadPin);

    boolean isNeverHadPin();

    String getPin();

    boolean checkPin(String pin);

    boolean hasPin();

    final class PinStorageDefaults {
        /**
         * Returns false for a null or empty PIN, so a stored empty string counts as no PIN at all.
         */
        public static boolean isPinSet(PinStorage storage) {
            String pin = storage.getPin();
            return pin != null && (pin.length() > 0);
        }
    }
}
