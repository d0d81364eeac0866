/*
 * Keeps the user's choice of category ids and module ids for the articles filter screen and saves
 * it through the repository. setFilterScreen seeds the two sets from the screen's arguments, the
 * setters add or drop single ids, and resetFilters empties both. Every change the view must show
 * is pushed as an action on the inherited actions stream. At ON_CREATE the current sets are
 * published so the view can mark its selected rows. apply saves the sets and reports the start,
 * the end or the failure of the save as actions.
 */
package ru.s7.btoaintouch.domain.interactors.articles

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent

import me.aartikov.alligator.Navigator

import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction as ArticlesFilterActions
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction.LoadingFailedAction
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction.LoadingFinishedAction
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction.LoadingStartedAction
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterAction.SetupSelectedCategoriesModulesAction
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

class ArticlesFilterInteractor(
    private val articlesRepository: ArticleRepository,
    private val errorHandler: ErrorHandler,
    private val rxSchedulers: SchedulerProvider,
    private val navigator: Navigator
) : BaseInteractor<ArticlesFilterActions>(), IArticlesFilterContract.IArticlesFilterInteractor {

    /**
     * Sets, so selecting an id twice keeps one entry and deselecting an id that is not there does
     * nothing.
     */
    private val selectedCategoryIds: MutableSet<Int> = mutableSetOf()
    private val selectedModuleIds: MutableSet<Int> = mutableSetOf()

    override fun goBack() {
        navigator.goBack()
    }

    override fun setCategorySelected(categoryId: Int, selected: Boolean) {
        if (selected) selectedCategoryIds.add(categoryId) else selectedCategoryIds.remove(categoryId)
    }

    override fun setFilterScreen(screen: ArticlesFilterScreen) {
        // Both sets are cleared before the screen's ids are added, so the screen's selection
        // replaces any earlier one instead of merging with it.
        selectedCategoryIds.clear()
        selectedModuleIds.clear()

        selectedCategoryIds.addAll(screen.selectedCategoryIds)
        selectedModuleIds.addAll(screen.selectedModuleIds)

        // Only the category and module lists go out here; the selection reaches the view through
        // the ON_CREATE action below.
        actions.onNext(ArticlesFilterActions.SetupCategoriesModulesAction(screen.categories, screen.modules))
    }

    override fun resetFilters() {
        selectedCategoryIds.clear()
        selectedModuleIds.clear()

        // Nothing is saved here; the emptied sets are stored only when apply runs.
        actions.onNext(ArticlesFilterActions.ClearSelectionAction.INSTANCE)
    }

    override fun setModuleSelected(moduleId: Int, selected: Boolean) {
        if (selected) selectedModuleIds.add(moduleId) else selectedModuleIds.remove(moduleId)
    }

    override fun apply() {
        // LoadingStarted always comes first. Going back happens inside map, so the screen closes
        // only after the save has emitted. A failed save goes to the error handler and becomes
        // LoadingFailed, so the stream ends normally. The subscription is not kept.
        articlesRepository.saveFilters(selectedCategoryIds, selectedModuleIds).toObservable()
            .map { navigator.goBack(); LoadingFinishedAction.INSTANCE as ArticlesFilterActions }
            .startWith(LoadingStartedAction.INSTANCE)
            .onErrorReturn { errorHandler.navigateOnError(it); LoadingFailedAction.INSTANCE }
            .applySchedulers(rxSchedulers)
            .subscribe { actions.onNext(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setupSelectedCategoriesModules() {
        actions.onNext(SetupSelectedCategoriesModulesAction(selectedCategoryIds, selectedModuleIds))
    }
}
