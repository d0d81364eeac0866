/*
 * Turns network response wrappers into domain models and turns push payload data into a local
 * notification. Each response method declares a checked Exception, which lets an implementation
 * report a missing data field or data that fails checks.
 */
package ru.s7.btoaintouch.data.network.repository;

import java.util.List;

import ru.s7.btoaintouch.data.network.model.articles.ArticleCategoryEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleModuleEntity;
import ru.s7.btoaintouch.data.network.model.responses.DetailResponse;
import ru.s7.btoaintouch.data.network.model.responses.ListResponse;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponse;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponseEntity;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.notices.LocalNotification;

public interface ArticleMapper {
    List<Article> toArticleList(ListResponse<ArticleEntity> articleListResponse) throws Exception;

    LoginResponse toLoginResponseDetail(DetailResponse<LoginResponseEntity> loginResponseDetail) throws Exception;

    List<ArticleCategory> toCategoryList(ListResponse<ArticleCategoryEntity> categoryListResponse) throws Exception;

    List<ArticleModule> toModuleList(ListResponse<ArticleModuleEntity> articleModuleListResponse) throws Exception;

    Article toArticleDetail(DetailResponse<ArticleEntity> articleDetailResponse) throws Exception;

    /**
     * Unlike the other methods, this one declares no checked exception, so an implementation
     * cannot report bad push data through a declared checked exception.
     */
    LocalNotification toPushArticle(PushNotificationArticleData pushNotificationArticleData);
}
