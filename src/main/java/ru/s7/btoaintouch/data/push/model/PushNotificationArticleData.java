/*
 * Immutable carrier for a push's four fields, open so that the general push type inherits them and
 * their getters.
 */
package ru.s7.btoaintouch.data.push.model;

/**
 * Data of an article push, read by Gson from the message's data map: articleId is the article's id
 * as a decimal string, createdDate is in seconds. Any field may be missing.
 */
public class PushNotificationArticleData {
    /**
     * Kept as a string; turning it into a number is left to whoever reads it.
     */
    private final String articleId;
    /**
     * Boxed, so a missing date stays null rather than becoming 0.
     */
    private final Long createdDate;
    private final String title;
    private final String message;

    public PushNotificationArticleData(String articleId, Long createdDate, String title, String message) {
        this.articleId = articleId;
        this.createdDate = createdDate;
        this.title = title;
        this.message = message;
    }

    public final String getArticleId() {
        return articleId;
    }

    public final Long getCreatedDate() {
        return createdDate;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }
}
