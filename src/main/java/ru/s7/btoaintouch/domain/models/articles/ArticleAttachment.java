/*
 * Serializable value describing one attachment of an article by id, title, size, type and url. All
 * fields are final and checked at construction, and equality and hashing compare all five.
 */
package ru.s7.btoaintouch.domain.models.articles;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Модель вложения статьи
 *
 * @param id      идентификатор вложения
 * @param title   наименование вложения
 * @param size    размер вложения
 * @param type    тип вложения
 * @param url     ссылка вложения
 */
public final class ArticleAttachment implements Serializable {
    private final String id;
    private final String title;
    /**
     * A primitive long, so a missing size can only show up as a number such as 0, never as null.
     */
    private final long size;
    private final String type;
    private final String url;

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Every String argument is checked for null and throws if it is null; size is a primitive and
     * needs no check.
     */
    public ArticleAttachment(String id, String title, long size, String type, String url) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.id = id;
        this.title = title;
        this.size = size;
        this.type = type;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleAttachment)) {
            return false;
        }
        ArticleAttachment other = (ArticleAttachment) o;
        // Two attachments with the same id but a different size or url are not equal.
        return Intrinsics.areEqual(this.id, other.id)
                && Intrinsics.areEqual(this.title, other.title)
                && this.size == other.size
                && Intrinsics.areEqual(this.type, other.type)
                && Intrinsics.areEqual(this.url, other.url);
    }

    @Override
    public int hashCode() {
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        // Folds the 64-bit size into 32 bits by XOR of the halves; a size of 5 contributes 5,
        // while 2^32 contributes 1.
        result = result * 31 + (int) (this.size ^ (this.size >>> 32));
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The size is printed as the raw number.
        return "ArticleAttachment(id=" + this.id + ", title=" + this.title + ", size=" + this.size + ", type="
                + this.type + ", url=" + this.url + ")";
    }
}
