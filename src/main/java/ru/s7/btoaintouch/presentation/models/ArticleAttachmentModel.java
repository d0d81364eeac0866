/*
 * Immutable display data for one article attachment: an id, a title and a preformatted info
 * string, all null-checked at construction. Equality and hashing cover all three fields, so two
 * attachments with the same values are interchangeable.
 */
package ru.s7.btoaintouch.presentation.models;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleAttachmentModel {
    private final String id;
    private final String title;
    private final String info;

    public ArticleAttachmentModel(String id, String title, String info) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(info, "info");
        this.id = id;
        this.title = title;
        this.info = info;
    }

    public String toString() {
        // The label printed is ArticleAttachmentVM, not the class name.
        return "ArticleAttachmentVM(id=" + this.id + ", title=" + this.title + ", info=" + this.info + ")";
    }

    public int hashCode() {
        // Field hashes are chained with multiplier 31, null as 0; e.g. id "a", title "b", info "c"
        // gives (97*31+98)*31+99 = 96354.
        return ((this.id != null?this.id.hashCode():0) * 31 + (this.title != null?this.title.hashCode():0)) * 31 + (this.info != null?this.info.hashCode():0);
    }

    public boolean equals(Object other) {
        // Identity returns true at once; otherwise only another ArticleAttachmentModel with equal
        // id, title and info matches.
        if(this != other) {
            if(other instanceof ArticleAttachmentModel) {
                ArticleAttachmentModel model = (ArticleAttachmentModel)other;
                if(Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.title, model.title) && Intrinsics.areEqual(this.info, model.info)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
