package ru.s7.btoaintouch.data.crypto;

/**
 * Encrypts and decrypts strings
 */
public interface TextCipher {

    /**
     * Returns a form of plainText that decrypt turns back into the same string.
     */
    String encrypt(String plainText);

    String decrypt(String encryptedText);
}
