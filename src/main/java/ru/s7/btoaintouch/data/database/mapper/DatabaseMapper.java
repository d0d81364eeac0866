/*
 * Declares conversions between domain models and Room entities. Articles, article filters and
 * notifications map in both directions; users map only to the database. The filter and
 * notification mappings to entities take the username as a separate argument and store it on the
 * entity.
 */
package ru.s7.btoaintouch.data.database.mapper;

import ru.s7.btoaintouch.data.database.entity.NotificationEntity;
import ru.s7.btoaintouch.data.database.entity.UserEntity;
import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;
import ru.s7.btoaintouch.data.database.entity.article.UserFilterEntity;
import ru.s7.btoaintouch.domain.models.User;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.domain.notices.Notification;

public interface DatabaseMapper {
  UserFilterEntity toDbArticleFilters(String username, ArticlesFiltersData articleFiltersData);

  ArticleEntity toDbArticle(Article article);

  NotificationEntity toDbNotification(String username, Notification notificationData);

  UserEntity toDbUser(User user);

  Notification toDomainNotification(NotificationEntity notificationDataDb);

  Article toDomainArticle(ArticleEntity articleDb);

  ArticlesFiltersData toDomainArticleFilters(UserFilterEntity articlesFiltersDataDb);
}
