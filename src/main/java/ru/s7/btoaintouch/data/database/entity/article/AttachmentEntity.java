/*
 * Immutable Room row describing one attachment, keyed by its id string. Title, size, type and url
 * are set once in the constructor. No foreign key ties it to another table.
 */
package ru.s7.btoaintouch.data.database.entity.article;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public final class AttachmentEntity {

    @PrimaryKey
    private final String id;

    private final String title;

    /**
     * Primitive long, so Room makes this column NOT NULL and a missing value cannot be stored.
     */
    private final long size;

    private final String type;

    private final String url;

    public AttachmentEntity(String id,
                            String title,
                            long size,
                            String type,
                            String url) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.type = type;
        this.url = url;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final long getSize() {
        return size;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }
}
