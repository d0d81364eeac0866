/*
 * Serializable, immutable value for an article module with an int id and a name. Equality and
 * hashing use both fields.
 */
package ru.s7.btoaintouch.domain.models.articles;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Модель сервиса (модуля) статьи
 *
 * @param id      идентификатор сервиса
 * @param name    наименование сервиса
 */
public final class ArticleModule implements Serializable {
    private final int id;
    private final String name;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Only name is checked for null.
     */
    public ArticleModule(int id, String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleModule)) {
            return false;
        }
        ArticleModule other = (ArticleModule) o;
        // Both the id and the name must match for two modules to be equal.
        return this.id == other.id && Intrinsics.areEqual(this.name, other.name);
    }

    @Override
    public int hashCode() {
        // Combines as id*31 + nameHash, so id 2 contributes 62 before the name's hash is added.
        return this.id * 31 + (this.name != null ? this.name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArticleModule(id=" + this.id + ", name=" + this.name + ")";
    }
}
