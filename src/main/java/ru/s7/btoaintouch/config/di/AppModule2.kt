/*
 * Builds the app's Koin module, which wires the article list, bookmarks, article detail and
 * article filter features. One repository is shared app-wide, while each feature's adapters,
 * binders, presenters and interactors live in their own named scope, and a scope with that id has
 * to be created before its definitions can be resolved. Contract interfaces are bound to the
 * ViewModel definitions by resolving those definitions inside the scope. The detail and filter
 * definitions take a screen argument that the caller must pass when first resolving them; it is
 * then forwarded through parametersOf to the ViewModel factory.
 */
@file:JvmName("AppModule2")
package ru.s7.btoaintouch.config.di

import org.koin.core.parameter.parametersOf
import org.koin.android.viewmodel.experimental.builder.viewModel
import org.koin.dsl.module.module
import ru.s7.btoaintouch.data.paging.ArticleDataSource
import ru.s7.btoaintouch.data.paging.ArticleRepository
import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesFilterContract
import ru.s7.btoaintouch.domain.contracts.articles.IArticlesListContract
import ru.s7.btoaintouch.domain.contracts.articles.IBookmarksListContract
import ru.s7.btoaintouch.domain.interactors.BookmarksListInteractor
import ru.s7.btoaintouch.domain.interactors.articles.ArticleInteractor
import ru.s7.btoaintouch.domain.interactors.articles.ArticlesFilterInteractor
import ru.s7.btoaintouch.domain.interactors.articles.ArticlesListInteractor
import ru.s7.btoaintouch.domain.screen.content.ArticleDetailScreen
import ru.s7.btoaintouch.domain.screen.content.ArticlesFilterScreen
import ru.s7.btoaintouch.presentation.articles.ArticleItemBinder
import ru.s7.btoaintouch.presentation.articles.ArticleItemView
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksAdapter
import ru.s7.btoaintouch.presentation.articles.bookmarks.BookmarksListViewModel
import ru.s7.btoaintouch.presentation.articles.detail.ArticleDetailViewModel
import ru.s7.btoaintouch.presentation.articles.filter.ArticlesFilterViewModel
import ru.s7.btoaintouch.presentation.articles.list.ArticlesAdapter
import ru.s7.btoaintouch.presentation.articles.list.ArticlesListViewModel
import ru.s7.btoaintouch.presentation.base.IToolbarDecorator
import ru.s7.btoaintouch.presentation.base.ToolbarDecorator

/**
 * Several definitions are keyed by an interface type plus a per-feature name, so the list and
 * bookmarks screens can each register an IToolbarDecorator and an ArticleItemView without
 * clashing.
 */
val appModule = module {
    /** Single */
    single<ArticleRepository> {
        // Registered once as a single, so every feature that asks for ArticleRepository gets this
        // same data source, with both constructor arguments resolved by type.
        ArticleDataSource(
                get(),
                get()
        )
    }

    /** Articles list */
    // View
    scope<IToolbarDecorator>("ARTICLES_LIST_SCOPE", "ARTICLES_LIST_NAME") { ToolbarDecorator() }
    // The named get picks the ARTICLES_LIST_NAME definition of whichever type the adapter's first
    // parameter needs, which keeps the bookmarks binding of the same type out.
    scope("ARTICLES_LIST_SCOPE") { ArticlesAdapter(get("ARTICLES_LIST_NAME"), get()) }
    // A separate binder is declared per scope, so the list and bookmarks screens do not share one.
    scope<ArticleItemView>("ARTICLES_LIST_SCOPE", "ARTICLES_LIST_NAME") { ArticleItemBinder(get(), get()) }

    // ViewModel
    viewModel<ArticlesListViewModel>()
    // The presenter contract resolves to the ViewModel definition above, so the interactor and
    // views see the same object for the lifetime of the scope.
    scope<IArticlesListContract.ArticlesListPresenter>("ARTICLES_LIST_SCOPE") { get<ArticlesListViewModel>() }

    // Interactor
    scope<IArticlesListContract.IArticlesListInteractor>("ARTICLES_LIST_SCOPE") { ArticlesListInteractor(get(), get(), get(), get(), get()) }

    /** Bookmarks */
    // View
    scope<IToolbarDecorator>("BOOKMARKS_LIST_SCOPE", "BOOKMARKS_LIST_NAME") { ToolbarDecorator() }
    // Mirrors the list adapter, taking the BOOKMARKS_LIST_NAME binding first plus two dependencies
    // resolved by type.
    scope("BOOKMARKS_LIST_SCOPE") { BookmarksAdapter(get("BOOKMARKS_LIST_NAME"), get(), get()) }
    // Same binder type as the list scope, but under the bookmarks name.
    scope<ArticleItemView>("BOOKMARKS_LIST_SCOPE", "BOOKMARKS_LIST_NAME") { ArticleItemBinder(get(), get()) }

    // ViewModel
    viewModel<BookmarksListViewModel>()
    // Here it is the view contract, not a presenter contract, that is bound to the ViewModel.
    scope<IBookmarksListContract.BookmarksListView>("BOOKMARKS_LIST_SCOPE") { get<BookmarksListViewModel>() }

    // Interactor
    scope<IBookmarksListContract.IBookmarksListInteractor>("BOOKMARKS_LIST_SCOPE") { BookmarksListInteractor(get(), get(), get(), get()) }

    /** Article detail */
    factory { (screen: ArticleDetailScreen) -> ArticleDetailViewModel(screen, get()) }
    // View
    scope<ArticleDetailContract.ViewModel>("ARTICLE_DETAIL_SCOPE") { (screen: ArticleDetailScreen) -> get<ArticleDetailViewModel> { parametersOf(screen) } }

    // Interactor
    scope<ArticleDetailContract.ArticleDetailInteractor>("ARTICLE_DETAIL_SCOPE") { ArticleInteractor(get(), get(), get(), get(), get(), get()) }

    /** Article filtering */
    factory { (screen: ArticlesFilterScreen) -> ArticlesFilterViewModel(screen, get()) }
    // View
    scope<IArticlesFilterContract.ArticlesFilterActions>("ARTICLE_FILTER_SCOPE") { (screen: ArticlesFilterScreen) -> get<ArticlesFilterViewModel> { parametersOf(screen) } }

    // Interactor
    scope<IArticlesFilterContract.IArticlesFilterInteractor>("ARTICLE_FILTER_SCOPE") { ArticlesFilterInteractor(get(), get(), get(), get()) }
}
