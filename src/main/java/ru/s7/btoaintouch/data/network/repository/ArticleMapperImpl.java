/*
 * Maps server entities into domain models and checks each entity with the shared EntityValidator
 * before reading its fields. The public list and detail methods first check the wrapper: null data
 * throws ServerErrorException carrying the server's code and message, and anything else goes to a
 * map or to method. List mapping drops entries the validator rejects, while mapping one null or
 * rejected entity throws InvalidServerDataException. Null scalar fields fall back to 0, false or
 * an empty string, except the login expiry and the push article id.
 */
package ru.s7.btoaintouch.data.network.repository;

import android.graphics.Color;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import ru.s7.btoaintouch.data.exception.InvalidServerDataException;
import ru.s7.btoaintouch.data.exception.ServerErrorException;
import ru.s7.btoaintouch.data.network.datasource.EntityValidator;
import ru.s7.btoaintouch.data.network.model.articles.ArticleAttachmentEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleCategoryEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleModuleEntity;
import ru.s7.btoaintouch.data.network.model.responses.DetailResponse;
import ru.s7.btoaintouch.data.network.model.responses.ListResponse;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponse;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponseEntity;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.notices.LocalNotification;
import ru.s7.btoaintouch.util.TimeConversionsKt;

public final class ArticleMapperImpl implements ArticleMapper {

    /**
     * The same validator decides both which list entries are dropped and when a single entity
     * throws.
     */
    private final EntityValidator entityValidator;
    /**
     * The time the mapper was built. The fallback creation time of push notifications is read
     * afresh at each mapping instead.
     */
    private final Calendar calendar;

    public ArticleMapperImpl(EntityValidator entityValidator) {
        this.entityValidator = entityValidator;
        this.calendar = Calendar.getInstance();
    }

    /**
     * The exception goes out unchecked through sneakyThrow, so this method can run inside the
     * sequence map lambda, which cannot throw checked exceptions.
     */
    public ArticleCategory toCategory(ArticleCategoryEntity articleCategoryEntity) {
        if (articleCategoryEntity == null || !entityValidator.validate(articleCategoryEntity)) {
            throw sneakyThrow(new InvalidServerDataException());
        }
        // A null id becomes 0 and a null name becomes an empty string. These are the same values
        // the placeholder category in toArticle uses.
        int id = articleCategoryEntity.getId() != null ? articleCategoryEntity.getId() : 0;
        String name = articleCategoryEntity.getName() != null ? articleCategoryEntity.getName() : "";
        int color;
        try {
            // The colour is expected without a leading #. For example, "FF0000" becomes "#FF0000"
            // and parses to opaque red 0xFFFF0000. A null colour gives "#null", which, like any
            // bad value, makes parseColor throw IllegalArgumentException and leaves color at 0.
            color = Color.parseColor("#" + articleCategoryEntity.getColor());
        } catch (IllegalArgumentException e) {
            color = 0;
        }
        return new ArticleCategory(id, name, color);
    }

    /**
     * Builds a lazy sequence that drops rejected entries and maps the rest, and toList runs both
     * steps in one pass. A null list, or one where every entry is rejected, yields an empty list
     * rather than an error.
     */
    public List<ArticleCategory> mapCategories(List<ArticleCategoryEntity> categories) {
        if (categories != null) {
            Sequence<ArticleCategoryEntity> s = CollectionsKt.asSequence(categories);
            if (s != null) {
                // Filtering first skips rejected entries instead of letting them reach toCategory,
                // where they would throw and end the whole mapping.
                Sequence<ArticleCategoryEntity> validSeq = SequencesKt.filter(s, (it) -> entityValidator.validate(it));
                if (validSeq != null) {
                    Sequence<ArticleCategory> map = SequencesKt.map(validSeq, (it) -> toCategory(it));
                    if (map != null) {
                        List<ArticleCategory> list = SequencesKt.toList(map);
                        if (list != null) {
                            return list;
                        }
                    }
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Follows the same rules as toCategory, without a colour: a null or rejected entity throws, a
     * null id maps to 0 and a null name maps to an empty string.
     */
    public ArticleModule toModule(ArticleModuleEntity articleModuleEntity) {
        if (articleModuleEntity == null || !entityValidator.validate(articleModuleEntity)) {
            throw sneakyThrow(new InvalidServerDataException());
        }
        int id = articleModuleEntity.getId() != null ? articleModuleEntity.getId() : 0;
        String name = articleModuleEntity.getName() != null ? articleModuleEntity.getName() : "";
        return new ArticleModule(id, name);
    }

    public List<ArticleModule> mapModules(List<ArticleModuleEntity> modules) {
        if (modules != null) {
            Sequence<ArticleModuleEntity> s = CollectionsKt.asSequence(modules);
            if (s != null) {
                Sequence<ArticleModuleEntity> validSeq = SequencesKt.filter(s, (it) -> entityValidator.validate(it));
                if (validSeq != null) {
                    Sequence<ArticleModule> map = SequencesKt.map(validSeq, (it) -> toModule(it));
                    if (map != null) {
                        List<ArticleModule> list = SequencesKt.toList(map);
                        if (list != null) {
                            return list;
                        }
                    }
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * A null size becomes 0 and each missing text field becomes an empty string, so a mapped
     * attachment can have an empty url.
     */
    public ArticleAttachment toAttachment(ArticleAttachmentEntity articleAttachment) {
        if (articleAttachment == null || !entityValidator.validate(articleAttachment)) throw sneakyThrow(new InvalidServerDataException());
        String id = articleAttachment.getId() != null ? articleAttachment.getId() : "";
        String title = articleAttachment.getTitle() != null ? articleAttachment.getTitle() : "";
        long size = articleAttachment.getSize() != null ? articleAttachment.getSize() : 0;
        String type = articleAttachment.getType() != null ? articleAttachment.getType() : "";
        String url = articleAttachment.getUrl() != null ? articleAttachment.getUrl() : "";
        return new ArticleAttachment(id, title, size, type, url);
    }

    /**
     * Called from toArticle, so a rejected attachment is dropped from its article rather than
     * making the article fail.
     */
    public List<ArticleAttachment> mapAttachments(List<ArticleAttachmentEntity> attachments) {
        if (attachments != null) {
            Sequence<ArticleAttachmentEntity> s = CollectionsKt.asSequence(attachments);
            if (s != null) {
                Sequence<ArticleAttachmentEntity> validSeq = SequencesKt.filter(s, (it) -> entityValidator.validate(it));
                if (validSeq != null) {
                    Sequence<ArticleAttachment> map = SequencesKt.map(validSeq, (it) -> toAttachment(it));
                    if (map != null) {
                        List<ArticleAttachment> list = SequencesKt.toList(map);
                        if (list != null) {
                            return list;
                        }
                    }
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Only the article itself must pass validation. Its module and category fall back to
     * placeholders and its attachments are filtered, so bad nested parts do not lose the article.
     */
    public Article toArticle(ArticleEntity articleEntity) {
        if (articleEntity == null || !entityValidator.validate(articleEntity)) throw sneakyThrow(new InvalidServerDataException());
        String id = articleEntity.getId() != null ? articleEntity.getId() : "";
        String title = articleEntity.getTitle() != null ? articleEntity.getTitle() : "";
        String description = articleEntity.getDescription() != null ? articleEntity.getDescription() : "";
        long placementDate = articleEntity.getPlacementDate() != null ? articleEntity.getPlacementDate() : 0L;
        String picture = articleEntity.getHeaderPath() != null ? articleEntity.getHeaderPath() : "";
        String content = articleEntity.getContent() != null ? articleEntity.getContent() : "";
        boolean isImportant = articleEntity.isImportant() != null ? articleEntity.isImportant() : false;
        // Mapped articles always start unread, so any read state has to be applied after mapping.
        boolean isRead = false;
        ArticleModule articleModule;
        // A missing or rejected module becomes a placeholder with id 0 and an empty name instead
        // of throwing.
        if (articleEntity.getModule() != null && entityValidator.validate(articleEntity.getModule())) {
            articleModule = toModule(articleEntity.getModule());
        } else {
            articleModule = new ArticleModule(0, "");
        }

        ArticleCategory category;
        // The same fallback applies to the category, which also gets colour 0.
        if (articleEntity.getCategory() != null && entityValidator.validate(articleEntity.getCategory())) {
            category = toCategory(articleEntity.getCategory());
        } else {
            category = new ArticleCategory(0, "", 0);
        }
        List<ArticleAttachment> attachments = mapAttachments(articleEntity.getAttachments());
        return new Article(id, title, description, placementDate, picture, content, isImportant, isRead, articleModule, category, attachments);
    }

    /**
     * Backs toArticleList. Rejected articles are silently left out, so the result can be shorter
     * than the page the server returned.
     */
    public List<Article> mapArticles(List<ArticleEntity> articles) {
        if (articles != null) {
            Sequence<ArticleEntity> s = CollectionsKt.asSequence(articles);
            if (s != null) {
                Sequence<ArticleEntity> validSeq = SequencesKt.filter(s, (it) -> entityValidator.validate(it));
                if (validSeq != null) {
                    Sequence<Article> map = SequencesKt.map(validSeq, (it) -> toArticle(it));
                    if (map != null) {
                        List<Article> list = SequencesKt.toList(map);
                        if (list != null) {
                            return list;
                        }
                    }
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    @Override
    public List<ArticleCategory> toCategoryList(ListResponse<ArticleCategoryEntity> categoryListResponse) throws Exception {
        // Null data is treated as a server failure: errorCode 42 with message "x" becomes
        // ServerErrorException(42, "x"), and absent values become 0 and an empty string. An empty
        // data list is not an error and maps to an empty list.
        if (categoryListResponse.getData() == null) {
            throw new ServerErrorException(categoryListResponse.getErrorCode() != null ? categoryListResponse.getErrorCode() : 0,
                    categoryListResponse.getErrorMessage() != null ? categoryListResponse.getErrorMessage() : "");
        }
        return mapCategories(categoryListResponse.getData());
    }

    @Override
    public List<ArticleModule> toModuleList(ListResponse<ArticleModuleEntity> articleModuleListResponse) throws Exception {
        if (articleModuleListResponse.getData() == null) {
            throw new ServerErrorException(articleModuleListResponse.getErrorCode() != null ? articleModuleListResponse.getErrorCode() : 0,
                    articleModuleListResponse.getErrorMessage() != null ? articleModuleListResponse.getErrorMessage() : "");
        }
        return mapModules(articleModuleListResponse.getData());
    }

    @Override
    public List<Article> toArticleList(ListResponse<ArticleEntity> articleListResponse) throws Exception {
        // Follows the same failure rule as toCategoryList. A page that has data but no valid
        // articles still succeeds, with an empty list.
        if (articleListResponse.getData() == null) {
            throw new ServerErrorException(articleListResponse.getErrorCode() != null ? articleListResponse.getErrorCode() : 0,
                    articleListResponse.getErrorMessage() != null ? articleListResponse.getErrorMessage() : "");
        }

        return mapArticles(articleListResponse.getData());
    }

    @Override
    public Article toArticleDetail(DetailResponse<ArticleEntity> articleDetailResponse) throws Exception {
        // Unlike the list methods, a non-null but rejected article is not dropped; toArticle
        // throws InvalidServerDataException instead.
        if (articleDetailResponse.getData() == null) {
            throw new ServerErrorException(articleDetailResponse.getErrorCode() != null ? articleDetailResponse.getErrorCode() : 0,
                    articleDetailResponse.getErrorMessage() != null ? articleDetailResponse.getErrorMessage() : "");
        }
        return toArticle(articleDetailResponse.getData());
    }

    /**
     * Calls validate with no null test first, so this depends on toLoginResponseDetail passing
     * non-null data. The exception is thrown directly because the method declares Exception.
     */
    public LoginResponse toLoginResponse(LoginResponseEntity loginResponseEntity) throws Exception {
        if (!entityValidator.validate(loginResponseEntity)) {
            throw new InvalidServerDataException();
        }
        String token = loginResponseEntity.getToken() != null ? loginResponseEntity.getToken() : "";
        String username = loginResponseEntity.getUserName() != null ? loginResponseEntity.getUserName() : "";
        // The expiry is passed through unchanged, so a null expiry reaches LoginResponse as null.
        Long expiresOn = loginResponseEntity.getExpiresOn();
        return new LoginResponse(token, username, expiresOn);
    }

    @Override
    public LoginResponse toLoginResponseDetail(DetailResponse<LoginResponseEntity> loginResponseDetail) throws Exception {
        if (loginResponseDetail.getData() == null) {
            throw new ServerErrorException(loginResponseDetail.getErrorCode() != null ? loginResponseDetail.getErrorCode() : 0,
                    loginResponseDetail.getErrorMessage() != null ? loginResponseDetail.getErrorMessage() : "");
        }
        return toLoginResponse(loginResponseDetail.getData());
    }

    @Override
    public LocalNotification toPushArticle(PushNotificationArticleData articleData) {
        boolean hasArticleId;
        if (articleData == null || !entityValidator.validate(articleData)) throw sneakyThrow(new InvalidServerDataException());
        // An empty string counts the same as a missing id and gives a notification with a null
        // articleId.
        hasArticleId = articleData.getArticleId() != null
                && !(articleData.getArticleId().isEmpty());
        // A new random id is made on every call, so mapping the same push twice yields two
        // notifications with different ids.
        String uuid = UUID.randomUUID().toString();
        // A non-numeric id makes Long.parseLong throw NumberFormatException, which propagates out
        // of this method.
        Long articleId = hasArticleId ? Long.parseLong(articleData.getArticleId()) : null;
        // When the push carries no created date, the current time in milliseconds goes through
        // TimeConversionsKt.toSeconds.
        long createdTime = articleData.getCreatedDate() != null ? articleData.getCreatedDate() : TimeConversionsKt.toSeconds(Calendar.getInstance().getTimeInMillis());
        String title = articleData.getTitle() != null ? articleData.getTitle() : "";
        String description =articleData.getMessage() != null ? articleData.getMessage() : "";
        return new LocalNotification(uuid, createdTime, title, description, articleId);
    }

    // Rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original exception object is thrown unchanged. The RuntimeException return type is never
        // produced; it only lets callers write throw sneakyThrow(...) so the compiler sees that
        // the branch ends.
        throw (T) thrown;
    }
}
