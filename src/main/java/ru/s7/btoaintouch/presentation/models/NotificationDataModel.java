/*
 * Immutable display data for one notification: id, already-formatted date text, title, message and
 * a flag that is set when the domain notification carried a payload. Each string is null-checked
 * at construction, so a model never holds a null string. Equality and hashing cover all five
 * fields in the order id, date, title, message, flag.
 */
package ru.s7.btoaintouch.presentation.models;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDataModel {
    private final String id;
    private final String date;
    private final String title;
    private final String message;
    /**
     * The mapper sets this from whether the notification payload is non-null; the payload itself
     * is not kept here.
     */
    private final boolean hasArticleId;

    /**
     * The date arrives as display text produced by the date formatter, not as a timestamp.
     */
    public NotificationDataModel(String id, String date, String title, String message, boolean hasArticleId) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.id = id;
        this.date = date;
        this.title = title;
        this.message = message;
        this.hasArticleId = hasArticleId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean hasArticleId() {
        return this.hasArticleId;
    }

    public String toString() {
        return "NotificationDataVM(id=" + this.id + ", date=" + this.date + ", title=" + this.title + ", message=" + this.message + ", hasArticleId=" + this.hasArticleId + ")";
    }

    public int hashCode() {
        // Equivalent to chaining all five fields with multiplier 31; e.g. id "a", date "b", title
        // "c", message "d", flag true gives (((97*31+98)*31+99)*31+100)*31+1 = 92599295.
        int result = (this.id != null?this.id.hashCode():0) * 31 + (this.date != null?this.date.hashCode():0);
        String title = this.title;
        result = (result * 31 + (title != null?title.hashCode():0)) * 31;
        String message = this.message;
        result = (result + (message != null?message.hashCode():0)) * 31;
        byte hasArticleIdHash = this.hasArticleId?(byte)1:(byte)0;
        return result + hasArticleIdHash;
    }

    public boolean equals(Object other) {
        // All four strings must match and the flags must agree; a difference in the flag alone
        // makes two notifications unequal.
        if(this != other) {
            if(other instanceof NotificationDataModel) {
                NotificationDataModel model = (NotificationDataModel)other;
                if(Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.date, model.date) && Intrinsics.areEqual(this.title, model.title) && Intrinsics.areEqual(this.message, model.message)) {
                    boolean sameHasArticleId;
                    if(this.hasArticleId == model.hasArticleId) {
                        sameHasArticleId = true;
                    } else {
                        sameHasArticleId = false;
                    }

                    if(sameHasArticleId) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
