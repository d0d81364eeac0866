/*
 * Zip function for observeCategoriesAndModules that wraps the two API results in a kotlin Pair
 * without changing either list.
 */
package ru.s7.btoaintouch.data.paging;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

import java.util.List;

import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;

/**
 * This builds a Pair from a category list and a module list, in that order.
 */
final class CategoriesModulesZipper<T1, T2, R> implements BiFunction {
    /**
     * Stateless, so one shared instance serves every zip.
     */
    public static final CategoriesModulesZipper INSTANCE = new CategoriesModulesZipper();

    public final Pair<List<ArticleCategory>, List<ArticleModule>> zip(List<ArticleCategory> categories, List<ArticleModule> modules) {
        return new Pair<List<ArticleCategory>, List<ArticleModule>>(categories, modules);
    }

    @Override
    public Object apply(Object categories, Object modules) {
        // These casts check only that each argument is a List. Elements of the wrong type would
        // fail later, when they are read.
        return zip((List<ArticleCategory>) categories, (List<ArticleModule>) modules);
    }

    CategoriesModulesZipper() {
    }
}
