/*
 * Holds the article detail screen's observable state as three LiveData holders: the loading flag,
 * the article, and whether the article is in the database. The holders are final, so values change
 * through the holders, never by swapping a holder.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class ArticleDetailState implements BaseState {
    private final MutableLiveData<Article> article;
    private final MutableLiveData<Boolean> articleInDatabase;
    private final MutableLiveData<Boolean> loading;

    public ArticleDetailState() {
        // Mask 7 sets bits 1, 2 and 4, so all three null arguments are replaced with new empty
        // holders.
        this(null, null, null, 7, null);
    }

    public ArticleDetailState(MutableLiveData<Boolean> loading, MutableLiveData<Article> article, MutableLiveData<Boolean> articleInDatabase) {
        this.loading = loading;
        this.article = article;
        this.articleInDatabase = articleInDatabase;
    }

    // Each set bit of mask replaces the matching argument with a new MutableLiveData.
    public ArticleDetailState(MutableLiveData loading, MutableLiveData article, MutableLiveData articleInDatabase, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) creates new loading and articleInDatabase holders but
        // keeps the article argument as given.
        this((mask & 1) != 0 ? new MutableLiveData() : loading, (mask & 2) != 0 ? new MutableLiveData() : article,
                (mask & 4) != 0 ? new MutableLiveData() : articleInDatabase);
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Article> getArticle() {
        return this.article;
    }

    public final MutableLiveData<Boolean> getArticleInDatabase() {
        return this.articleInDatabase;
    }
}
