/*
 * Pages articles from the network API into a PagedList while keeping in memory the filter ids and
 * bookmarked article ids read from the local database. observeLoading, which clearCache runs after
 * createUser, fills savedIds and the filter sets. loadInitial and loadAfter then fetch pages using
 * the current filters and search phrase, keyed by the last article's id, and flag each article
 * whose id is in savedIds. Each load pushes Idle onto stateSubject, followed by Loaded, Loading
 * for an empty first page, or ErrorState. The filters, savedIds, dirty and searchPhrase are
 * mutable state shared by all these paths.
 */
package ru.s7.btoaintouch.data.paging;

import android.arch.paging.ItemKeyedDataSource;
import android.arch.paging.PagedList;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.collections.SetsKt;
import kotlin.Pair;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.s7.btoaintouch.data.database.gateway.ArticleDatabaseGateway;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.presentation.articles.list.LoadState;

public final class ArticleDataSource
        extends ItemKeyedDataSource<String, Article>
        implements ArticleRepository {

    private final VirtualManagerApi apiService;
    /**
     * Null until getPagedArticles is first called. It is passed unchanged to every getArticles
     * request.
     */
    private String searchPhrase;

    private final ArticleDatabaseGateway databaseService;

    /**
     * With these numbers, loadInitial receives params.requestedLoadSize of 40 and each loadAfter
     * receives 20. Both values go straight to getArticles as the page size.
     */
    private final PagedList.Config pagingConfig = new PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(40)
            .setPageSize(20)
            .build();

    /**
     * PagedList runs its page-load calls on this one background thread, so they are issued one at
     * a time.
     */
    private final Executor fetchExecutor = Executors.newSingleThreadExecutor();
    /**
     * PagedList delivers loaded pages to observers on the main thread through this executor.
     */
    private final Executor notifyExecutor = new MainThreadExecutor();

    public ArticleDataSource(VirtualManagerApi apiService,
                             ArticleDatabaseGateway databaseService) {
        this.apiService = apiService;
        this.databaseService = databaseService;
    }

    @Override
    public PagedList<Article> getPagedArticles(String searchPhrase) {
        // This search phrase is shared by every list built from this source. A later call therefore
        // changes the search phrase for pages that earlier lists have yet to load.
        this.searchPhrase = searchPhrase;
        return new PagedList.Builder<String, Article>(this, pagingConfig)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(notifyExecutor)
                .build();
    }

    @Override
    public Set<Integer> getCategoryIds() {
        return categoryIds;
    }

    @Override
    public Set<Integer> getModuleIds() {
        return moduleIds;
    }

    @Override
    public Single<Boolean> saveFilters(Set<Integer> categoriesIds,
                                    Set<Integer> modulesIds) {
        // The in-memory sets and dirty change only inside map, so they change only after the
        // database insert succeeds. If the insert fails, the Single errors and the old filters
        // stay in use.
        return databaseService.insertFilter(new ArticlesFiltersData(categoriesIds, modulesIds))
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        categoryIds = categoriesIds;
                        moduleIds = modulesIds;
                        dirty = true;
                        return true;
                    }
                });
    }

    @Override
    public Single<Boolean> clearCache() {
        // createUser runs first, then bookmarks and filters are reloaded. Because observeLoading
        // zips two Singles, it emits at most one true. first(true) takes that value, or true if
        // the stream completes without one.
        return databaseService.createUser()
                .flatMapObservable(new Function() {
                    @Override
                    public Object apply(Object value) {
                        return observeLoading();
                    }
                })
                .first(true);
    }

    @Override
    public Single<List<Article>> searchArticles(String searchText) {
        // A null or empty search text means all stored articles.
        return searchText == null || searchText.isEmpty()
                ? databaseService.getAllArticles()
                : databaseService.searchArticles(searchText);
    }

    @Override
    public Single<Article> getArticle(String id) {
        // Read straight from the API. Unlike paged articles, this one does not get its inDatabase
        // flag set here.
        return apiService.getArticle(id);
    }

    @Override
    public Single<Boolean> saveArticle(Article article) {
        // This keeps savedIds in step with the stored articles. The result is false if the id was
        // already present.
        return databaseService.insertArticle(article).map(new Function() {
            @Override
            public Object apply(Object value) {
                return savedIds.add(article.getId());
            }
        });
    }

    @Override
    public Single<Boolean> deleteArticle(Article article) {
        // This deletes the stored article and drops its id from savedIds. The result is false if
        // the id was absent.
        return databaseService.deleteArticle(article)
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        return savedIds.remove(article.getId());
                    }
                });
    }

    @Override
    public boolean hasPendingChanges() {
        // True while saved or loaded filters have not yet been used by a successful first page.
        return dirty;
    }

    @Override
    public Set<String> getSavedIds() {
        return savedIds;
    }

    /**
     * Kotlin's immutable empty set. These sets are only ever replaced as a whole, never modified
     * in place here.
     */
    private Set<Integer> categoryIds = SetsKt.emptySet();

    private Set<Integer> moduleIds = SetsKt.emptySet();

    /**
     * getSavedIds returns this live set, so callers see later adds and removes. LinkedHashSet
     * keeps ids in insertion order.
     */
    private final Set<String> savedIds = new LinkedHashSet<>();

    /**
     * The flag is set by saveFilters and loadFilters and cleared when a first page arrives. It
     * marks filters that no initial load has used yet.
     */
    private boolean dirty;

    /**
     * Holds no state until the first load pushes one. After that it replays the latest state to
     * each new subscriber.
     */
    private final BehaviorSubject<LoadState> stateSubject = BehaviorSubject.create();

    @Override
    public BehaviorSubject<LoadState> observeEvents() {
        return stateSubject;
    }

    public Single<List<ArticleCategory>> loadCategories() {
        return apiService.getCategories();
    }

    public Single<List<ArticleModule>> loadModules() {
        return apiService.getModules();
    }

    /**
     * Replaces both filter sets with the stored filter and marks them dirty. If getFilter fails,
     * the error passes through and the sets are left unchanged.
     */
    public Single<Boolean> loadFilters() {
        return databaseService.getFilter()
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        ArticlesFiltersData filters = (ArticlesFiltersData) value;
                        categoryIds = filters.getCategoriesIds();
                        moduleIds = filters.getModulesIds();
                        dirty = true;
                        return true;
                    }
                });
    }

    /**
     * Clearing first makes savedIds an exact copy of the stored ids. The result is addAll's return
     * value, so it is false only when the stored list is empty.
     */
    public Single<Boolean> loadBookmarks() {
        return databaseService.getBookmarkedIds()
                .map(new Function() {
                    @Override
                    public Object apply(Object ids) {
                        savedIds.clear();
                        return savedIds.addAll((Collection<String>) ids);
                    }
                });
    }


    @Override
    public Observable<Boolean> observeLoading() {
        // Both Singles are subscribed together, so the two loads may finish in either order. One
        // true is emitted after both succeed. If either fails, the whole stream errors.
        return Observable.zip(
                loadBookmarks().toObservable(),
                loadFilters().toObservable(),
                AlwaysTrueZipper.INSTANCE
        );
    }

    @Override
    public Observable<Pair<List<ArticleCategory>, List<ArticleModule>>> observeCategoriesAndModules() {
        // Fetches categories and modules in parallel and emits one Pair. The Pair holds categories
        // first, then modules, or the stream errors if either request fails.
        return Observable.zip(
                loadCategories().toObservable(),
                loadModules().toObservable(),
                CategoriesModulesZipper.INSTANCE
        );
    }

    @Override
    public boolean hasFilters() {
        return ArticleRepository.ArticleRepositoryHelpers.hasAnyIds(this);
    }

    @Override
    public String getKey(Article item) {
        // ItemKeyedDataSource passes this key of the last loaded article to loadAfter as
        // params.key.
        return getArticleId(item);
    }

    public String getArticleId(Article item) {
        return item.getId();
    }

    @Override
    public boolean isArticleSaved(String id) {
        return ArticleRepository.ArticleRepositoryHelpers.isArticleSaved(this, id);
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params,
                            LoadInitialCallback<Article> callback) {
        // Idle is pushed before the request. The null last-key argument asks the API for the first
        // page.
        observeEvents().onNext(LoadState.Idle.INSTANCE);
        // No last key: the first page
        apiService.getArticles(
                params.requestedLoadSize,
                getCategoryIds(),
                getModuleIds(),
                searchPhrase,
                null
        ).map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        // savedIds must be loaded before paging, or every article is flagged as not
                        // in the database.
                        List<Article> articles = (List<Article>) value;
                        for (Article article : articles) {
                            // Marks each article as saved when its id is in savedIds, for example
                            // an id added earlier by saveArticle.
                            article.setInDatabase(isArticleSaved(article.getId()));
                        }
                        return articles;
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) {
                        List<Article> articles = (List<Article>) value;
                        // Cleared before the page is delivered: the current filters are now
                        // reflected by a loaded first page.
                        setDirty(false);
                        // An empty first page is reported as Loading rather than Loaded.
                        observeEvents().onNext(
                                articles.isEmpty()
                                        ? LoadState.Loading.INSTANCE
                                        : LoadState.Loaded.INSTANCE
                        );
                        // This form of onResult passes no position or total count, only the list.
                        callback.onResult(articles);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // Failures are reported on the event stream as ErrorState, and no page is
                        // delivered, so dirty stays set.
                        observeEvents().onNext(new LoadState.ErrorState(error));
                    }
                });
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void loadAfter(LoadParams<String> params,
                          LoadCallback<Article> callback) {
        observeEvents().onNext(LoadState.Idle.INSTANCE);
        // params.key is the id of the last article already loaded, so the API returns the articles
        // after it.
        apiService.getArticles(
                params.requestedLoadSize,
                getCategoryIds(),
                getModuleIds(),
                searchPhrase,
                params.key
        ).map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        List<Article> articles = (List<Article>) value;
                        for (Article article : articles) {
                            article.setInDatabase(isArticleSaved(article.getId()));
                        }
                        return articles;
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) {
                        // Loaded is pushed even for an empty page. An empty list passed to
                        // onResult ends appending for this list.
                        observeEvents().onNext(LoadState.Loaded.INSTANCE);
                        callback.onResult((List<Article>) value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // No page is delivered, so the failure does not end the list.
                        observeEvents().onNext(new LoadState.ErrorState(error));
                    }
                });
    }

    /**
     * Unlike saveFilters and loadFilters, these setters replace the set without setting dirty.
     */
    public void setCategoryIds(Set<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setModuleIds(Set<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    // Only appending pages is supported
    @Override
    public void loadBefore(LoadParams<String> params,
                           LoadCallback<Article> callback) {
    }
}
