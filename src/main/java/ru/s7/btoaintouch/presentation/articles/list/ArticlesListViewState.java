/*
 * Bundles the six MutableLiveData holders that form the articles list screen state: a loading
 * flag, a filter flag, empty-view visibility and content, a list-rebind trigger and the paged
 * articles.
 */
package ru.s7.btoaintouch.presentation.articles.list;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PagedList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.domain.models.EmptyViewData;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.presentation.base.state.BaseState;

/**
 * Holds one LiveData per piece of screen state, and the fragment observes each of them in
 * renderState. The getters return the mutable holders themselves, so any holder of this state can
 * post new values.
 */
public final class ArticlesListViewState implements BaseState {

    /**
     * The fragment maps true and false to showProgress and hideProgress.
     */
    private final MutableLiveData<Boolean> loading;

    private final MutableLiveData<Boolean> filtersEnabled;

    private final MutableLiveData<Boolean> emptyViewVisible;

    private final MutableLiveData<EmptyViewData> emptyViewData;

    /**
     * The fragment rebinds every adapter row on true and ignores false.
     */
    private final MutableLiveData<Boolean> updateList;

    /**
     * The fragment submits each new page list to the adapter.
     */
    private final MutableLiveData<PagedList<Article>> articles;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getFiltersEnabled() {
        return this.filtersEnabled;
    }

    public final MutableLiveData<Boolean> getEmptyViewVisible() {
        return this.emptyViewVisible;
    }

    public final MutableLiveData<EmptyViewData> getEmptyViewData() {
        return this.emptyViewData;
    }

    public final MutableLiveData<Boolean> getUpdateList() {
        return this.updateList;
    }

    public final MutableLiveData<PagedList<Article>> getArticles() {
        return this.articles;
    }

    /**
     * Mask 63 is binary 111111, one bit for each of the six arguments, so every holder starts as a
     * new MutableLiveData with no value yet.
     */
    public ArticlesListViewState() {
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * Every holder is required, and a null argument throws before any field is assigned.
     */
    public ArticlesListViewState(MutableLiveData<Boolean> loading, MutableLiveData<Boolean> filtersEnabled,
            MutableLiveData<Boolean> emptyViewVisible, MutableLiveData<EmptyViewData> emptyViewData,
            MutableLiveData<Boolean> updateList, MutableLiveData<PagedList<Article>> articles) {
        Intrinsics.checkParameterIsNotNull(loading, "loading");
        Intrinsics.checkParameterIsNotNull(filtersEnabled, "filtersEnabled");
        Intrinsics.checkParameterIsNotNull(emptyViewVisible, "emptyViewVisible");
        Intrinsics.checkParameterIsNotNull(emptyViewData, "emptyViewData");
        Intrinsics.checkParameterIsNotNull(updateList, "updateList");
        Intrinsics.checkParameterIsNotNull(articles, "articles");
        this.loading = loading;
        this.filtersEnabled = filtersEnabled;
        this.emptyViewVisible = emptyViewVisible;
        this.emptyViewData = emptyViewData;
        this.updateList = updateList;
        this.articles = articles;
    }

    // Each set bit of the mask replaces the matching argument with a new empty LiveData
    public ArticlesListViewState(MutableLiveData loading, MutableLiveData filtersEnabled, MutableLiveData emptyViewVisible,
            MutableLiveData emptyViewData, MutableLiveData updateList, MutableLiveData articles, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 sets bits 1 and 4, so loading and emptyViewVisible get new holders
        // and the other four arguments are kept; the marker argument is never read.
        this((mask & 1) != 0 ? new MutableLiveData() : loading, (mask & 2) != 0 ? new MutableLiveData() : filtersEnabled,
                (mask & 4) != 0 ? new MutableLiveData() : emptyViewVisible, (mask & 8) != 0 ? new MutableLiveData() : emptyViewData,
                (mask & 0x10) != 0 ? new MutableLiveData() : updateList, (mask & 0x20) != 0 ? new MutableLiveData() : articles);
    }
}
