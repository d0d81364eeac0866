/*
 * Lists the features that can be switched on or off. Each has a description, a default state and
 * the features it depends on. PrefsFeatureManager reads the default and the dependencies to decide
 * whether a feature is on.
 */
package ru.s7.btoaintouch.config.feature;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public enum AppFeature {
    /**
     * Mask 4 selects the empty dependency list, so this feature depends on nothing. It stays off
     * unless a stored preference turns it on.
     */
    SHARE_ARTICLE_DETAIL("Enables news detail sharing", false, null, 4, null);
    
    private final List<AppFeature> dependencies;
    private final String description;
    private final boolean defaultEnabled;

    private AppFeature(String description, boolean defaultEnabled, List<? extends AppFeature> dependencies) {
        this.description = description;
        this.defaultEnabled = defaultEnabled;
        // The list is kept as given. Its order is the order in which PrefsFeatureManager checks
        // the dependencies.
        this.dependencies = (List<AppFeature>) dependencies;
    }

    // Bit 4 of the mask means no dependency list was given: default to an empty one.
    AppFeature(String description, boolean defaultEnabled, List dependencies, int mask, DefaultConstructorMarker marker) {
        this(description, defaultEnabled, (mask & 4) != 0 ? CollectionsKt.emptyList() : dependencies);
    }

    public final boolean getDefaultEnabled() {
        return this.defaultEnabled;
    }

    public final List<AppFeature> getDependencies() {
        return this.dependencies;
    }
}
