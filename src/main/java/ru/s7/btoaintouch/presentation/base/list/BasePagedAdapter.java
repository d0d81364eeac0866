/*
 * Base adapter for paged lists. RecyclerView's create call inflates the subclass's single layout
 * and wraps it through newViewHolder. Its bind call fetches the item at the position and hands it
 * to the holder's bind. Item identity and change detection come from the ItemDiffCallback passed
 * to the constructor.
 */
package ru.s7.btoaintouch.presentation.base.list;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public abstract class BasePagedAdapter<Item, ViewHolder extends BaseViewHolder<Item>> extends PagedListAdapter<Item, ViewHolder> {


    public BasePagedAdapter(@NotNull ItemDiffCallback<Item> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @NotNull
    protected abstract ViewHolder newViewHolder(@NotNull View itemView);

    @LayoutRes
    protected abstract int getLayoutRes();


    public ViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's root params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return newViewHolder(itemView);
    }

    public void bindItem(@NotNull ViewHolder holder, int position) {
        Item item = getItem(position);
        // A paged list can hold a null placeholder at a position, and such rows are skipped here.
        if (item != null) {
            holder.bind(item);
        }
    }

}
