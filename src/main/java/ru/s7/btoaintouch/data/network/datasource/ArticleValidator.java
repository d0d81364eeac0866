/*
 * Decides whether each entity read from the server or from a push payload has the fields it needs,
 * returning true to keep it. Every check treats null and "" the same way, but whitespace counts as
 * content. None of the checks tests the entity itself for null, so passing null throws.
 */
package ru.s7.btoaintouch.data.network.datasource;

import ru.s7.btoaintouch.data.network.model.articles.ArticleAttachmentEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleCategoryEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleModuleEntity;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponseEntity;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;

/**
 * Позволяет проверить, ок ли пришедшие с сервера данные
 */
public final class ArticleValidator implements EntityValidator {
    @Override
    public boolean validate(ArticleCategoryEntity articleCategoryEntity) {
        // Needs a non-null id and a non-empty name and colour.
        return articleCategoryEntity.getId() != null
                && !isNullOrEmpty(articleCategoryEntity.getName())
                && !isNullOrEmpty(articleCategoryEntity.getColor());
    }

    @Override
    public boolean validate(ArticleEntity articleEntity) {
        // Rejects an article only when the title and description are both empty. A title of ""
        // with a description of "x" passes.
        return !(isNullOrEmpty(articleEntity.getTitle()) && isNullOrEmpty(articleEntity.getDescription()));
    }

    @Override
    public boolean validate(ArticleModuleEntity articleModuleEntity) {
        return articleModuleEntity.getId() != null && !isNullOrEmpty(articleModuleEntity.getName());
    }

    @Override
    public boolean validate(ArticleAttachmentEntity articleAttachmentEntity) {
        // All three fields must be non-empty, and any single missing one rejects it.
        return !(isNullOrEmpty(articleAttachmentEntity.getId())
                || isNullOrEmpty(articleAttachmentEntity.getTitle())
                || isNullOrEmpty(articleAttachmentEntity.getUrl()));
    }

    @Override
    public boolean validate(LoginResponseEntity loginResponseEntity) {
        // Only the token is checked. The expiry is not validated here.
        return !isNullOrEmpty(loginResponseEntity.getToken());
    }

    @Override
    public boolean validate(PushNotificationArticleData pushNotificationArticleData) {
        // Both the title and the message must be present.
        return !(isNullOrEmpty(pushNotificationArticleData.getTitle())
                || isNullOrEmpty(pushNotificationArticleData.getMessage()));
    }

    private static boolean isNullOrEmpty(CharSequence value) {
        // " " has length 1 and so counts as not empty.
        return value == null || value.length() == 0;
    }

}
