package ru.s7.btoaintouch.data.paging;

import android.arch.paging.ItemKeyedDataSource;
import android.arch.paging.PagedList;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import b.b.j.a_2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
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

/**
 * This paged article source is keyed by article id, and each later page is requested with the last
 * loaded article's id. It also holds the filter id sets, the ids of locally stored articles and a
 * flag for filter changes not yet applied.
 */
public final class ArticleDataSource
        extends ItemKeyedDataSource<String, Article>
        implements ArticleRepository {

    private final VirtualManagerApi apiService;
    private String categoryId;

    private final ArticleDatabaseGateway databaseService;

    /**
     * The first load asks for 40 items, two pages of 20, and each later load asks for 20.
     */
    private final PagedList.Config pagingConfig = new PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(40)
            .setPageSize(20)
            .build();

    /**
     * One fetch thread runs loads one after another, and the results are handed to the main
     * thread.
     */
    private final Executor fetchExecutor = (Executor) Executors.newSingleThreadExecutor();
    private final Executor notifyExecutor = new MainThreadExecutor();

    public ArticleDataSource(VirtualManagerApi apiService,
                             ArticleDatabaseGateway databaseService) {
        this.apiService = apiService;
        this.databaseService = databaseService;
    }

    @Override
    public PagedList<Article> getPagedArticles(String categoryId) {
        // This category is shared by every list built from this source. A later call therefore
        // changes the category for pages that earlier lists have yet to load.
        this.categoryId = categoryId;
        PagedList<Article> list = new PagedList.Builder<String, Article>(this, pagingConfig)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(notifyExecutor)
                .build();
        return list;
    }

    @Override
    public Set<Integer> getFavoriteIds() {
        return categoryIds;
    }

    @Override
    public Set<Integer> getViewedIds() {
        return moduleIds;
    }

    @Override
    public n<Boolean> syncFavorites(Set<Integer> categoriesIds,
                                    Set<Integer> modulesIds) {
        // The in-memory sets and the dirty flag change only in the callback on the insert's
        // result.
        return databaseService.insertFilter(new ArticlesFiltersData(categoriesIds, modulesIds))
                .c(new e_2() {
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
    public n<Boolean> clearCache() {
        return databaseService.createUser()
                .b(new e_2() {
                    @Override
                    public Object apply(Object value) {
                        return observeLoading();
                    }
                })
                .b(true);
    }

    @Override
    public n<List<Article>> getArticlesByCategory(String category) {
        // A null or empty category means all stored articles.
        return category == null || category.isEmpty()
                ? databaseService.getAllArticles()
                : databaseService.getArticlesByCategory(category);
    }

    @Override
    public n<Article> getArticle(String id) {
        return apiService.getArticle(id);
    }

    @Override
    public n<Boolean> saveArticle(Article article) {
        // This keeps seenIds in step with the stored articles. The result is false if the id was
        // already present.
        return databaseService.insertArticle(article).c(new e_2() {
            @Override
            public Object apply(Object value) {
                return seenIds.add(article.getId());
            }
        });
    }

    @Override
    public n<Boolean> updateArticle(Article article) {
        // This deletes the stored article and drops its id from seenIds. The result is false if
        // the id was absent.
        return databaseService.deleteArticle(article)
                .c(new e_2() {
                    @Override
                    public Object apply(Object value) {
                        return seenIds.remove(article.getId());
                    }
                });
    }

    @Override
    public boolean hasPendingChanges() {
        return dirty;
    }

    @Override
    public Set<String> getSeenIds() {
        return seenIds;
    }

    private Set<Integer> categoryIds = ac.a();

    private Set<Integer> moduleIds = ac.a();

    /**
     * These are the ids of stored articles, refilled wholesale by loadBookmarks and checked
     * against every article a page delivers.
     */
    private final Set<String> seenIds = new LinkedHashSet<>();

    /**
     * The flag is set by syncFavorites and loadFilters and cleared when a first page arrives. It
     * marks filters that no initial load has used yet.
     */
    private boolean dirty;

    /**
     * loadInitial and loadAfter hand this Idle first, then Loaded, Loading or ErrorState.
     */
    private final a_2<LoadState> stateSubject = a_2.b();

    @Override
    public a_2<LoadState> observeEvents() {
        return stateSubject;
    }

    public n<List<ArticleCategory>> loadCategories() {
        return apiService.getCategories();
    }

    public n<List<ArticleModule>> loadModules() {
        return apiService.getModules();
    }

    public n<Boolean> loadFilters() {
        return databaseService.getFilter()
                .c(new e_2() {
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

    public n<Boolean> loadBookmarks() {
        return databaseService.getBookmarkedIds()
                .c(new e_2() {
                    @Override
                    public Object apply(Object ids) {
                        // The set is cleared first so ids that are no longer stored don't linger.
                        // With no stored ids the result is false.
                        seenIds.clear();
                        return seenIds.addAll((Collection<String>) ids);
                    }
                });
    }


    @Override
    public j_2<Boolean> observeLoading() {
        // AlwaysTrueZipper ignores both results, so the combined value is true whenever both
        // reloads produce one.
        return j_2.a(
                (k) loadBookmarks().a(),
                (k) loadFilters().a(),
                AlwaysTrueZipper.INSTANCE
        );
    }

    @Override
    public j_2<i_2<List<ArticleCategory>, List<ArticleModule>>> observeArticlesAndCategories() {
        return j_2.a(
                (k) loadCategories().a(),
                (k) loadModules().a(),
                CategoriesModulesZipper.INSTANCE
        );
    }

    @Override
    public boolean isLoaded() {
        return ArticleRepository.ArticleRepositoryHelpers.hasAnyIds(this);
    }

    @Override
    public String getKey(Article item) {
        return getArticleId(item);
    }

    public String getArticleId(Article item) {
        return item.getId();
    }

    @Override
    public boolean isArticleSeen(String id) {
        return ArticleRepository.ArticleRepositoryHelpers.isArticleSeen(this, id);
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params,
                            LoadInitialCallback<Article> callback) {
        observeEvents().a_(LoadState.Idle.INSTANCE);
        // Mask 16 leaves the last key argument at its default value
        VirtualManagerApi.DefaultImpls.getArticles$default(
                apiService,
                params.requestedLoadSize,
                getFavoriteIds(),
                getViewedIds(),
                categoryId,
                null,
                16,
                null
        ).c(new e_2() {
                    @Override
                    public Object apply(Object value) {
                        // seenIds must be loaded before paging, or every article is flagged as not
                        // in the database.
                        List<Article> articles = (List<Article>) value;
                        for (Article article : articles) {
                            article.setInDatabase(isArticleSeen(article.getId()));
                        }
                        return articles;
                    }
                })
                .d(new e_2() {
                    @Override
                    public Object apply(Object error) {
                        // Failures are reported on the event stream as ErrorState.
                        observeEvents().a_(new LoadState.ErrorState((Throwable) error));
                        return h.a();
                    }
                })
                .b(new d_2() {
                    @Override
                    public void a(Object value) {
                        List<Article> articles = (List<Article>) value;
                        // This page used the current filters, so dirty is cleared. An empty first
                        // page reports Loading, not Loaded.
                        setDirty(false);
                        observeEvents().a_(
                                articles.isEmpty()
                                        ? LoadState.Loading.INSTANCE
                                        : LoadState.Loaded.INSTANCE
                        );
                        callback.onResult(articles);
                    }
                });
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void loadAfter(LoadParams<String> params,
                          LoadCallback<Article> callback) {
        observeEvents().a_(LoadState.Idle.INSTANCE);
        apiService.getArticles(
                params.requestedLoadSize,
                getFavoriteIds(),
                getViewedIds(),
                categoryId,
                params.key
        ).c(new e_2() {
                    @Override
                    public Object apply(Object value) {
                        List<Article> articles = (List<Article>) value;
                        for (Article article : articles) {
                            article.setInDatabase(isArticleSeen(article.getId()));
                        }
                        return articles;
                    }
                })
                .d(new e_2() {
                    @Override
                    public Object apply(Object error) {
                        observeEvents().a_(new LoadState.ErrorState((Throwable) error));
                        return h.a();
                    }
                })
                .b(new d_2() {
                    @Override
                    public void a(Object value) {
                        // Unlike loadInitial, an empty page here still reports Loaded.
                        observeEvents().a_(LoadState.Loaded.INSTANCE);
                        callback.onResult((List<Article>) value);
                    }
                });
    }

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
