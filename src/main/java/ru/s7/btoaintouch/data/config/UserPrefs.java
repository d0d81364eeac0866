package ru.s7.btoaintouch.data.config;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.util.PrefsKt;

/**
 * Stores username, password and display name encrypted with TextCipher; the anonymous flag is
 * read from the stored username on each call.
 */
public final
class UserPrefs implements UserStorage {


    @NotNull  private final    Context     context;
    @NotNull  private final    TextCipher  encryptor;

    public
    UserPrefs( @NotNull final Context context, @NotNull final TextCipher encryptor) {

        super();
        this.context     =    context;
        this.encryptor   =    encryptor;
    }


    /**
     * ==== USERNAME KEY =========
     */
    @NotNull
    public
    String getUsername() {
       return encryptor.decrypt(PrefsKt.getString(context, "USERNAME_KEY", "__anonymous__"));

    }

    public
    void setUsername(@NotNull String value) {
      PrefsKt.putString(context, "USERNAME_KEY", encryptor.encrypt(value));
    }

    public
    void saveCredentials( @NotNull String username,
                          @NotNull String password,
                          @NotNull String displayName) {
        // Three separate writes in this order; each value is encrypted on its own.
        setUsername(username);
        setPassword(password);
        setDisplayName(displayName);
    }

    /**
     * ==== PASS KEY  =========
     */

    @NotNull
    @Override
    public
    String getPassword() {
      return encryptor.decrypt(PrefsKt.getString(context, "PASSWORD_NAME_KEY", ""));
    }


    public
    void setPassword(@NotNull String value) {

        PrefsKt.putString(context, "PASSWORD_NAME_KEY", encryptor.encrypt(value));
    }

    /**
     * ====  DISPLAY NAME KEY =========
     */
    @NotNull
    @Override
    public
    String getDisplayName() {
       return  encryptor.decrypt(PrefsKt.getString(context, "DISPLAY_NAME_KEY", ""));
    }

    public
    void setDisplayName(@NotNull String value) {

        PrefsKt.putString(context, "DISPLAY_NAME_KEY", encryptor.encrypt(value));
    }

    /**
     * ==== OTHER FUNC ===========
     */
    @Override
    public
    boolean isAnonymous() {
      // Compares the decrypted username, since clearUser stores the marker encrypted
      return kotlin.jvm.internal.Intrinsics.areEqual( getUsername(), "__anonymous__");
    }

    @Override
    public
    void clearUser() {

        // The marker goes through setUsername and is therefore stored encrypted like any username.
        setUsername("__anonymous__");
        setPassword("");
        setDisplayName("");
    }

}
