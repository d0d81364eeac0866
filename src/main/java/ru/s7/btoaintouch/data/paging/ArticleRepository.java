package ru.s7.btoaintouch.data.paging;

import android.arch.paging.PagedList;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Pair;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.presentation.articles.list.LoadState;

/**
 * Local storage and paging of articles, plus tracking of favorite, viewed and seen ids. Favorite
 * and viewed ids are Integer sets, while seen ids are String ids.
 */
public
interface ArticleRepository {

    /**
     * Static helpers that build on the interface methods, so implementations need not repeat this
     * logic.
     */
    final class ArticleRepositoryHelpers {

        /**
         * Returns true if there are any saved ids (favorite or viewed).
         */
        public static boolean hasAnyIds(ArticleRepository repository) {
            // True when either the favorite or the viewed set is non-empty. Seen ids are not
            // counted, so a repository with only seen ids returns false.
            return  !repository.getFavoriteIds().isEmpty() ||
                    !repository.getViewedIds().isEmpty();
        }

        /**
         * Checks if a specific article is marked as seen.
         * Default implementation checks against the seen IDs set.
         */
        public static boolean isArticleSeen(ArticleRepository repository, @NotNull String id) {
            // Matches against the String seen-id set, not the Integer viewed set. An id must be
            // passed exactly as stored there.
            return repository.getSeenIds().contains(id);
        }

    }

    /**
     * Saves an article to local storage.
     *
     * @param article The article to save
     * @return Observable that emits true on successful save
     */
    @NotNull
    Single<Boolean>                       saveArticle(@NotNull Article article);
    /**
     * Observes article loading state changes.
     *
     * @return Subject with current loading state
     */
    @NotNull
    io.reactivex.subjects.BehaviorSubject<LoadState> observeEvents();
    /**
     * Synchronizes favorite articles between local and remote data.
     *
     * @param localFavorites   Set of locally stored favorite IDs
     * @param remoteFavorites  Set of remotely stored favorite IDs
     * @return Observable that emits true on successful sync
     */
    @NotNull
    Single<Boolean>                       syncFavorites( @NotNull  Set<Integer> localFavorites, @NotNull Set<Integer>  remoteFavorites);
    /**
     * Updates a specific article in local storage.
     *
     * @param article The article to update
     * @return Observable that emits true on successful update
     */
    @NotNull
    Single<Boolean>                       updateArticle(@NotNull Article article);
    /**
     * Checks if any local changes need to be synced for seen status or favorites.
     *
     * @return True if there are pending changes to sync, false otherwise
     */
    boolean                               hasPendingChanges();
    /**
     * Clears the local database cache.
     *
     * @return Observable that emits true on successful cache clear
     */
    @SuppressWarnings("UnusedReturnValue")
    @NotNull
    Single<Boolean>                       clearCache();
    /**
     * Gets paged articles.
     * @param categoryId ID of the category
     * @return PagedList of articles
     */
    @NotNull
    PagedList<Article>                    getPagedArticles(@Nullable String categoryId);
    /**
     * Gets articles by category.
     *
     * @param categoryId Optional ID to filter articles
     * @return Observable with list of articles in the category
     */
    @NotNull
    Single<List<Article>>                 getArticlesByCategory(@Nullable String categoryId);
    /**
     * Observes article categories and modules.
     *
     * @return Stream of category and module lists
     */
    @NotNull
    Observable<Pair<List<ArticleCategory>, List<ArticleModule>>> observeArticlesAndCategories();
    /**
     * Gets a specific article by ID.
     *
     * @param id The ID of the article to retrieve
     * @return Observable with the requested article
     */
    @NotNull
    Single<Article>                       getArticle(@NotNull String id);
    /**
     * Checks if the repository has any locally stored data.
     *
     * @return True if there is local data, false otherwise
     */
    boolean                               isLoaded();
    /**
     * Indicates whether data is currently being loaded.
     *
     * @return Stream of loading state
     */
    @NotNull
    Observable<Boolean>                   observeLoading();
    /**
     * Gets the set of article IDs that the user has marked as favorites.
     *
     * @return Set of favorite article IDs
     */
    @NotNull
    Set<Integer>                          getFavoriteIds();
    /**
     * Gets the set of article IDs that the user has seen (viewed).
     *
     * @return Set of seen article IDs
     */
    @NotNull
    Set<Integer>                          getViewedIds();
    /**
     * Gets the set of article IDs that the user has seen (viewed).
     *
     * @return Set of seen article IDs
     */
    @NotNull
    Set<String> getSeenIds();
    /**
     * Checks if a specific article is marked as seen.
     *
     * @param id The ID of the article to check
     * @return True if the article has been seen, false otherwise
     */
    boolean                               isArticleSeen(@NotNull String id);
}
