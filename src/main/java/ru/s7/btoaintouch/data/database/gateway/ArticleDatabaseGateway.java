package ru.s7.btoaintouch.data.database.gateway;

import io.reactivex.Single;

import java.util.List;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.domain.notices.Notification;

public interface ArticleDatabaseGateway {

    n<Boolean> insertArticle(Article article);

    n<Boolean> deleteArticle(Article article);

    n<List<Article>> getAllArticles();

    /**
     * ArticleDataSource replaces its whole seenIds set with these ids.
     */
    n<List<String>> getBookmarkedIds();

    n<Boolean> insertModules(List<? extends Notification> modules);

    n<Boolean> createUser();

    n<Boolean> insertModule(Notification notification);

    n<Boolean> insertFilter(ArticlesFiltersData filter);

    /**
     * ArticleDataSource calls getAllArticles instead of this when the category is null or empty.
     */
    n<List<Article>> getArticlesByCategory(String categoryId);

    n<List<Notification>> getModulesByCategory(String categoryId);

    n<ArticlesFiltersData> getFilter();

    n<List<Notification>> getAllModules();

}
