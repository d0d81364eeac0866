/*
 * Wraps a username as an immutable value object; equality, hash and text form depend on that one
 * string alone.
 */
package ru.s7.btoaintouch.domain.models;

import kotlin.jvm.internal.Intrinsics;

public final class User {
    private final String username;

    public User(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        this.username = username;
    }

    public final String getUsername() {
        return this.username;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
        // Intrinsics.areEqual compares with equals() and treats two nulls as equal.
        return Intrinsics.areEqual(this.username, other.username);
    }

    @Override
    public int hashCode() {
        // Yields 0 for a null username, otherwise the string's own hash.
        return this.username != null ? this.username.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "User(username=" + this.username + ")";
    }
}
