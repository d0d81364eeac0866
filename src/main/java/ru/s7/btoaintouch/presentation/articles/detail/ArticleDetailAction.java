/*
 * Defines the closed set of actions for the article detail screen, each marked with BaseMarker.
 * SetupAction and ArticleInDatabaseChangedAction carry data and compare by value.
 * ShowContentAction, ShowEmptyAction and ShowErrorAction have no fields and exist as single shared
 * instances.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;

public abstract class ArticleDetailAction implements BaseMarker {

    /**
     * The constructor is private, so only the nested classes can extend this type and the set of
     * actions stays fixed.
     */
    private ArticleDetailAction() {
    }

    /**
     * Carries the article to display together with the flag saying whether it is in the database.
     */
    public static final class SetupAction extends ArticleDetailAction {
        private final Article article;
        private final boolean articleInDatabase;

        public SetupAction(Article article, boolean articleInDatabase) {
            super();
            this.article = article;
            this.articleInDatabase = articleInDatabase;
        }

        public final Article getArticle() {
            return this.article;
        }

        public final boolean isArticleInDatabase() {
            return this.articleInDatabase;
        }

        @Override
        public boolean equals(Object obj) {
            // The same reference is equal at once. Otherwise the other object must be a
            // SetupAction whose article is equal under the null-safe areEqual, where two nulls
            // count as equal, and whose flag matches.
            if (this != obj) {
                if (obj instanceof SetupAction) {
                    SetupAction setupAction = (SetupAction) obj;
                    if (Intrinsics.areEqual(this.article, setupAction.article) && this.articleInDatabase == setupAction.articleInDatabase) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Article article = this.article;
            // A null article counts as 0. For example, an article hash of 10 with the flag true
            // gives 10 * 31 + 1 = 311.
            int hashCode = (article != null ? article.hashCode() : 0) * 31;
            int i = this.articleInDatabase ? 1 : 0;
            if (i != 0) {
                i = 1;
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            return "SetupAction(article=" + this.article + ", articleInDatabase=" + this.articleInDatabase + ")";
        }
    }

    /**
     * There is no equals override, so comparison is by identity and callers should use INSTANCE.
     * The same holds for the empty and error actions.
     */
    public static final class ShowContentAction extends ArticleDetailAction {
        public static final ShowContentAction INSTANCE = new ShowContentAction();

        private ShowContentAction() {
            super();
        }
    }

    public static final class ShowEmptyAction extends ArticleDetailAction {
        public static final ShowEmptyAction INSTANCE = new ShowEmptyAction();

        private ShowEmptyAction() {
            super();
        }
    }

    public static final class ShowErrorAction extends ArticleDetailAction {
        public static final ShowErrorAction INSTANCE = new ShowErrorAction();

        private ShowErrorAction() {
            super();
        }
    }

    /**
     * Carries only the new database flag, without the article.
     */
    public static final class ArticleInDatabaseChangedAction extends ArticleDetailAction {
        private final boolean articleInDatabase;

        public ArticleInDatabaseChangedAction(boolean articleInDatabase) {
            super();
            this.articleInDatabase = articleInDatabase;
        }

        public final boolean isArticleInDatabase() {
            return this.articleInDatabase;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if ((obj instanceof ArticleInDatabaseChangedAction) && this.articleInDatabase == ((ArticleInDatabaseChangedAction) obj).articleInDatabase) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Gives 1 for true and 0 for false, so actions that are equal hash alike.
            int i = this.articleInDatabase ? 1 : 0;
            if (i != 0) {
                return 1;
            }
            return i;
        }

        @Override
        public String toString() {
            return "ArticleInDatabaseChangedAction(articleInDatabase=" + this.articleInDatabase + ")";
        }
    }
}
