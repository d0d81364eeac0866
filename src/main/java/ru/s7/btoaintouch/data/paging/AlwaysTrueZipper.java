/*
 * Zip function that ignores both Boolean results and returns true.
 * ArticleDataSource.observeLoading uses it to emit one true once bookmarks and filters have both
 * loaded.
 */
package ru.s7.btoaintouch.data.paging;

import io.reactivex.functions.BiFunction;

final class AlwaysTrueZipper<T1, T2, R>
        implements BiFunction {
    public static final AlwaysTrueZipper INSTANCE = new AlwaysTrueZipper();

    @Override
    public Object apply(Object first, Object second) {
        return alwaysTrue((Boolean) first, (Boolean) second);
    }

    public final boolean alwaysTrue(Boolean $noName_0, Boolean $noName_1) {
        return true;
    }

    AlwaysTrueZipper() {
    }
}
