/*
 * Contract for binding an Article into a list row: naming the row's views for transitions, filling
 * them with article data and bookmark state, and returning the shared element pairs of view and
 * name.
 */
package ru.s7.btoaintouch.presentation.articles;

import kotlin.Pair;

import java.util.List;

import ru.s7.btoaintouch.domain.models.articles.Article;

public interface ArticleItemView {
    void bindTransitionNames(android.view.View itemView, String id);

    void bindItem(android.view.View itemView, Article article, boolean isBookmark, ArticleClickListener articleClickListener);

    List<Pair<android.view.View, String>> getSharedElements(android.view.View itemView);
}
