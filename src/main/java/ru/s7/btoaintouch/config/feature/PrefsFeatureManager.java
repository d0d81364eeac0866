/*
 * Works out whether a feature is on from stored preferences, and only after every dependency it
 * has is on.
 */
package ru.s7.btoaintouch.config.feature;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.util.PrefsKt;

public final class PrefsFeatureManager implements FeatureManager {
    private final Context context;

    @Override
    public boolean isEnabled(AppFeature appFeature) {
        Intrinsics.checkParameterIsNotNull(appFeature, "appFeature");
        // Walks the dependencies depth-first and returns false at the first one that is off,
        // before its own preference is read.
        for (AppFeature dependency : appFeature.getDependencies()) {
            if (!isEnabled(dependency)) {
                return false;
            }
        }
        // The key is the enum constant name, for example "SHARE_ARTICLE_DETAIL". defaultEnabled is
        // passed as the fallback, which is false for that feature.
        return PrefsKt.getBoolean(this.context, appFeature.name(), appFeature.getDefaultEnabled(), "FEATURE_PREFS_KEY");
    }

    public PrefsFeatureManager(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
