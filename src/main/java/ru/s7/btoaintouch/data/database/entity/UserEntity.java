/*
 * Room table of users keyed by username. Notification, filter and article-link rows point at its
 * username column.
 */
package ru.s7.btoaintouch.data.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public final class UserEntity {

    @PrimaryKey
    private final String username;

    public UserEntity(String username) {
        this.username = username;
    }

    public final String getUsername() {
        return username;
    }
}
