// Stand-in for android.arch.paging.PagedList (Paging 1.x, not available here), written from this app's callers.
package android.arch.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A list that grows page by page from an ItemKeyedDataSource. The first page is loaded while the list is built;
 * loadAround(i) asks for the next page on the fetch executor once i is within a page of the end, and the page is
 * appended on the notify executor. Without a total count from the source there are no placeholders: size() is
 * the number of items loaded.
 */
public final class PagedList<T> extends AbstractList<T> {

    /** Told when a page is appended; set by the adapter showing the list. */
    interface Callback {
        /**
         * Paging's PagedList.Callback is an abstract class that is also told of changes and
         * removals; this stub reports insertions only.
         */
        void onInserted(int position, int count);
    }

    private final ItemKeyedDataSource<?, T> dataSource;
    private final int pageSize;
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final List<T> items = new ArrayList<>();
    private final Receiver receiver = new Receiver();
    /** True while build() runs loadInitial: a page delivered then is taken in at once. */
    private boolean initialLoading;
    private boolean appending;
    private boolean endReached;
    private Callback callback;

    private PagedList(ItemKeyedDataSource<?, T> dataSource, int pageSize, Executor fetchExecutor, Executor notifyExecutor) {
        this.dataSource = dataSource;
        this.pageSize = pageSize;
        this.fetchExecutor = fetchExecutor;
        this.notifyExecutor = notifyExecutor;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Asks for the next page when index is within a page of the end. Call it on the notify executor's thread. */
    public void loadAround(int index) {
        if (appending || endReached || index < items.size() - pageSize) {
            return;
        }
        appending = true;
        T last = items.get(items.size() - 1);
        fetchExecutor.execute(() -> loadAfter(dataSource, last));
    }

    private <K> void loadAfter(ItemKeyedDataSource<K, T> source, T last) {
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(source.getKey(last), pageSize), receiver);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void append(List<T> page) {
        appending = false;
        if (page.isEmpty()) {
            endReached = true;
            return;
        }
        int start = items.size();
        items.addAll(page);
        if (callback != null) {
            callback.onInserted(start, page.size());
        }
    }

    private final class Receiver extends ItemKeyedDataSource.LoadInitialCallback<T> {
        @Override
        public void onResult(List<T> data) {
            if (initialLoading) {
                items.addAll(data);
            } else {
                notifyExecutor.execute(() -> append(data));
            }
        }
    }

    public static final class Config {
        final int pageSize;
        final int initialLoadSizeHint;

        private Config(int pageSize, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize;
            private int initialLoadSizeHint;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /** Accepted for the callers' sake: sources here report no total count, so there is nothing to hold places for. */
            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                return this;
            }

            /**
             * Paging's build throws for a page size below 1 and turns an unset initial load hint
             * into three pages; this stub keeps both as set, 0 included.
             */
            public Config build() {
                return new Config(pageSize, initialLoadSizeHint);
            }
        }
    }

    public static final class Builder<Key, Value> {
        private final ItemKeyedDataSource<Key, Value> dataSource;
        private final Config config;
        private Executor fetchExecutor;
        private Executor notifyExecutor;

        public Builder(ItemKeyedDataSource<Key, Value> dataSource, Config config) {
            this.dataSource = dataSource;
            this.config = config;
        }

        public Builder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
            this.fetchExecutor = fetchExecutor;
            return this;
        }

        public Builder<Key, Value> setNotifyExecutor(Executor notifyExecutor) {
            this.notifyExecutor = notifyExecutor;
            return this;
        }

        /** Runs the initial load on the calling thread; a source that answers later has its page appended on the notify executor. */
        public PagedList<Value> build() {
            // Paging's build throws when either executor is null; this stub checks neither, so a
            // null one fails only when it is first used.
            PagedList<Value> list = new PagedList<>(dataSource, config.pageSize, fetchExecutor, notifyExecutor);
            list.initialLoading = true;
            dataSource.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(config.initialLoadSizeHint), list.receiver);
            list.initialLoading = false;
            return list;
        }
    }
}
