/*
 * Serializable article value carrying text, a placement timestamp, flags, a module, a category and
 * attachments. Every field is fixed at construction except inDatabase, which setInDatabase can
 * flip. Equality and hashing cover all eleven fields, so flipping inDatabase changes both.
 */
package ru.s7.btoaintouch.domain.models.articles;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

/**
 * Модель статьи
 *
 * @param id             идентификатор статьи
 * @param title          заголовок
 * @param description    краткое описание / анонс статьи
 * @param placementDate  дата размещения (timestamp)
 * @param headerPath     путь заголовка
 * @param content        содержимое статьи
 * @param important      флаг важности статьи
 * @param inDatabase     флаг, определяющий, есть ли статья в БД
 * @param module         модуль статьи
 * @param category       категория статьи
 * @param attachments    список вложений статьи
 */
public final class Article implements Serializable {
    private final String id;
    private final String title;
    private final String description;
    private final long placementDate;
    private final String headerPath;
    private final String content;
    private final boolean important;
    /**
     * The only non-final field; it is part of equals and hashCode.
     */
    private boolean inDatabase;
    private final ArticleModule module;
    private final ArticleCategory category;
    private final List<ArticleAttachment> attachments;

    public final String getId() {
        return this.id;
    }

    /**
     * Because inDatabase feeds hashCode, change it only while the article is not a key in a
     * hash-based set or map, or later lookups will miss it.
     */
    public final void setInDatabase(boolean inDatabase) {
        this.inDatabase = inDatabase;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getPlacementDate() {
        return this.placementDate;
    }

    public final String getHeaderPath() {
        return this.headerPath;
    }

    /**
     * Returns the full article body, as distinct from the short description.
     */
    public final String getContent(){ return this.content;}

    public final boolean isImportant() {
        return this.important;
    }

    public final boolean isInDatabase() {
        return this.inDatabase;
    }

    public final ArticleModule getModule() {
        return this.module;
    }

    public final ArticleCategory getCategory() {
        return this.category;
    }

    /**
     * Returns the same list instance passed to the constructor; changes made through it show up in
     * this article's equals and hashCode.
     */
    public final List<ArticleAttachment> getAttachments() {
        return this.attachments;
    }

    /**
     * Returns the same value as getId.
     */
    public final String getArticleId(){
        return id;
    }

    /**
     * Every reference argument is checked for null and throws if it is null; placementDate,
     * important and inDatabase are primitives and need no check.
     */
    public Article(String id, String title, String description, long placementDate, String headerPath, String content, boolean important, boolean inDatabase, ArticleModule module, ArticleCategory category, List<ArticleAttachment> attachments) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(headerPath, "headerPath");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(module, "module");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(attachments, "attachments");
        this.id = id;
        this.title = title;
        this.description = description;
        this.placementDate = placementDate;
        this.headerPath = headerPath;
        this.content = content;
        this.important = important;
        this.inDatabase = inDatabase;
        this.module = module;
        this.category = category;
        // The list is stored by reference, not copied.
        this.attachments = attachments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Article)) {
            return false;
        }
        Article other = (Article) o;
        // Compares all eleven fields; attachments compare by List.equals, so order and element
        // equality both count.
        return Intrinsics.areEqual(this.id, other.id)
                && Intrinsics.areEqual(this.title, other.title)
                && Intrinsics.areEqual(this.description, other.description)
                && this.placementDate == other.placementDate
                && Intrinsics.areEqual(this.headerPath, other.headerPath)
                && Intrinsics.areEqual(this.content, other.content)
                && this.important == other.important
                && this.inDatabase == other.inDatabase
                && Intrinsics.areEqual(this.module, other.module)
                && Intrinsics.areEqual(this.category, other.category)
                && Intrinsics.areEqual(this.attachments, other.attachments);
    }

    @Override
    public int hashCode() {
        // The null branches yield 0; with the constructor checks in place, the fields are never
        // null after construction.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        // Folds the long into an int by XORing its high and low halves, so 4294967296 (2^32) gives
        // (int)(2^32 ^ 1) = 1.
        result = result * 31 + (int) (this.placementDate ^ (this.placementDate >>> 32));
        result = result * 31 + (this.headerPath != null ? this.headerPath.hashCode() : 0);
        result = result * 31 + (this.content != null ? this.content.hashCode() : 0);
        result = result * 31 + (this.important ? 1 : 0);
        // A true flag adds 1 before the next multiply by 31, so two articles that differ only in
        // inDatabase hash differently.
        result = result * 31 + (this.inDatabase ? 1 : 0);
        result = result * 31 + (this.module != null ? this.module.hashCode() : 0);
        result = result * 31 + (this.category != null ? this.category.hashCode() : 0);
        result = result * 31 + (this.attachments != null ? this.attachments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the full content text and the attachments list.
        return "Article(id=" + this.id + ", title=" + this.title + ", description=" + this.description
                + ", placementDate=" + this.placementDate + ", headerPath=" + this.headerPath + ", content="
                + this.content + ", important=" + this.important + ", inDatabase=" + this.inDatabase + ", module="
                + this.module + ", category=" + this.category + ", attachments=" + this.attachments + ")";
    }
}
