/*
 * Callbacks for an article row: a plain click by position, and a click that also carries the
 * shared element views paired with their transition names.
 */
package ru.s7.btoaintouch.presentation.articles;

import kotlin.Pair;

import java.util.List;

public interface ArticleClickListener {
    void onArticleTransition(int position, List<? extends Pair<? extends android.view.View, String>> itemSharedElements);

    void onArticleClicked(int position);
}
