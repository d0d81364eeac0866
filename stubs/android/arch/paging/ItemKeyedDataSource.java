// Stand-in for android.arch.paging.ItemKeyedDataSource (Paging 1.x, not available here), written from this app's callers.
package android.arch.paging;

import java.util.List;

/**
 * A source of pages keyed by an item: each later page is asked for with the key of the last item loaded so far.
 * PagedList calls loadInitial once when it is built and loadAfter as the reader nears the end of what is loaded.
 */
public abstract class ItemKeyedDataSource<Key, Value> {

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Value> callback);

    /** Part of the contract sources implement; this stand-in only appends (lists always start at the first item), so it never calls it. */
    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Value> callback);

    public abstract Key getKey(Value item);

    /**
     * Unlike Paging's LoadInitialParams, which also carries the requested initial key and whether
     * placeholders are enabled, this stub carries only the load size.
     */
    public static class LoadInitialParams<Key> {
        public final int requestedLoadSize;

        LoadInitialParams(int requestedLoadSize) {
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public static class LoadParams<Key> {
        /** Key of the item the requested page follows. */
        public final Key key;
        public final int requestedLoadSize;

        LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /** Takes a loaded page; an empty page means there is nothing more to load. */
    public abstract static class LoadCallback<Value> {
        public abstract void onResult(List<Value> data);
    }

    public abstract static class LoadInitialCallback<Value> extends LoadCallback<Value> {
    }
}
