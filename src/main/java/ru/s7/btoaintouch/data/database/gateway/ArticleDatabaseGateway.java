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
     * ArticleDataSource replaces its whole seenIds set with these ids.
     */
    Single<List<String>> getBookmarkedIds();

    Single<Boolean> insertModules(List<? extends Notification> modules);

    Single<Boolean> createUser();

    Single<Boolean> insertModule(Notification notification);

    Single<Boolean> insertFilter(ArticlesFiltersData filter);

    /**
     * ArticleDataSource calls getAllArticles instead of this when the category is null or empty.
     */
    Single<List<Article>> getArticlesByCategory(String categoryId);

    Single<List<Notification>> getModulesByCategory(String categoryId);

    Single<ArticlesFiltersData> getFilter();

    Single<List<Notification>> getAllModules();

    /**
     * Removes every notification stored for the current user.
     */
    Single<Boolean> deleteNotifications();

}
