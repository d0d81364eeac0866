/*
 * Adds nothing but a constructor forwarding all four fields; the separate type lets a general push
 * be told apart by its class.
 */
package ru.s7.btoaintouch.data.push.model;

/**
 * Data of a general push: the same fields as an article push, usually without articleId. Being
 * article data, it is validated, shown and stored the same way, with no article to open.
 */
public final class PushNotificationData extends PushNotificationArticleData {
    public PushNotificationData(String articleId, Long createdDate, String title, String message) {
        super(articleId, createdDate, title, message);
    }
}
