// Stand-in for android.arch.paging.PagedListAdapter (Paging 1.x, not available here), written from this app's callers.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over a PagedList: reading an item asks the list to load around it, appended pages are
 * announced as inserted ranges, and a newly submitted list redraws everything.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private PagedList<T> list;

    /** The item callback is not used: a new list is shown with notifyDataSetChanged rather than a diff. */
    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
    }

    public void submitList(PagedList<T> pagedList) {
        if (pagedList == list) {
            return;
        }
        if (list != null) {
            list.setCallback(null);
        }
        list = pagedList;
        if (list != null) {
            list.setCallback(this::notifyItemRangeInserted);
        }
        notifyDataSetChanged();
    }

    protected T getItem(int position) {
        // With no list submitted this throws NullPointerException, where Paging throws
        // IndexOutOfBoundsException.
        list.loadAround(position);
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
