/*
 * Drives the articles list screen. It builds the paged list for an optional search query and turns
 * repository load states into progress, empty-view and error actions. It reloads when connectivity
 * reports true and, at ON_START, when the repository reports pending changes. It also toggles
 * favorites, opens the filter screen and opens an article. Results reach the view as actions on
 * the inherited actions stream. Most pipelines start with ShowProgressAction and turn any error
 * into a call to the error handler plus DismissFilterAction. Two subscriptions are made at
 * ON_CREATE and disposed at ON_DESTROY; the other pipelines are not kept.
 */
package ru.s7.btoaintouch.domain.interactors.articles

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.paging.PagedList

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import me.aartikov.alligator.Navigator

import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.data.exception.InvalidServerDataException
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler
import ru.s7.btoaintouch.data.network.api2.StatusSource
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesListContract
import ru.s7.btoaintouch.domain.interactors.base.BaseInteractor
import ru.s7.btoaintouch.domain.models.EmptyViewData
import ru.s7.btoaintouch.domain.models.articles.Article
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction as ArticlesListActions
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.ClearFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.DismissFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.EmptyAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.HideProgressAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.ResetFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.SetupArticlesPagedListAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.SetupFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.ShowProgressAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListAction.UpdateItemAction
import ru.s7.btoaintouch.presentation.articles.list.LoadState
import ru.s7.btoaintouch.presentation.detail.ArticleDetailAction
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

class ArticlesListInteractor(
    private val articlesRepository: ArticleRepository,
    private val errorHandler: ErrorHandler,
    private val rxSchedulers: SchedulerProvider,
    private val navigator: Navigator,
    private val connectivityService: StatusSource
) : BaseInteractor<ArticlesListActions>(), IArticlesListContract.IArticlesListInteractor {


    /**
     * Assigned at every ON_CREATE by observeConnectivity(), which always precedes clean() on
     * ON_DESTROY.
     */
    private lateinit var connectivityDisposable: Disposable
    /**
     * The loading events of the repository that every list shares.
     */
    private lateinit var eventsDisposable: Disposable
    /**
     * null means no search. It is set only by loadItems, and it is reused by the connectivity
     * reload, the ON_START reload and the empty-view choice.
     */
    private var searchQuery: String? = null
    /**
     * Replaced on every loadItems call. toggleFavorite and selectItem index into it, so loadItems
     * must have run before them, or the lateinit access throws.
     */
    lateinit var articles: PagedList<Article>

    override fun start() {
        loadItems(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeConnectivity() {
        // Subscribed at every ON_CREATE, like connectivity, and let go in clean(): a rebuilt screen
        // keeps its loading events and an ended one stops handling them.
        eventsDisposable = articlesRepository.observeEvents()
            .applySchedulers(rxSchedulers)
            .subscribe {
                // Idle shows progress, Loading emits an empty-view action picked from the current
                // searchQuery, and Loaded hides progress.
                val action = when (it) {
                    is LoadState.Idle -> ShowProgressAction.INSTANCE
                    is LoadState.Loading -> createEmptyState(searchQuery)
                    is LoadState.Loaded -> HideProgressAction.INSTANCE
                    is LoadState.ErrorState -> {
                        // The error goes to the error handler, and the view still gets
                        // DismissFilterAction.
                        errorHandler.navigateOnError(it.error)
                        DismissFilterAction.INSTANCE
                    }

                    else -> {
                        // Any other state emits nothing: return@subscribe leaves only the lambda,
                        // so the onNext call below is skipped.
                        return@subscribe
                    }
                }
                actions.onNext(action)
            }

        // A false status is ignored. Each true status rebuilds the paged list with the last query.
        connectivityDisposable = connectivityService.getStatus()
            .applySchedulers(rxSchedulers)
            .subscribe { status -> if (!status) return@subscribe else loadItems(searchQuery) }


    }

    override fun toggleFavorite(position: Int) {

        // An unloaded position in the paged list gives null and nothing
        // happens.
        val article = articles[position]
        if (article != null) {
            // Сохранённую статью удаляем, иначе загружаем её и сохраняем
            val isArticleSaved = articlesRepository.isArticleSaved(article.id)

            if (isArticleSaved) {
                articlesRepository.deleteArticle(article)
            } else {
                // If fetching the article fails, the copy from the list is saved instead, so a
                // failed fetch does not block saving.
                articlesRepository.getArticle(article.id)
                    .onErrorReturn { article }
                    .flatMap { articlesRepository.saveArticle(it) }

            }.toObservable()
                .map {
                    // The item in the paged list is flipped only after the delete or save has
                    // emitted. For example, a saved article becomes isInDatabase = false.
                    article.isInDatabase = !isArticleSaved
                    UpdateItemAction(article.id + isArticleSaved) as ArticlesListActions
                }
                .startWith(ShowProgressAction.INSTANCE)
                .onErrorReturn { errorHandler.navigateOnError(it); DismissFilterAction.INSTANCE }
                .applySchedulers(rxSchedulers)
                .subscribe { actions.onNext(it) }
        }
    }

    override fun loadItems(query: String?) {
        searchQuery = query
        // Every call builds a new paged list from the repository, and any old list is dropped.
        articles = articlesRepository.getPagedArticles(query)

        // The single value is ignored. Going through applySchedulers delivers the setup action on
        // the provider's schedulers, like the other pipelines.
        Observable.just(0L)
            .applySchedulers(rxSchedulers)
            .subscribe {
                actions.onNext(SetupArticlesPagedListAction(articles))
            }


    }

    override fun openFilter() {
        articlesRepository.observeCategoriesAndModules()
            .map {
                // Both lists must be non-empty. With categories present but no modules, an
                // InvalidServerDataException goes to the error handler instead of opening the
                // screen.
                if (it.first.isNotEmpty() && it.second.isNotEmpty()) {
                    // The filter screen gets the repository's currently saved ids as its starting
                    // selection.
                    navigator.goForward(ArticlesFilterScreen(it.first, it.second, articlesRepository.getCategoryIds(), articlesRepository.getModuleIds()))
                    ResetFilterAction.INSTANCE
                } else {
                    errorHandler.navigateOnError(InvalidServerDataException())
                    DismissFilterAction.INSTANCE
                }
            }
            .startWith(ShowProgressAction.INSTANCE)
            .onErrorReturn {
                errorHandler.navigateOnError(it)
                DismissFilterAction.INSTANCE
            }
            .applySchedulers(rxSchedulers)
            .subscribe { actions.onNext(it) }
    }

    override fun selectItem(index: Int) {
        // An unloaded position returns before any progress action is sent.
        val notUpdated = articles[index] ?: return
        // A fresh copy is fetched. The detail screen gets it along with the id and list index of
        // the row that was tapped.
        articlesRepository.getArticle(notUpdated.articleId)
            .toObservable()
            .map { updated ->
                navigator.goForward(ArticleDetailScreen(null, updated), ArticleDetailAction(notUpdated.articleId, index))
                ClearFilterAction.INSTANCE as ArticlesListActions
            }
            .startWith(ShowProgressAction.INSTANCE)
            .onErrorReturn { errorHandler.navigateOnError(it); DismissFilterAction.INSTANCE }
            .applySchedulers(rxSchedulers)
            .subscribe { actions.onNext(it) }
    }

    private fun createEmptyState(query: String?): EmptyAction {
        // A query gives the search empty view. Without one, a repository with filters gives the
        // filter empty view and otherwise the general one.
        val empty: EmptyViewData = when {
            query.isNullOrEmpty() -> {
                if (articlesRepository.hasFilters()) {
                    EmptyViewData(
                        R.drawable.ic_articles_list_empty_view,
                        R.string.articles_filters_empty_view_title,
                        R.string.articles_filters_empty_view_description
                    )
                } else {
                    EmptyViewData(
                        R.drawable.ic_articles_list_empty_view,
                        R.string.articles_empty_view_title,
                        R.string.articles_empty_view_description
                    )
                }
            }

            else -> EmptyViewData(
                R.drawable.ic_search_empty_view,
                R.string.search_empty_view_title,
                R.string.search_empty_view_description
            )
        }

        return EmptyAction(empty)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clean() {
        // Both disposables are assigned in the ON_CREATE handler, so this relies on ON_CREATE
        // having run first.
        connectivityDisposable.dispose()
        eventsDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun updateIfRequired() {
        // Runs at every ON_START, so the filter indicator follows the repository even after
        // returning from another screen. It reloads with the last query only when changes are
        // pending.
        actions.onNext(SetupFilterAction(articlesRepository.hasFilters()))
        if (articlesRepository.hasPendingChanges()) loadItems(searchQuery)
    }
}
