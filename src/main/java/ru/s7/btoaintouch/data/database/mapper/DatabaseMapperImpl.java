package ru.s7.btoaintouch.data.database.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import ru.s7.btoaintouch.data.database.entity.NotificationEntity;
import ru.s7.btoaintouch.data.database.entity.UserEntity;
import ru.s7.btoaintouch.data.database.entity.article.ArticleEntity;
import ru.s7.btoaintouch.data.database.entity.article.AttachmentEntity;
import ru.s7.btoaintouch.data.database.entity.article.CategoryEntity;
import ru.s7.btoaintouch.data.database.entity.article.ModuleEntity;
import ru.s7.btoaintouch.data.database.entity.article.UserFilterEntity;
import ru.s7.btoaintouch.domain.models.User;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.domain.notices.Notification;

public final class DatabaseMapperImpl implements DatabaseMapper {
  public AttachmentEntity toDbAttachment(ArticleAttachment attachment) {
    Intrinsics.checkParameterIsNotNull(attachment, "attachment");
    return new AttachmentEntity(attachment.getId(), attachment.getTitle(), attachment.getSize(),
        attachment.getType(), attachment.getUrl());
  }

  public CategoryEntity toDbCategory(ArticleCategory category) {
    Intrinsics.checkParameterIsNotNull(category, "category");
    return new CategoryEntity(category.getId(), category.getName(), category.getColor());
  }

  @Override
  public ArticleEntity toDbArticle(Article article) {
    Intrinsics.checkParameterIsNotNull(article, "article");
    String id = article.getId();
    String title = article.getTitle();
    String description = article.getDescription();
    long placementDate = article.getPlacementDate();
    String headerPath = article.getHeaderPath();
    String content = article.getContent();
    boolean important = article.isImportant();
    // toDbModule and toDbCategory reject null, so an article needs both a module and a category to
    // pass through this mapper.
    ModuleEntity moduleDb = toDbModule(article.getModule());
    CategoryEntity categoryDb = toDbCategory(article.getCategory());
    Iterable<ArticleAttachment> attachments = article.getAttachments();
    // collectionSizeOrDefault uses the real size when attachments is a Collection, otherwise 10;
    // three attachments give capacity 3. An empty list maps to an empty list.
    List<AttachmentEntity> attachmentsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attachments, 10));

    for (ArticleAttachment attachment : attachments) {
      AttachmentEntity attachmentDb = toDbAttachment(attachment);
      attachmentsList.add(attachmentDb);
    }

    return new ArticleEntity(id, title, description, placementDate, headerPath, content, important,
        moduleDb, categoryDb, attachmentsList);
  }

  public ModuleEntity toDbModule(ArticleModule module) {
    Intrinsics.checkParameterIsNotNull(module, "module");
    return new ModuleEntity(module.getId(), module.getName());
  }

  @Override
  public UserFilterEntity toDbArticleFilters(String username,
      ArticlesFiltersData articleFiltersData) {
    Intrinsics.checkParameterIsNotNull(username, "username");
    Intrinsics.checkParameterIsNotNull(articleFiltersData, "articleFiltersData");
    // Passes the category and module id collections on as given, next to the username.
    return new UserFilterEntity(username, articleFiltersData.getCategoriesIds(),
        articleFiltersData.getModulesIds());
  }

  @Override
  public NotificationEntity toDbNotification(String username,
      Notification notificationData) {
    Intrinsics.checkParameterIsNotNull(username, "username");
    Intrinsics.checkParameterIsNotNull(notificationData, "notificationData");
    // Copies the payload; no read time is passed to the entity here.
    return new NotificationEntity(notificationData.getId(), username, notificationData.getTimestamp(),
        notificationData.getTitle(), notificationData.getMessage(), notificationData.getPayload());
  }

  @Override
  public UserEntity toDbUser(User user) {
    Intrinsics.checkParameterIsNotNull(user, "user");
    return new UserEntity(user.getUsername());
  }

  @Override
  public Article toDomainArticle(ArticleEntity articleDb) {
    Intrinsics.checkParameterIsNotNull(articleDb, "articleDb");
    String id = articleDb.getId();
    String title = articleDb.getTitle();
    String description = articleDb.getDescription();
    long placementDate = articleDb.getPublishedAt();
    String headerPath = articleDb.getHeaderPath();
    String content = articleDb.getContent();
    boolean pinned = articleDb.isPinned();
    ArticleModule module = toDomainModule(articleDb.getModule());
    ArticleCategory category = toDomainCategory(articleDb.getCategory());
    Iterable<AttachmentEntity> attachments = articleDb.getAttachments();
    List<ArticleAttachment> attachmentsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attachments, 10));

    for (AttachmentEntity attachmentDb : attachments) {
      ArticleAttachment attachment = toDomainAttachment(attachmentDb);
      attachmentsList.add(attachment);
    }

    // The eighth Article argument is always true for articles built from entities.
    return new Article(id, title, description, placementDate, headerPath, content, pinned, true,
        module, category, attachmentsList);
  }

  public ArticleAttachment toDomainAttachment(AttachmentEntity attachmentDb) {
    Intrinsics.checkParameterIsNotNull(attachmentDb, "attachmentDb");
    return new ArticleAttachment(attachmentDb.getId(), attachmentDb.getTitle(), attachmentDb.getSize(),
        attachmentDb.getType(), attachmentDb.getUrl());
  }

  public ArticleCategory toDomainCategory(CategoryEntity categoryDb) {
    Intrinsics.checkParameterIsNotNull(categoryDb, "categoryDb");
    // getOrder returns the value that toDbCategory took from getColor.
    return new ArticleCategory(categoryDb.getId(), categoryDb.getName(), categoryDb.getOrder());
  }

  public ArticleModule toDomainModule(ModuleEntity moduleDb) {
    Intrinsics.checkParameterIsNotNull(moduleDb, "moduleDb");
    return new ArticleModule(moduleDb.getId(), moduleDb.getName());
  }

  @Override
  public ArticlesFiltersData toDomainArticleFilters(UserFilterEntity articlesFiltersDataDb) {
    Intrinsics.checkParameterIsNotNull(articlesFiltersDataDb, "articlesFiltersDataDb");
    return new ArticlesFiltersData(articlesFiltersDataDb.getCategoryIds(), articlesFiltersDataDb.getModuleIds());
  }

  @Override
  public Notification toDomainNotification(NotificationEntity notificationDataDb) {
    Intrinsics.checkParameterIsNotNull(notificationDataDb, "notificationDataDb");
    // Reads back readAt in the fifth position; neither the username nor the stored payload reaches
    // the domain Notification.
    return new Notification(notificationDataDb.getId(), notificationDataDb.getTimestamp(),
        notificationDataDb.getTitle(), notificationDataDb.getMessage(), notificationDataDb.getReadAt());
  }
}
