/*
 * Immutable Room row for an article. Every column is set once in the constructor and read through
 * the getters, which Room uses to write the row and to hand values back.
 */
package ru.s7.btoaintouch.data.database.entity.article;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.List;

/**
 * This is an article row keyed by id. Its module and category are flattened into its own columns,
 * and UserArticleCrossRef links it to users.
 */
@Entity
public final class ArticleEntity {

    /**
     * Two articles with the same id occupy one row, since the id is the table's key.
     */
    @PrimaryKey
    private final String id;

    private final String title;

    private final String description;

    /**
     * Stored as a plain INTEGER column.
     */
    private final long publishedAt;

    private final String headerPath;

    private final String content;

    /**
     * Stored by Room as the integer 0 or 1.
     */
    private final boolean pinned;

    /**
     * Both embedded types add their fields as columns of this table without a prefix. Their names
     * must stay distinct from each other and from the fields here.
     */
    @Embedded
    private final ModuleEntity module;

    @Embedded
    private final CategoryEntity category;

    /**
     * AttachmentEntity holds no article key, so this list is the only link from an article to its
     * attachments.
     */
    private final List<AttachmentEntity> attachments;

    /**
     * Room calls this constructor to rebuild a row, matching each parameter to a field by name, so
     * a renamed parameter must keep its field's name.
     */
    public ArticleEntity(String id,
                          String title,
                          String description,
                          long publishedAt,
                          String headerPath,
                          String content,
                          boolean pinned,
                          ModuleEntity module,
                          CategoryEntity category,
                          List<AttachmentEntity> attachments) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.headerPath = headerPath;
        this.content = content;
        this.pinned = pinned;
        this.module = module;
        this.category = category;
        this.attachments = attachments;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final long getPublishedAt() {
        return publishedAt;
    }

    public final String getHeaderPath() {
        return headerPath;
    }

    public final String getContent() {
        return content;
    }

    public final boolean isPinned() {
        return pinned;
    }

    /**
     * Null when all of the row's module columns are NULL, as Room does for embedded fields.
     */
    public final ModuleEntity getModule() {
        return module;
    }

    public final CategoryEntity getCategory() {
        return category;
    }

    /**
     * Returns the list as it was given to the constructor, so the entity is only as immutable as
     * that list.
     */
    public final List<AttachmentEntity> getAttachments() {
        return attachments;
    }
}
