/*
 * Diff rules for article lists. Items are matched by article id, and two matched items count as
 * equal only if the base content check passes and their bookmark state agrees. The new item's
 * state comes from the id set given at construction, and the old item's from its own stored flag.
 */
package ru.s7.btoaintouch.presentation.articles;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.list.ItemDiffCallback;

public final class ArticlesDiffCallback extends ItemDiffCallback {
    /**
     * Held by reference and read at each comparison, so later changes the owner makes to the set
     * affect later diffs.
     */
    private final Set<String> bookmarkedIds;

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Both items are cast to Article; any other item type throws ClassCastException.
        return areContentsWithBookmarkEqual((Article) oldItem, (Article) newItem);
    }

    @Override
    public String getItemKey(Object item) {
        // The key is the article id, so two items with the same id are treated as the same row.
        return getItemId((Article) item);
    }

    public String getItemId(Article item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        return item.getId();
    }

    public boolean areContentsWithBookmarkEqual(Article oldItem, Article newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        // Items count as the same only if the base comparison passes and the old item's stored
        // flag agrees with the id set. Toggling a bookmark alone therefore causes a rebind.
        if (super.areContentsTheSame(oldItem, newItem)) {
            boolean oldIsFavorite = oldItem.isInDatabase();
            boolean newIsFavorite = this.bookmarkedIds.contains(newItem.getId());
            // Example: the old item is not in the database and the new id is in the set, so false
            // differs from true. The method returns false and the row is rebound.
            if (oldIsFavorite == newIsFavorite) {
                return true;
            }
        }
        return false;
    }

    public ArticlesDiffCallback(Set<String> articlesIdsFromDatabase) {
        Intrinsics.checkParameterIsNotNull(articlesIdsFromDatabase, "articlesIdsFromDatabase");
        this.bookmarkedIds = articlesIdsFromDatabase;
    }
}
