/*
 * Pairs a module's numeric id with its name; both are nullable and fixed once the object is built.
 */
package ru.s7.btoaintouch.data.network.model.articles;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArticleModuleEntity {
    private final Integer id;
    private final String name;

    public ArticleModuleEntity() {
        // Mask 3 sets both bits, so id and name both start as null.
        this(null, null, 3, null);
    }

    public ArticleModuleEntity(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public ArticleModuleEntity(Integer id, String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name);
    }

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
