/*
 * Holds the articles filter screen's state: available categories and modules, the sets of selected
 * category and module ids, and a loading flag, each in its own MutableLiveData. The fields are
 * final and the getters return the same objects, so observers and writers share these holders for
 * the model's lifetime. The no-arg constructor creates fresh, empty holders through the masked
 * constructor.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import android.arch.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.presentation.base.state.BaseState;

public final class FilterViewModel implements BaseState {
    public FilterViewModel(final MutableLiveData<List<ArticleCategory>> categories, final MutableLiveData<List<ArticleModule>> modules, final MutableLiveData<Set<Integer>> selectedCategoryIds, final MutableLiveData<Set<Integer>> selectedModuleIds, final MutableLiveData<Boolean> loading) {
        super();

        this.categories = categories;
        this.modules = modules;
        this.selectedCategoryIds = selectedCategoryIds;
        this.selectedModuleIds = selectedModuleIds;
        this.loading = loading;
    }

    /**
     * Never reassigned; values change only through setValue or postValue on these holders.
     */
    private final MutableLiveData<List<ArticleCategory>> categories;
    private final MutableLiveData<List<ArticleModule>> modules;
    private final MutableLiveData<Set<Integer>> selectedCategoryIds;
    private final MutableLiveData<Set<Integer>> selectedModuleIds;
    private final MutableLiveData<Boolean> loading;

    public MutableLiveData<List<ArticleCategory>> getCategories() {
        return categories;
    }

    public MutableLiveData<List<ArticleModule>> getModules() {
        return modules;
    }

    public MutableLiveData<Set<Integer>> getSelectedCategoryIds() {
        return selectedCategoryIds;
    }

    public MutableLiveData<Set<Integer>> getSelectedModuleIds() {
        return selectedModuleIds;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    // Each set bit in the mask replaces the matching argument with a new MutableLiveData
    public FilterViewModel(MutableLiveData<List<ArticleCategory>> categories, MutableLiveData<List<ArticleModule>> modules, MutableLiveData<Set<Integer>> selectedCategoryIds, MutableLiveData<Set<Integer>> selectedModuleIds, MutableLiveData<Boolean> loading, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is categories, 2 modules, 4 selected category ids, 8 selected module ids and 16
        // loading; for example, mask 5 gives fresh holders for categories and selected category
        // ids and keeps the other three arguments.
        this((mask & 1) != 0 ? new MutableLiveData() : categories,
                (mask & 2) != 0 ? new MutableLiveData() : modules,
                (mask & 4) != 0 ? new MutableLiveData() : selectedCategoryIds,
                (mask & 8) != 0 ? new MutableLiveData() : selectedModuleIds,
                (mask & 16) != 0 ? new MutableLiveData() : loading);
    }

    public FilterViewModel() {
        // 31 sets all five bits, so every null argument is replaced and no holder is null.
        this(null, null, null, null, null, 31, null);
    }
}
