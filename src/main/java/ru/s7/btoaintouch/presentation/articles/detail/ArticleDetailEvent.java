/*
 * Defines the user events raised by the article detail view, each marked with ViewMarker, and the
 * private constructor closes the set. AttachmentClickedEvent carries the clicked attachment and
 * compares by value. The back, reload and share events have no fields and are single shared
 * instances.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;

public abstract class ArticleDetailEvent implements ViewMarker {

    private ArticleDetailEvent() {
    }

    public static final class AttachmentClickedEvent extends ArticleDetailEvent {
        private final ArticleAttachment articleAttachment;

        public AttachmentClickedEvent(ArticleAttachment articleAttachment) {
            super();
            this.articleAttachment = articleAttachment;
        }

        public final ArticleAttachment getArticleAttachment() {
            return this.articleAttachment;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Any other type is unequal. Two attachments are compared null-safely, so two
                // events that both hold null are equal.
                if (!(obj instanceof AttachmentClickedEvent)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.articleAttachment, ((AttachmentClickedEvent) obj).articleAttachment)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            ArticleAttachment articleAttachment = this.articleAttachment;
            // Uses the attachment's hash, or 0 when it is null, matching equals so that equal
            // events hash alike.
            return articleAttachment != null ? articleAttachment.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AttachmentClickedEvent(articleAttachment=" + this.articleAttachment + ")";
        }
    }

    /**
     * There is no equals override, so the event must be sent as INSTANCE for comparisons to match.
     */
    public static final class BackClickedEvent extends ArticleDetailEvent {
        public static final BackClickedEvent INSTANCE = new BackClickedEvent();

        private BackClickedEvent() {
            super();
        }
    }

    public static final class ReloadClickedEvent extends ArticleDetailEvent {
        public static final ReloadClickedEvent INSTANCE = new ReloadClickedEvent();

        private ReloadClickedEvent() {
            super();
        }
    }

    public static final class ShareClickedEvent extends ArticleDetailEvent {
        public static final ShareClickedEvent INSTANCE = new ShareClickedEvent();

        private ShareClickedEvent() {
            super();
        }
    }
}
