/*
 * Carries one article as read-only nullable values: text fields, a placement date, an importance
 * flag, a nested module, a category and a list of attachments. Every constructor ends in the
 * ten-argument one, which stores its arguments without checking them. The no-argument constructor
 * passes through the mask constructor with every bit set. Because nothing is validated, callers
 * must check each getter's result for null.
 */
package ru.s7.btoaintouch.data.network.model.articles;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ArticleEntity {
    private final String id;

    private final String title;

    private final String description;

    private final Long placementDate;

    private final String headerPath;

    private final String content;

    private final Boolean isImportant;

    private final ArticleModuleEntity module;

    private final ArticleCategoryEntity category;

    /**
     * The mask constructor takes a raw List, so its elements are typed only when they are read
     * back through getAttachments.
     */
    private final List<ArticleAttachmentEntity> attachments;

    /**
     * 1023 is 0x3FF, the ten low bits, one per field, so all ten fields come out null.
     */
    public ArticleEntity() {
        this(null, null, null, null, null, null, null,
                null, null, null, 1023, null);
    }

    public ArticleEntity(String id,
                         String title,
                         String description,
                         Long placementDate,
                         String headerPath,
                         String content,
                         Boolean isImportant,
                         ArticleModuleEntity module,
                         ArticleCategoryEntity category,
                         List<ArticleAttachmentEntity> attachments
    ) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.placementDate = placementDate;
        this.headerPath = headerPath;
        this.content = content;
        this.isImportant = isImportant;
        this.module = module;
        this.category = category;
        this.attachments = attachments;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public ArticleEntity(String id, String title, String description, Long placementDate, String headerPath,
                         String content, Boolean isImportant, ArticleModuleEntity module,
                         ArticleCategoryEntity category, List attachments, int mask,
                         DefaultConstructorMarker marker) {
        // Bits run in parameter order from 1 up to 0x200. For example, mask 0x300 nulls category
        // and attachments and keeps the other eight arguments.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title,
                (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? null : placementDate,
                (mask & 0x10) != 0 ? null : headerPath, (mask & 0x20) != 0 ? null : content,
                (mask & 0x40) != 0 ? null : isImportant,
                (mask & 0x80) != 0 ? null : module,
                (mask & 0x100) != 0 ? null : category,
                (mask & 0x200) != 0 ? null : attachments);
    }

    /**
     * Hands back the stored list itself, which may be null. Where the list allows changes, changes
     * made through it show up in this entity.
     */
    public final List<ArticleAttachmentEntity> getAttachments() {
        return attachments;
    }

    public final ArticleCategoryEntity getCategory() {
        return category;
    }

    public final String getContent() {
        return content;
    }

    public final String getDescription() {
        return description;
    }

    public final String getHeaderPath() {
        return headerPath;
    }

    public final String getId() {
        return id;
    }

    /**
     * Returns a boxed Boolean that may be null, so unboxing it straight into a boolean throws
     * NullPointerException when the flag was never set.
     */
    public final Boolean isImportant() {
        return isImportant;
    }

    public final ArticleModuleEntity getModule() {
        return module;
    }

    public final Long getPlacementDate() {
        return placementDate;
    }

    public final String getTitle() {
        return title;
    }
}
