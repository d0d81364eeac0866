/*
 * Reads and writes single long, String and boolean values in Android SharedPreferences files
 * chosen by name, with COMMON_PREFS_KEY as the default file. Each getX and putX pair works on the
 * same file and key, so a value written with putLong(ctx, k, v, f) is read back by getLong(ctx, k,
 * d, f). The helpers that take an int mask stand in for omitted Kotlin default arguments. A set
 * bit replaces the matching argument with its default before the call is passed on to the full
 * four-argument method.
 */
package ru.s7.btoaintouch.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefsKt {
    /**
     * Files are opened with Context.MODE_PRIVATE. Every accessor here looks up the named
     * preferences file again on each call.
     */
    public static final long getLong(@NotNull Context receiver$0, @NotNull String key, long defaultValue, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        // A key that was never written returns defaultValue. A key stored under another type
        // throws ClassCastException from SharedPreferences.
        return receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * Bit 4 marks prefsKey as omitted. For example, mask 4 with prefsKey "X" still reads
     * COMMON_PREFS_KEY, while mask 0 reads "X". The handler argument is not read.
     */
    public static long getLong$default(Context context, String key, long defaultValue, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        return getLong(context, key, defaultValue, prefsKey);
    }

    @NotNull
    public static final String getString(@NotNull Context receiver$0, @NotNull String key, @NotNull String defaultValue, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        String value = receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getString(key, defaultValue);
        // A null result becomes a NullPointerException, so callers of this method never receive
        // null; getNullableString is the variant that can return it.
        if (value == null) {
            Intrinsics.throwNpe();
        }
        return value;
    }

    @NotNull
    public static String getString(Context context, String key, String defaultValue, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        return getString(context, key, defaultValue, prefsKey);
    }

    public static final boolean getBoolean(@NotNull Context receiver$0, @NotNull String key, boolean defaultValue, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        return receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        return getBoolean(context, key, defaultValue, prefsKey);
    }

    /**
     * Each put opens its own editor and applies one key, so writing several values costs one apply
     * per value, with no grouping into one commit.
     */
    public static final void putLong(@NotNull Context receiver$0, @NotNull String key, long value, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getLong on the same file already sees the new value.
        receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void putLong$default(Context context, String key, long value, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        putLong(context, key, value, prefsKey);
    }

    /**
     * value is checked for null up front; storing null goes through putNullableString instead.
     */
    public static final void putString(@NotNull Context receiver$0, @NotNull String key, @NotNull String value, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        putString(context, key, value, prefsKey);
    }

    public static final void putBoolean(@NotNull Context receiver$0, @NotNull String key, boolean value, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value, String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        putBoolean(context, key, value, prefsKey);
    }

    @Nullable
    public static String getNullableString$default(@NotNull Context context, @NotNull String key, @Nullable String defaultValue, @Nullable String prefsKey, int mask, Object handler) {
        // Bit 2 sets defaultValue to null and bit 4 sets the file. For example, mask 6 with the
        // arguments "d" and "X" reads COMMON_PREFS_KEY and returns null when the key is missing.
        if ((mask & 2) != 0) {
            defaultValue = null;
        }
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        return getNullableString(context, key, defaultValue, prefsKey);
    }

    public static void putNullableString$default(@NotNull Context context, @NotNull String key, @Nullable String value, @Nullable String prefsKey, int mask, Object handler) {
        if ((mask & 4) != 0) {
            prefsKey = "COMMON_PREFS_KEY";
        }
        // Only bit 4 is read here, and value is passed on as given, null included.
        putNullableString(context, key, value, prefsKey);
    }

    @Nullable
    public static final String getNullableString(@NotNull Context receiver$0, @NotNull String key, @Nullable String defaultValue, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        // Unlike getString, a missing key with a null default returns null instead of throwing.
        return receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static final void putNullableString(@NotNull Context receiver$0, @NotNull String key, @Nullable String value, @NotNull String prefsKey) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(prefsKey, "prefsKey");
        // Editor.putString with null acts as remove, so a later getNullableString returns its
        // default for this key.
        receiver$0.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
    // Java callers that leave out prefsKey get the shared file COMMON_PREFS_KEY, as the $default
    // helpers above.
    @NotNull
    public static final String getString(@NotNull Context receiver$0, @NotNull String key, @NotNull String defaultValue) {
        return getString(receiver$0, key, defaultValue, "COMMON_PREFS_KEY");
    }

    public static final void putString(@NotNull Context receiver$0, @NotNull String key, @NotNull String value) {
        putString(receiver$0, key, value, "COMMON_PREFS_KEY");
    }

    public static final boolean getBoolean(@NotNull Context receiver$0, @NotNull String key, boolean defaultValue) {
        return getBoolean(receiver$0, key, defaultValue, "COMMON_PREFS_KEY");
    }

    public static final void putBoolean(@NotNull Context receiver$0, @NotNull String key, boolean value) {
        putBoolean(receiver$0, key, value, "COMMON_PREFS_KEY");
    }
}
