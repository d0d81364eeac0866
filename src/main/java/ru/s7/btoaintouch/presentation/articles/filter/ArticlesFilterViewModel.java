/*
 * Connects the articles filter screen to its interactor. Events from the view become interactor
 * calls. Actions from the interactor are written into the LiveData fields of a FilterViewModel
 * state. The constructor builds the state, subscribes to the interactor's actions, and only then
 * passes the screen to the interactor. The interactor also receives lifecycle callbacks through
 * bindLifecycle.
 */
package ru.s7.btoaintouch.presentation.articles.filter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;

import kotlin.collections.SetsKt;

import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract;
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen;
import ru.s7.btoaintouch.presentation.base.actions.BaseMarker;
import ru.s7.btoaintouch.presentation.base.marker.ViewMarker;
import ru.s7.btoaintouch.presentation.base.viewmodels.BaseViewModel;

public final class ArticlesFilterViewModel extends BaseViewModel<FilterViewModel, FilterEvent, ArticlesFilterAction> implements IArticlesFilterContract.ArticlesFilterActions {
    private final IArticlesFilterContract.IArticlesFilterInteractor interactor;
    private final org.koin.core.scope.Scope scope;
    private final FilterViewModel state;

    @Override
    protected org.koin.core.scope.Scope getScope() {
        return this.scope;
    }

    @Override
    public FilterViewModel getState() {
        return this.state;
    }

    @Override
    public void bindLifecycle(Lifecycle lifecycle) {
        // The cast requires the interactor to implement LifecycleObserver, otherwise a
        // ClassCastException is thrown here.
        lifecycle.addObserver((LifecycleObserver) this.interactor);
    }

    public ArticlesFilterViewModel(ArticlesFilterScreen articlesFilterScreen, IArticlesFilterContract.IArticlesFilterInteractor articlesFilterInteractor) {
        super();
        this.interactor = articlesFilterInteractor;
        // Looked up by a fixed name from Koin and handed to the base class through getScope.
        this.scope = getKoin().getScope("ARTICLE_FILTER_SCOPE");
        this.state = new FilterViewModel(null, null, null, null, null, 31, null);
        // The state must be assigned first because handleAction reads it. The initial action is
        // sent by setup after the actions are subscribed, so the view model sees it.
        observeActions(this.interactor.getActions());
        this.interactor.setFilterScreen(articlesFilterScreen);
    }

    /**
     * Each setup action writes its first field inside its branch and leaves the second as target
     * and value for the shared setValue at the end. Loading actions only set the flag. Any other
     * action returns early and changes nothing.
     */
    protected void handleAction(ArticlesFilterAction filterAction) {
        MutableLiveData target;
        Object value;
        if (filterAction instanceof ArticlesFilterAction.SetupCategoriesModulesAction) {
            MutableLiveData categories = getState().getCategories();
            ArticlesFilterAction.SetupCategoriesModulesAction setupCategoriesModulesAction = (ArticlesFilterAction.SetupCategoriesModulesAction) filterAction;
            categories.setValue(setupCategoriesModulesAction.getCategories());
            target = getState().getModules();
            value = setupCategoriesModulesAction.getModules();
        } else if (filterAction instanceof ArticlesFilterAction.SetupSelectedCategoriesModulesAction) {
            MutableLiveData selectedCategoryIds = getState().getSelectedCategoryIds();
            ArticlesFilterAction.SetupSelectedCategoriesModulesAction setupSelectedCategoriesModulesAction = (ArticlesFilterAction.SetupSelectedCategoriesModulesAction) filterAction;
            selectedCategoryIds.setValue(setupSelectedCategoriesModulesAction.getSelectedCategoryIds());
            target = getState().getSelectedModuleIds();
            value = setupSelectedCategoriesModulesAction.getSelectedModuleIds();
        } else if (filterAction instanceof ArticlesFilterAction.ClearSelectionAction) {
            // Both selections are reset to empty sets, while the category and module lists keep
            // their values.
            getState().getSelectedCategoryIds().setValue(SetsKt.emptySet());
            target = getState().getSelectedModuleIds();
            value = SetsKt.emptySet();
        } else {
            if (filterAction instanceof ArticlesFilterAction.LoadingStartedAction) {
                target = getState().getLoading();
                value = true;
            } else if ((filterAction instanceof ArticlesFilterAction.LoadingFinishedAction) || (filterAction instanceof ArticlesFilterAction.LoadingFailedAction)) {
                target = getState().getLoading();
                value = false;
            } else {
                return;
            }
        }
        // LiveData.setValue must be called on the main thread, so actions have to be delivered
        // there.
        target.setValue(value);
    }

    /**
     * Each event maps to exactly one interactor call, and event types that are not listed are
     * ignored. A category or module change passes its id and the new selected flag.
     */
    protected void handleEvent(FilterEvent filterEvent) {
        if (filterEvent instanceof FilterEvent.ResetEvent) {
            this.interactor.resetFilters();
        } else if (filterEvent instanceof FilterEvent.CategoryChangedEvent) {
            FilterEvent.CategoryChangedEvent categoryChangedEvent = (FilterEvent.CategoryChangedEvent) filterEvent;
            this.interactor.setCategorySelected(categoryChangedEvent.getCategoryId(), categoryChangedEvent.getSelected());
        } else if (filterEvent instanceof FilterEvent.ModuleChangedEvent) {
            FilterEvent.ModuleChangedEvent moduleChangedEvent = (FilterEvent.ModuleChangedEvent) filterEvent;
            this.interactor.setModuleSelected(moduleChangedEvent.getModuleId(), moduleChangedEvent.getSelected());
        } else if (filterEvent instanceof FilterEvent.ApplyEvent) {
            this.interactor.apply();
        } else if (filterEvent instanceof FilterEvent.CancelEvent) {
            this.interactor.goBack();
        }
    }

    @Override
    public void onAction(ArticlesFilterAction action) {
        handleAction(action);
    }

    @Override
    public void onEvent(FilterEvent event) {
        handleEvent(event);
    }
}
