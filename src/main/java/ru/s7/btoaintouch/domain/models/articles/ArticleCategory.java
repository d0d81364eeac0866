/*
 * Serializable, immutable value for an article category with an int id, a name and an int color.
 * Equality and hashing compare all three fields.
 */
package ru.s7.btoaintouch.domain.models.articles;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Модель категории статьи
 *
 * @param id      идентификатор категории
 * @param name    наименование категории
 * @param color   цвет категории
 */
public final class ArticleCategory implements Serializable {
    private final int id;
    private final String name;
    private final int color;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getColor() {
        return this.color;
    }

    /**
     * Only name is checked for null; id and color are primitives.
     */
    public ArticleCategory(int id, String name, int color) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleCategory)) {
            return false;
        }
        ArticleCategory other = (ArticleCategory) o;
        // Categories with the same id but a different name or color are not equal.
        return this.id == other.id
                && Intrinsics.areEqual(this.name, other.name)
                && this.color == other.color;
    }

    @Override
    public int hashCode() {
        // Combines as (id*31 + nameHash)*31 + color, so id 1 and color 0 give (31 + nameHash)*31.
        return (this.id * 31 + (this.name != null ? this.name.hashCode() : 0)) * 31 + this.color;
    }

    @Override
    public String toString() {
        return "ArticleCategory(id=" + this.id + ", name=" + this.name + ", color=" + this.color + ")";
    }
}
