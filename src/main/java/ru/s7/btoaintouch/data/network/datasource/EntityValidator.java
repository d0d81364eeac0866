/*
 * Checks entities from the network and push models, with one overload per entity type. Each
 * returns true when the entity is usable.
 */
package ru.s7.btoaintouch.data.network.datasource;

import ru.s7.btoaintouch.data.network.model.articles.ArticleAttachmentEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleCategoryEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleModuleEntity;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponseEntity;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;

public interface EntityValidator {
    boolean validate(ArticleCategoryEntity articleCategoryEntity);
    /**
     * The overload is chosen at compile time from the argument's static type.
     */
    boolean validate(ArticleEntity articleEntity);
    boolean validate(ArticleModuleEntity articleModuleEntity);
    boolean validate(ArticleAttachmentEntity articleAttachmentEntity);
    boolean validate(LoginResponseEntity loginResponseEntity);
    /**
     * A push article payload is checked by the same rules object as the server responses.
     */
    boolean validate(PushNotificationArticleData pushNotificationArticleData);
}
