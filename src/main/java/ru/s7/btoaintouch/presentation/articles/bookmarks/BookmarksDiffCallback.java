/*
 * Identifies bookmark items by article id. When an item with the same id changes, the callback
 * returns Refresh if the bookmark icon changed and Dismiss otherwise, and the adapter treats
 * Refresh as an icon-only update.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.list.ItemDiffCallback;
import ru.s7.btoaintouch.presentation.models.ArticleModel;

public final class BookmarksDiffCallback extends ItemDiffCallback {
    public Object comparePayload(ArticleModel oldItem, ArticleModel newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        // Compares the two icon resource ids. For example, equal ids give Dismiss, which leads to
        // a full rebind, and different ids give Refresh.
        return oldItem.getBookmarkIcon() == newItem.getBookmarkIcon() ? BookmarksListCommand.Dismiss.INSTANCE : BookmarksListCommand.Refresh.INSTANCE;
    }

    @Override
    public String getItemKey(Object item) {
        return getKey((ArticleModel) item);
    }

    public String getKey(ArticleModel item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The id is the only identity key, so two models with the same id count as the same item
        // even if every other field differs.
        return item.getId();
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        // Casts both items, so the callback expects only ArticleModel lists.
        return comparePayload((ArticleModel) oldItem, (ArticleModel) newItem);
    }
}
