/*
 * Navigation screen that carries an article id and, when the caller already has it, the loaded
 * article itself. Equality, hashing and the text form all cover both fields, so two screens built
 * from the same id and article count as the same screen.
 */
package ru.s7.btoaintouch.domain.screen.content;

import android.support.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Screen;

import ru.s7.btoaintouch.domain.models.articles.Article;

import java.io.Serializable;

public final class ArticleDetailScreen implements Screen, Serializable {

    private final String articleId;

    /**
     * Null when the caller has no ready article data; the screen then carries only articleId.
     */
    @Nullable
    private final Article article;

    /**
     * Создать экземпляр {@link ArticleDetailScreen}.
     *
     * @param articleId id статьи
     * @param article готовые данные открываемой статьи
     */
    public ArticleDetailScreen(String articleId, @Nullable Article article) {
        this.articleId = articleId;
        this.article = article;
    }

    /**
     * Создать экземпляр {@link ArticleDetailScreen}.
     */
    public ArticleDetailScreen() {
        // Passes null for both fields, so both getters return null and every screen built this way
        // equals every other.
        this(null, null);
    }

    public final String getArticleId() {
        return articleId;
    }

    @Nullable
    public final Article getArticle() {
        return article;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ArticleDetailScreen) {
                ArticleDetailScreen other = (ArticleDetailScreen) o;
                // Intrinsics.areEqual compares without failing on null, so two null ids or two
                // null articles count as equal.
                if (Intrinsics.areEqual(articleId, other.articleId)
                        && Intrinsics.areEqual(article, other.article)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * hash(articleId) + hash(article), with null counting as 0; e.g. an id
        // hash of 2 and a null article give 62.
        int result = (articleId != null ? articleId.hashCode() : 0) * 31;
        return result + (article != null ? article.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ArticleDetailScreen(articleId=" + articleId + ", article=" + article + ")";
    }
}
