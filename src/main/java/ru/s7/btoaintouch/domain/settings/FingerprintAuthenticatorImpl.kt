/*
 * Handles fingerprint authentication and the flags around it. authenticate() builds a cipher over
 * a newly generated keystore key that requires user authentication. It then passes that cipher to
 * FingerprintManagerCompat with the callback given to setListener, and opens an error dialog
 * instead if cipher setup fails. The locked and never-had-fingerprint flags are stored through
 * context helpers and are separate from the authentication flow.
 */
package ru.s7.btoaintouch.domain.settings

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import me.aartikov.alligator.Navigator
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.screen.dialog.InfoDialogScreen
import ru.s7.btoaintouch.util.getBoolean
import ru.s7.btoaintouch.util.putBoolean
import java.security.KeyStore
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class FingerprintAuthenticatorImpl(private val context: Context, private val navigator: Navigator) : FingerprintSettings {

    /**
     * setListener must be called before authenticate(). Otherwise authenticate throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var authenticationCallback: FingerprintManagerCompat.AuthenticationCallback
    private val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from(context)

    private fun authenticate(cipher: Cipher) {

        val cryptoObject = FingerprintManagerCompat.CryptoObject(cipher)
        val cancellationSignal = CancellationSignal()
        // Flags 0 and a null handler are passed; the outcome is delivered only through
        // authenticationCallback.
        fingerprintManager.authenticate(
                cryptoObject,
                0,
                cancellationSignal,
                authenticationCallback,
                null
        )
    }

    // Generates a fresh key store key that can only be used after user authentication
    @TargetApi(Build.VERSION_CODES.M)
    private fun createCipher(): Cipher? {
        // A random name means every call generates a new key rather than reusing an earlier one.
        val keyName: String = UUID.randomUUID().toString()
        return try {
            val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // load(null) initialises the Android keystore, which must happen before keys can be
            // read from it.
            keyStore.load(null)
            val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore")
            val spec = KeyGenParameterSpec
                    .Builder(keyName,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            keyGenerator.init(spec)
            keyGenerator.generateKey()
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            keyStore.load(null)
            val key: SecretKey = keyStore.getKey(keyName, null) as SecretKey
            cipher.init(Cipher.ENCRYPT_MODE, key)
            cipher
        } catch (e: Exception) {
            timber.log.Timber.e("Exception: " + e.javaClass + " - " + e.message)
            null
        }
    }

    override fun setListener(callback: FingerprintManagerCompat.AuthenticationCallback) {
        authenticationCallback = callback
    }

    override fun setNeverHadFingerprint(neverHadFingerprint: Boolean) {
        context.putBoolean("NEVER_HAD_FINGERPRINT_KEY", neverHadFingerprint)
    }

    override fun isNeverHadFingerprint(): Boolean {
        // Defaults to true when nothing has been stored yet.
        return context.getBoolean("NEVER_HAD_FINGERPRINT_KEY", true)
    }

    override fun setLocked(locked: Boolean) {
        context.putBoolean("FINGERPRINT_KEY", locked)
    }

    override fun isLocked(): Boolean {
        // Defaults to false, so this reports not locked until setLocked(true) has been stored.
        return context.getBoolean("FINGERPRINT_KEY", false)
    }

    override fun isAvailable(): Boolean {
        // Only checks for the sensor; whether any fingerprint is enrolled is checked separately by
        // hasFingerprints.
        return fingerprintManager.isHardwareDetected()
    }

    override fun hasFingerprints(): Boolean {
        return fingerprintManager.hasEnrolledFingerprints()
    }

    override fun authenticate() {
        val cipher = createCipher()
        // A null cipher means key or cipher setup threw; an error dialog is shown and no
        // fingerprint request is made.
        if (cipher == null) {
            navigator
                    .goForward(
                            InfoDialogScreen(
                                    R.string.error, null, R.string.error_unexpected, null, null, null, false
                            )
                    )
            return
        }
        authenticate(cipher)
    }
}
