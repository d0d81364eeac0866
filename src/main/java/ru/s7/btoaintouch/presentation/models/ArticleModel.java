/*
 * Immutable holder of every value one article row displays: id, styled title, description,
 * formatted date with its visibility, image URL, bookmark drawable id, divider visibility, nested
 * module and category models, and the attachment list. DefaultPresentationMapper computes each
 * value, so this class only stores them and decides nothing. Unlike the other models, the
 * constructor checks no argument for null; hashCode maps a null field to 0 and equals compares
 * through Intrinsics.areEqual, which treats two nulls as equal. Value equality spans all eleven
 * fields.
 */
package ru.s7.btoaintouch.presentation.models;

import android.text.SpannableString;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArticleModel {

    private final String id;
    private final String date;
    /**
     * Styled text; for important articles it carries a leading icon span set by the mapper.
     */
    private final SpannableString title;
    private final String description;
    /**
     * False when the domain placement date was 0; the date string is filled either way.
     */
    private final boolean dateVisible;

    public final SpannableString getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isDateVisible() {
        return this.dateVisible;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * A drawable resource id, not a bitmap; the mapper picks it from whether the article is stored
     * locally.
     */
    public final int getBookmarkIcon() {
        return this.bookmarkIcon;
    }

    /**
     * True only when the article has a placement date and its module name is non-empty.
     */
    public final boolean isDividerVisible() {
        return this.dividerVisible;
    }

    public final ArticleModuleModel getModule() {
        return this.module;
    }

    public final ArticleCategoryModel getCategory() {
        return this.category;
    }

    private final String imageUrl;
    private final int bookmarkIcon;


    public final String getId() {
        return this.id;
    }

    private final boolean dividerVisible;
    private final ArticleModuleModel module;
    private final ArticleCategoryModel category;
    /**
     * Holds mapped attachments in the domain order; the mapper passes an empty list when there are
     * none.
     */
    private final List<ArticleAttachmentModel> attachments;

    public ArticleModel(String id, SpannableString title, String description, boolean dateVisible, String date,
                        String imageUrl, int bookmarkIcon, boolean dividerVisible, ArticleModuleModel module,
                        ArticleCategoryModel category, List<ArticleAttachmentModel> attachments) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.dateVisible = dateVisible;
        this.date = date;
        this.imageUrl = imageUrl;
        this.bookmarkIcon = bookmarkIcon;
        this.dividerVisible = dividerVisible;
        this.module = module;
        this.category = category;
        this.attachments = attachments;
    }

    public String toString() {
        // Printed with the ArticleVM label; nested module, category and attachments use their own
        // toString output.
        return "ArticleVM(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", " +
          "dateVisible=" + this.dateVisible + ", date=" + this.date +
          ", imageUrl=" + this.imageUrl + ", bookmarkIcon=" + this.bookmarkIcon + ", dividerVisible=" +
          this.dividerVisible + ", module=" + this.module + ", category=" + this.category + ", attachments=" + this
          .attachments + ")";
    }

    public int hashCode() {
        // Fields are folded in declaration order of the constructor, each step result*31 plus the
        // field hash; booleans add 1 or 0 and bookmarkIcon adds its raw id, so with every field
        // null, false or 0 the result is 0.
        int  result = this.id != null?this.id.hashCode():0;
        result = result * 31 + (this.title != null?this.title.hashCode():0);
        result = result * 31 + (this.description != null?this.description.hashCode():0);
        byte dateVisibleHash = this.dateVisible?(byte)1:(byte)0;
        result = result * 31 + dateVisibleHash;
        result = result * 31 + (this.date != null?this.date.hashCode():0);
        result = result * 31 + (this.imageUrl != null?this.imageUrl.hashCode():0);
        result = result * 31 + this.bookmarkIcon;
        byte dividerVisibleHash = this.dividerVisible?(byte)1:(byte)0;
        result = result * 31 + dividerVisibleHash;
        result = result * 31 + (this.module != null?this.module.hashCode():0);
        result = result * 31 + (this.category != null?this.category.hashCode():0);
        return result * 31 + (this.attachments != null?this.attachments.hashCode():0);
    }

    public boolean equals(Object other) {

        // Checks run in the same field order as hashCode and stop at the first mismatch; module,
        // category and attachments are compared by their own equals.
        if(this != other) {
            if(other instanceof ArticleModel) {
                ArticleModel model = (ArticleModel)other;
                if(Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.title, model.title) && Intrinsics.areEqual(this.description, model.description)) {
                    boolean sameDateVisible;
                    if(this.dateVisible == model.dateVisible) {
                        sameDateVisible = true;
                    } else {
                        sameDateVisible = false;
                    }

                    if(sameDateVisible && Intrinsics.areEqual(this.date, model.date) && Intrinsics.areEqual(this.imageUrl, model.imageUrl)) {
                        boolean sameBookmarkIcon;
                        if(this.bookmarkIcon == model.bookmarkIcon) {
                            sameBookmarkIcon = true;
                        } else {
                            sameBookmarkIcon = false;
                        }

                        if(sameBookmarkIcon) {
                            boolean sameDividerVisible;
                            if(this.dividerVisible == model.dividerVisible) {
                                sameDividerVisible = true;
                            } else {
                                sameDividerVisible = false;
                            }

                            if(sameDividerVisible && Intrinsics.areEqual(this.module, model.module) && Intrinsics.areEqual(this.category, model.category) && Intrinsics.areEqual(this.attachments, model.attachments)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
