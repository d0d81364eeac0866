/*
 * Immutable display data for an article module: its name plus a visibility flag that the mapper
 * sets from whether the name is non-empty. Equality and hashing cover both fields.
 */
package ru.s7.btoaintouch.presentation.models;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleModuleModel {
    private final String name;
    private final boolean visible;

    public final String getName() {
        return this.name;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Only the name is null-checked; the flag is stored as given, even if it disagrees with the
     * name.
     */
    public ArticleModuleModel(String name, boolean visible) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.visible = visible;
    }

    public String toString() {
        return "ArticleModuleVM(name=" + this.name + ", visible=" + this.visible + ")";
    }

    public int hashCode() {
        // Name hash times 31 plus 1 or 0 for the flag; e.g. name "a" with visible true gives
        // 97*31+1 = 3008.
        int result = this.name != null?this.name.hashCode():0;
        byte visibleHash = this.visible?(byte)1:(byte)0;
        return result * 31 + visibleHash;
    }

    public boolean equals(Object other) {
        // A module with the same name but a different visible flag is unequal.
        if(this != other) {
            if(other instanceof ArticleModuleModel) {
                ArticleModuleModel model = (ArticleModuleModel)other;
                if(Intrinsics.areEqual(this.name, model.name)) {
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
