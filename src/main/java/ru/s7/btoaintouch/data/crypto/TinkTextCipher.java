package ru.s7.btoaintouch.data.crypto;

import android.content.Context;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.text.Charsets;

/**
 * Encrypts and decrypts strings using AEAD from Google TINK.
 * Encoded strings are base64-encoded.
 */
public final class TinkTextCipher implements TextCipher {

    /**
     * The same associated data must be passed to encrypt and decrypt, or a ciphertext will not
     * decrypt.
     */
    private final byte[] associatedData = new byte[0];

    private final Context context;

    /**
     * Stays null if the constructor setup throws; decrypt then returns its input unchanged and
     * encrypt throws, so nothing is stored in plain text.
     */
    private Aead aead;

    public TinkTextCipher(Context context) {
        this.context = context;

        try {
            // Registers the Tink configuration
            com.google.crypto.tink.Config.register(com.google.crypto.tink.config.TinkConfig.LATEST);
            aead = AeadFactory.getPrimitive(loadKeysetHandle());
        } catch (Exception e) {
            timber.log.Timber.e("Exception: " + e.getClass() + " - " + e.getMessage());
        }
    }

    /**
     * The keyset lives in shared preferences under these names and is wrapped by the keystore
     * master key. Changing any name or the URI loads a different keyset, so earlier ciphertexts no
     * longer decrypt.
     */
    private KeysetHandle loadKeysetHandle() throws IOException, GeneralSecurityException {
        final AndroidKeysetManager keysetManager = new AndroidKeysetManager.Builder().
            withSharedPref(context, "TINK_KEY", "TINK_PREFS_KEY") // Keyset shared prefs key
            .withKeyTemplate(com.google.crypto.tink.aead.AeadKeyTemplates.AES256_GCM)
            .withMasterKeyUri("android-keystore://s7_virtual_manager_master_key")
            .build();
        return keysetManager.getKeysetHandle();
    }

    @Override
    public String encrypt(String plainText) {
        if (aead != null) {

            try {
                // On any exception the error is logged and rethrown; the plain string is never
                // returned.
                byte[] bytes = plainText.getBytes(Charsets.UTF_8);
                bytes = aead.encrypt(bytes, associatedData);
                plainText = Base64.encodeToString(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                timber.log.Timber.e("Exception: " + e.getClass() + " - " + e.getMessage());
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("The cipher could not be set up");
        }

        return plainText;
    }

    @Override
    public String decrypt(String encryptedText) {
        if (aead != null) {

            try {

                // Must use the same Base64 flags as encrypt. DEFAULT output contains line breaks,
                // which decode accepts.
                byte[] bytes = Base64.decode(encryptedText, Base64.DEFAULT);
                bytes = aead.decrypt(bytes, associatedData);
                encryptedText = new String(bytes, Charsets.UTF_8);
            } catch (Exception e) {
                timber.log.Timber.e("Exception: " + e.getClass() + " - " + e.getMessage());
            }
        }
        return encryptedText;
    }

}
