/*
 * Immutable Room row for one notification belonging to a user. userId references
 * UserEntity.username with cascade delete, so deleting a user row also deletes that user's
 * notifications. The index on userId supports lookups and cascade checks through that reference.
 */
package ru.s7.btoaintouch.data.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity (
        indices = @Index("userId"),
        foreignKeys = @ForeignKey(
                entity = UserEntity.class,
                parentColumns = "username",
                childColumns = "userId",
                onDelete = ForeignKey.CASCADE
        )
)
public final class NotificationEntity {

    @PrimaryKey
    private final String id;

    private final String userId;

    private final long timestamp;

    private final String title;

    private final String message;

    // Boxed Long, so Room lets this column hold null. The primitive timestamp column is NOT NULL
    // instead.
    private final Long readAt;

    public NotificationEntity(String id,
                              String userId,
                              long timestamp,
                              String title,
                              String message,
                              Long readAt) {
        this.id = id;
        this.userId = userId;
        this.timestamp = timestamp;
        this.title = title;
        this.message = message;
        this.readAt = readAt;
    }

    public final String getId() {
        return id;
    }

    public final String getUserId() {
        return userId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final Long getReadAt() {
        return readAt;
    }
}
