/*
 * Room row holding one saved article filter per user. userId is both the primary key and a foreign
 * key to UserEntity.username with cascade delete, so a user has at most one filter row and it is
 * removed with the user. Room persists the two Set<Integer> fields only through a TypeConverter
 * for that type.
 */
package ru.s7.btoaintouch.data.database.entity.article;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

import java.util.Set;

import ru.s7.btoaintouch.data.database.entity.UserEntity;

@Entity (
        foreignKeys = @ForeignKey(
                entity = UserEntity.class,
                parentColumns = "username",
                childColumns = "userId",
                onDelete = ForeignKey.CASCADE
        )
)
public final class UserFilterEntity {

    @PrimaryKey
    private final String userId;

    // Read back through getCategoryIds. ArticleDataSource keeps the same ids in memory after
    // saving or loading a filter.
    private final Set<Integer> categoriesIds;

    private final Set<Integer> modulesIds;

    public UserFilterEntity(String userId,
                            Set<Integer> categoriesIds,
                            Set<Integer> modulesIds) {
        this.userId = userId;
        this.categoriesIds = categoriesIds;
        this.modulesIds = modulesIds;
    }

    public final String getUserId() {
        return userId;
    }

    public final Set<Integer> getCategoryIds() {
        return categoriesIds;
    }

    public final Set<Integer> getModuleIds() {
        return modulesIds;
    }
}
