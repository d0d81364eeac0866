/*
 * Answers whether a feature is switched on. PrefsFeatureManager backs it with stored preferences.
 */
package ru.s7.btoaintouch.config.feature;

public interface FeatureManager {
    boolean isEnabled(AppFeature appFeature);
}
