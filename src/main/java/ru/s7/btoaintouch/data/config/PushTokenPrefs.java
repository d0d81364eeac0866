/*
 * Keeps the push token, and whether it was sent to the server, as two preference entries that are
 * read and written on each call with no caching.
 */
package ru.s7.btoaintouch.data.config;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import ru.s7.btoaintouch.util.PrefsKt;

public final
class PushTokenPrefs implements PushTokenStorage {

    @NotNull private final Context context;

    public
    PushTokenPrefs(@NotNull Context context) {
       super();
       this.context = context;
    }

    @NotNull
    @Override
    public
    String getPushToken() {
      // An empty string means no token has been stored; subscribeIfNeeded checks for that.
      return PrefsKt.getString(context, "PUSH_TOKEN_KEY", "");
    }

    @Override
    public
    void savePushToken(@NotNull String token) {
        // Saving a token leaves the sent flag as it was.
        PrefsKt.putString(context, "PUSH_TOKEN_KEY", token);
    }

    @Override
    public
    void setPushTokenSent(boolean value) {
      PrefsKt.putBoolean(context, "PUSH_TOKEN_SENT_KEY", value);
    }

    @Override
    public
    boolean isPushTokenSent() {
      return PrefsKt.getBoolean(context, "PUSH_TOKEN_SENT_KEY", false);
    }
}
