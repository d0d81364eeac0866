/*
 * Turns domain articles and notifications into immutable presentation models by deriving
 * visibility flags, formatted text and drawable ids. mapArticle does the article-level work itself
 * and hands the nested module, category and each attachment to mapModule, mapCategory and
 * mapAttachment. The same date formatter serves both article placement dates and notification
 * timestamps. The resource provider is used only to fetch the lightning icon for important titles.
 * All three collaborators are null-checked and fixed once in the constructor, so the mapper holds
 * no other state between calls.
 */
package ru.s7.btoaintouch.presentation.mapper;

import android.text.SpannableString;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.presentation.models.ArticleAttachmentModel;
import ru.s7.btoaintouch.presentation.models.ArticleCategoryModel;
import ru.s7.btoaintouch.presentation.models.ArticleModel;
import ru.s7.btoaintouch.presentation.models.ArticleModuleModel;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class DefaultPresentationMapper implements PresentationMapper {

    private final ResourceProvider resources;
    private final DateFormatter dateFormatter;
    private final AttachmentInfoFormatter textFormatter;

    /**
     * Only an exact 0 counts as a missing placement date; any other value, negative included, is
     * treated as present.
     */
    private boolean hasNoPlacementDate(Article $receiver) {
         return($receiver.getPlacementDate() == 0);
    }

    /**
     * Both parts must hold: a name of "News" with color 0, or an empty name with any color, leaves
     * the category hidden.
     */
    private boolean isCategoryVisible(ArticleCategory $receiver) {
        return $receiver.getName().length() > 0 && $receiver.getColor() != 0;

    }
    /**
     * Any name with at least one character counts, so a name of a single space is still visible;
     * only "" hides the module.
     */
    private boolean isModuleVisible(ArticleModule $receiver) {
           return $receiver.getName().length() > 0;

    }

    /**
     * Id and title pass through unchanged; the attachment type and size are combined into the
     * single info string by the attachment formatter.
     */
    public ArticleAttachmentModel mapAttachment(ArticleAttachment articleAttachment) {
        Intrinsics.checkParameterIsNotNull(articleAttachment, "articleAttachment");
        return new ArticleAttachmentModel(articleAttachment.getId(), articleAttachment.getTitle(),
                textFormatter.format(articleAttachment.getType(), articleAttachment.getSize()));

    }

    public ArticleCategoryModel mapCategory(ArticleCategory articleCategory) {
        Intrinsics.checkParameterIsNotNull(articleCategory, "articleCategory");
        // The raw name and color are kept even when the visibility flag comes out false.
        return new ArticleCategoryModel(articleCategory.getName(), articleCategory.getColor(), isCategoryVisible(articleCategory));
    }

    public ArticleModuleModel mapModule(ArticleModule articleModule) {
        Intrinsics.checkParameterIsNotNull(articleModule, "articleModule");
        return new ArticleModuleModel(articleModule.getName(), isModuleVisible(articleModule));
    }

    @Override
    public ArticleModel mapArticle(Article article) {

        Intrinsics.checkParameterIsNotNull(article, "article");
       
        final String id = article.getId();
        // Important articles get the lightning drawable placed before the title text; others get a
        // plain span wrapper, so the model always holds a SpannableString.
        SpannableString title =  article.isImportant() ? ViewExtensionsKt.withLeadingIcon(article.getTitle(), resources.getDrawable(R.drawable.ic_white_lightning)) : new SpannableString(article.getTitle());
        String description = article.getDescription();
        // The date is visible only when the placement date is not 0, but the formatted date below is
        // still computed for every article.
        boolean dateVisible = !hasNoPlacementDate(article);
        String date =  dateFormatter.format(article.getPlacementDate());
        String imageUrl = article.getHeaderPath();
        // The icon reflects whether the article is already stored locally: enabled when it is,
        // disabled otherwise.
        int bookmarkIcon = article.isInDatabase()?(R.drawable.ic_bookmark_enabled) : (R.drawable.ic_bookmark_disabled);
        // The divider needs both conditions: a placement date other than 0 and a module with a non-empty name.
        boolean dividerVisible= !hasNoPlacementDate(article) && isModuleVisible(article.getModule());
        ArticleModuleModel module = mapModule(article.getModule());
        ArticleCategoryModel category = mapCategory(article.getCategory());
        Iterable articleAttachments = article.getAttachments();
        // Kotlin's collectionSizeOrDefault presizes the list to the attachment count when the
        // source is a Collection, else to 10.
        Collection attachmentModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(articleAttachments, 10));

        // Attachments are mapped in iteration order, so the model list keeps the domain order; an
        // empty source gives an empty list.
        for (Object item : articleAttachments) {
            ArticleAttachment it = (ArticleAttachment)item;
            attachmentModels.add(this.mapAttachment(it));
        }

        List attachments = (List)attachmentModels;
        return new ArticleModel(id, title, description, dateVisible, date, imageUrl, bookmarkIcon, dividerVisible, module, category, attachments);
    }



    @Override
    public NotificationDataModel mapNotification(Notification notificationData) {
        Intrinsics.checkParameterIsNotNull(notificationData, "notificationData");
        // The final flag is true for any non-null payload, whatever it contains; its content is
        // not inspected here.
        return new NotificationDataModel(notificationData.getId(),
          dateFormatter.format(notificationData.getTimestamp()),
          notificationData.getTitle(),
          notificationData.getMessage(),
          notificationData.getPayload() != null);
    }

    /**
     * The parameter is named resourcesProvider but stored as resources; each argument fails fast
     * on null before any field is set.
     */
    public DefaultPresentationMapper(ResourceProvider resourcesProvider, DateFormatter dateFormatter, AttachmentInfoFormatter textFormatter) {
        Intrinsics.checkParameterIsNotNull(resourcesProvider, "resourcesProvider");
        Intrinsics.checkParameterIsNotNull(dateFormatter, "dateFormatter");
        Intrinsics.checkParameterIsNotNull(textFormatter, "textFormatter");
        this.resources = resourcesProvider;
        this.dateFormatter = dateFormatter;
        this.textFormatter = textFormatter;
    }


}
