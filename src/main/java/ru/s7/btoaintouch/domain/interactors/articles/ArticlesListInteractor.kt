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
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.ClearFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.DismissFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.EmptyAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.HideProgressAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.ResetFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.SetupArticlesPagedListAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.SetupFilterAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.ShowProgressAction
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListActions.UpdateItemAction
import ru.s7.btoaintouch.presentation.articles.list.LoadState
import ru.s7.btoaintouch.presentation.detail.ArticleDetailAction
import ru.s7.btoaintouch.util.SchedulerProvider
import ru.s7.btoaintouch.util.applySchedulers

/**
 * Drives the paged article list: loading state, search query, favourites, filter opening and
 * reloads.
 */
class ArticlesListInteractor(
    private val articlesRepository: ArticleRepository,
    private val errorHandler: ErrorHandler,
    private val rxSchedulers: SchedulerProvider,
    private val navigator: f_2,
    private val connectivityService: StatusSource
) : BaseInteractor<ArticlesListActions>(), IArticlesListContract.IArticlesListInteractor {


    /**
     * Assigned only in subscribe(), so clean() on ON_DESTROY throws if subscribe() never ran.
     */
    private lateinit var connectivityDisposable: c_2
    /**
     * Kept so reloads on ON_START and the empty view use the last query.
     */
    private var searchQuery: String? = null
    /**
     * Replaced by every loadItems call. toggleFavorite and selectItem read it, so loadItems must
     * run before either.
     */
    lateinit var articles: PagedList<Article>

    override fun subscribe() {


        articlesRepository.observeEvents()
            .applySchedulers(rxSchedulers)
            .a {
                val action = when (it) {
                    is LoadState.Idle -> ShowProgressAction
                    is LoadState.Loading -> createEmptyState(searchQuery)
                    is LoadState.Loaded -> HideProgressAction
                    is LoadState.ErrorState -> {
                        // Errors go to the handler, and the filter is dismissed rather than left
                        // open.
                        errorHandler.navigateOnError(it.error)
                        DismissFilterAction
                    }

                    else -> {
                        // Other load states send no action.
                        return@a
                    }
                }
                actions.a_(action)
            }


        loadItems()

        // Rebuilds the list each time connectivity reports true; false is ignored.
        connectivityDisposable = connectivityService.getStatus()
            .applySchedulers(rxSchedulers)
            .a { status -> if (!status) return@a else loadItems() }


    }

    override fun toggleFavorite(id: Int) {

        // id is used as a position in the paged list; an unloaded position gives null and nothing
        // happens.
        val article = articles[id]
        if (article != null) {
            // Сохранённую статью обновляем, иначе загружаем её и сохраняем
            val isArticleSeen = articlesRepository.isArticleSeen(article.id)

            if (isArticleSeen) {
                articlesRepository.updateArticle(article)
            } else {
                articlesRepository.getArticle(article.id)
                    .d { article }
                    .a { articlesRepository.saveArticle(it) }

            }.a()
                .c {
                    article.inDatabase = isArticleSeen
                    // The cast widens the result so ShowProgressAction and DismissFilterAction fit
                    // the same chain.
                    UpdateItemAction(article.id + isArticleSeen) as ArticlesListActions
                }
                .c(ShowProgressAction)
                .d { errorHandler.navigateOnError(it); DismissFilterAction }
                .applySchedulers(rxSchedulers)
                .a { actions.a_(it) }
        }
    }

    /**
     * Each call builds a new paged list, so the view must be handed the new instance.
     */
    override fun loadItems(query: String?) {
        searchQuery = query
        articles = articlesRepository.getPagedArticles(query)

        j_2.a(0L)
            .applySchedulers(rxSchedulers)
            .a {
                actions.a_(SetupArticlesPagedListAction(articles))
            }


    }

    override fun loadFilterOptions() {
        articlesRepository.observeArticlesAndCategories()
            .c {
                // Both lists must be non-empty to open the filter. Otherwise the data is reported
                // as invalid and the filter is dismissed.
                if (it.first.isNotEmpty() && it.second.isNotEmpty()) {
                    navigator.a(ArticlesFilterScreen(it.first, it.second, articlesRepository.getFavoriteIds(), articlesRepository.getViewedIds()))
                    ResetFilterAction
                } else {
                    errorHandler.navigateOnError(InvalidServerDataException())
                    DismissFilterAction
                }
            }
            .c(ShowProgressAction)
            .d {
                errorHandler.navigateOnError(it)
                DismissFilterAction
            }
            .applySchedulers(rxSchedulers)
            .a { actions.a_(it) }
    }

    override fun selectItem(index: Int) {
        // PagedList returns null for positions not loaded yet, so a tap there is ignored.
        val notUpdated = articles[index] ?: return
        // The detail screen gets the repository's copy, and the tapped index travels along in
        // ArticleDetailAction.
        articlesRepository.getArticle(notUpdated.articleId)
            .a()
            .c { updated ->
                navigator.a(ArticleDetailScreen(article = updated), ArticleDetailAction(notUpdated.articleId, index))
                ClearFilterAction as ArticlesListActions
            }
            .c(ShowProgressAction)
            .d { errorHandler.navigateOnError(it); DismissFilterAction }
            .applySchedulers(rxSchedulers)
            .a { actions.a_(it) }
    }

    private fun createEmptyState(query: String?): EmptyAction {
        // A query gives the search empty view. Without one, a loaded repository gives the filter
        // empty view and otherwise the general one.
        val empty: EmptyViewData = when {
            query.isNullOrEmpty() -> {
                if (articlesRepository.isLoaded()) {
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
        connectivityDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun updateIfRequired() {
        // Runs on every ON_START. The list is rebuilt only when the repository reports pending
        // changes, and the current query is kept.
        actions.a_(SetupFilterAction(articlesRepository.isLoaded()))
        if (articlesRepository.hasPendingChanges()) loadItems(searchQuery)
    }
}
