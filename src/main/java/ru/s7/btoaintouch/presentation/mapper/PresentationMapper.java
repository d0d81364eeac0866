/*
 * Converts domain articles and notifications into presentation models; DefaultPresentationMapper
 * fills every derived display field.
 */
package ru.s7.btoaintouch.presentation.mapper;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.models.ArticleModel;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;

public interface PresentationMapper {
    ArticleModel mapArticle(Article article);
    NotificationDataModel mapNotification(Notification notificationData);
}
