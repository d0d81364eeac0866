/*
 * Immutable display data for an article category: its name, an int color and a visible flag. The
 * mapper derives visible from a non-empty name and a non-zero color, but this class accepts any
 * combination and stores it as given. Equality and hashing cover all three fields.
 */
package ru.s7.btoaintouch.presentation.models;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleCategoryModel {

    private final String name;
    private final int color;
    private final boolean visible;

    public final String getName() {
        return this.name;
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Only the name is null-checked; color and visible are primitives and any value is accepted,
     * including color 0 with visible true.
     */
    public ArticleCategoryModel(String name, int color, boolean visible) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.color = color;
        this.visible = visible;
    }

    public String toString() {
        return "ArticleCategoryVM(name=" + this.name + ", color=" + this.color + ", visible=" + this.visible + ")";
    }

    public int hashCode() {
        // Chains name, color and the flag as 1 or 0 with multiplier 31; e.g. name "a", color 2,
        // visible false gives (97*31+2)*31+0 = 93279.
        int result = this.name != null?this.name.hashCode():0;
        result = result * 31 + this.color;
        byte visibleHash = this.visible?(byte)1:(byte)0;
        return result * 31 + visibleHash;
    }

    public boolean equals(Object other) {
        // Same name and color but a different visible flag makes the two unequal.
        if(this != other) {
            if(other instanceof ArticleCategoryModel) {
                ArticleCategoryModel model = (ArticleCategoryModel)other;
                if(Intrinsics.areEqual(this.name, model.name) && this.color == model.color) {
                    boolean sameVisible;
                    if(this.visible == model.visible) {
                        sameVisible = true;
                    } else {
                        sameVisible = false;
                    }

                    if(sameVisible) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
