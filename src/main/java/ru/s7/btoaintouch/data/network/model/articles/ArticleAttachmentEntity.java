/*
 * Holds one article attachment's id, title, size, type and URL as nullable values that are fixed
 * once built and read back through getters. The no-argument constructor goes through the mask
 * constructor, which passes its result on to the five-argument constructor.
 */
package ru.s7.btoaintouch.data.network.model.articles;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArticleAttachmentEntity {
    private final String id;
    private final String title;
    private final Long size;
    private final String type;
    private final String url;

    /**
     * Mask 31 is binary 11111, which sets all five bits, so every field starts as null.
     */
    public ArticleAttachmentEntity() {
        this(null, null, null, null, null, 31, null);
    }

    public ArticleAttachmentEntity(String id,
                                   String title,
                                   Long size,
                                   String type,
                                   String url) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.type = type;
        this.url = url;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null
    public ArticleAttachmentEntity(String id, String title, Long size, String type, String url, int mask,
                                   DefaultConstructorMarker marker) {
        // Bits follow parameter order. For example, mask 5 (bits 1 and 4) nulls id and size, while
        // title, type and url keep the values passed in.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title,
                (mask & 4) != 0 ? null : size, (mask & 8) != 0 ? null : type,
                (mask & 0x10) != 0 ? null : url);
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final Long getSize() {
        return size;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }
}
