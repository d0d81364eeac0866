/*
 * Keeps the bookmarks screen's state as four separate MutableLiveData holders: loading, empty-view
 * visibility, empty-view data and the bookmark list. The fields are final, so each holder is set
 * once, either passed in or created empty by the masked constructor, and is never replaced.
 * Anything that observes a holder obtained from a getter therefore keeps receiving later values
 * written to that same holder.
 */
package ru.s7.btoaintouch.presentation.articles.bookmarks;

import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.presentation.base.state.BaseState;
import ru.s7.btoaintouch.presentation.models.ArticleModel;

/**
 * Holds one LiveData per piece of the bookmarks screen state; the fragment observes each of them
 * in renderState.
 */
public final class BookmarksListState implements BaseState {

    private final MutableLiveData<Boolean> loading;

    private final MutableLiveData<Boolean> emptyViewVisible;

    private final MutableLiveData<EmptyViewData> emptyViewData;

    private final MutableLiveData<List<ArticleModel>> bookmarks;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getEmptyViewVisible() {
        return this.emptyViewVisible;
    }

    public final MutableLiveData<EmptyViewData> getEmptyViewData() {
        return this.emptyViewData;
    }

    public final MutableLiveData<List<ArticleModel>> getBookmarks() {
        return this.bookmarks;
    }

    public BookmarksListState(MutableLiveData<Boolean> loading, MutableLiveData<Boolean> emptyViewVisible,
            MutableLiveData<EmptyViewData> emptyViewData, MutableLiveData<List<ArticleModel>> bookmarks) {
        this.loading = loading;
        this.emptyViewVisible = emptyViewVisible;
        this.emptyViewData = emptyViewData;
        this.bookmarks = bookmarks;
    }

    // Each set bit of the mask (1 loading, 2 emptyViewVisible, 4 emptyViewData, 8 bookmarks)
    // replaces the matching argument with a new empty LiveData
    public BookmarksListState(MutableLiveData loading, MutableLiveData emptyViewVisible, MutableLiveData emptyViewData,
            MutableLiveData bookmarks, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) creates new holders for loading and emptyViewData and
        // keeps the passed emptyViewVisible and bookmarks. Mask 15 ignores all four arguments, and
        // mask 0 uses them all. The marker argument is never read.
        this((mask & 1) != 0 ? new MutableLiveData() : loading, (mask & 2) != 0 ? new MutableLiveData() : emptyViewVisible,
                (mask & 4) != 0 ? new MutableLiveData() : emptyViewData, (mask & 8) != 0 ? new MutableLiveData() : bookmarks);
    }
}
