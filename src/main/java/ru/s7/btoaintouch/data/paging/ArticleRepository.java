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
 * Local storage and paging of articles, plus tracking of category, module and saved ids. Category
 * and module ids are Integer sets, while saved ids are String ids.
 */
public
interface ArticleRepository {

    /**
     * Static helpers that build on the interface methods, so implementations need not repeat this
     * logic.
     */
    final class ArticleRepositoryHelpers {

        /**
         * Returns true if there are any filter ids (category or module).
         */
        public static boolean hasAnyIds(ArticleRepository repository) {
            // True when either the category or the module set is non-empty. Saved ids are not
            // counted, so a repository with only saved ids returns false.
            return  !repository.getCategoryIds().isEmpty() ||
                    !repository.getModuleIds().isEmpty();
        }

        /**
         * Checks if a specific article is saved.
         * Default implementation checks against the saved IDs set.
         */
        public static boolean isArticleSaved(ArticleRepository repository, @NotNull String id) {
            // Matches against the String saved-id set, not the Integer module set. An id must be
            // passed exactly as stored there.
            return repository.getSavedIds().contains(id);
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
     * Saves the article filters.
     *
     * @param categoryIds  Set of selected category IDs
     * @param moduleIds    Set of selected module IDs
     * @return Observable that emits true on successful save
     */
    @NotNull
    Single<Boolean>                       saveFilters( @NotNull  Set<Integer> categoryIds, @NotNull Set<Integer>  moduleIds);
    /**
     * Deletes a specific article from local storage.
     *
     * @param article The article to delete
     * @return Observable that emits true on successful delete
     */
    @NotNull
    Single<Boolean>                       deleteArticle(@NotNull Article article);
    /**
     * Checks if any filter changes are still to be used by a load.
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
     * @param searchPhrase Phrase to search for
     * @return PagedList of articles
     */
    @NotNull
    PagedList<Article>                    getPagedArticles(@Nullable String searchPhrase);
    /**
     * Searches the saved articles.
     *
     * @param searchText Optional text to filter articles
     * @return Observable with list of articles that match the text
     */
    @NotNull
    Single<List<Article>>                 searchArticles(@Nullable String searchText);
    /**
     * Observes article categories and modules.
     *
     * @return Stream of category and module lists
     */
    @NotNull
    Observable<Pair<List<ArticleCategory>, List<ArticleModule>>> observeCategoriesAndModules();
    /**
     * Gets a specific article by ID.
     *
     * @param id The ID of the article to retrieve
     * @return Observable with the requested article
     */
    @NotNull
    Single<Article>                       getArticle(@NotNull String id);
    /**
     * Checks if any category or module filter is set.
     *
     * @return True if there is a filter, false otherwise
     */
    boolean                               hasFilters();
    /**
     * Indicates whether data is currently being loaded.
     *
     * @return Stream of loading state
     */
    @NotNull
    Observable<Boolean>                   observeLoading();
    /**
     * Gets the set of category IDs that the articles are filtered by.
     *
     * @return Set of category IDs
     */
    @NotNull
    Set<Integer>                          getCategoryIds();
    /**
     * Gets the set of module IDs that the articles are filtered by.
     *
     * @return Set of module IDs
     */
    @NotNull
    Set<Integer>                          getModuleIds();
    /**
     * Gets the set of article IDs that the user has saved.
     *
     * @return Set of saved article IDs
     */
    @NotNull
    Set<String> getSavedIds();
    /**
     * Checks if a specific article is saved.
     *
     * @param id The ID of the article to check
     * @return True if the article has been saved, false otherwise
     */
    boolean                               isArticleSaved(@NotNull String id);
}
