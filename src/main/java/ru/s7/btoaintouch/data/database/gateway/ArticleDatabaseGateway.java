package ru.s7.btoaintouch.data.database.gateway;

import io.reactivex.Single;

import java.util.List;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.domain.notices.Notification;

public interface ArticleDatabaseGateway {

    Single<Boolean> insertArticle(Article article);

    Single<Boolean> deleteArticle(Article article);

    Single<List<Article>> getAllArticles();

    /**
     * ArticleDataSource replaces its whole savedIds set with these ids.
     */
    Single<List<String>> getBookmarkedIds();

    Single<Boolean> insertNotifications(List<? extends Notification> notifications);

    Single<Boolean> createUser();

    Single<Boolean> insertNotification(Notification notification);

    Single<Boolean> insertFilter(ArticlesFiltersData filter);

    /**
     * ArticleDataSource calls getAllArticles instead of this when the search text is null or empty.
     */
    Single<List<Article>> searchArticles(String searchText);

    Single<List<Notification>> searchNotifications(String searchText);

    Single<ArticlesFiltersData> getFilter();

    Single<List<Notification>> getAllNotifications();

    /**
     * Removes every notification stored for the current user.
     */
    Single<Boolean> deleteNotifications();

}
