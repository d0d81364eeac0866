/*
 * Base adapter for plain lists that ListAdapter diffs against each submitted list. Every view type
 * uses the same layout, inflated in createItemViewHolder and wrapped by newViewHolder. When
 * RecyclerView supplies payloads, binding goes through bindItemWithPayloads, so partial updates
 * reach the holder's bindWithPayload instead of a full bind.
 */
package ru.s7.btoaintouch.presentation.base.list;

import android.support.annotation.LayoutRes;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public abstract class BaseRecyclerAdapter<Item, ViewHolder extends BaseViewHolder<Item>> extends ListAdapter<Item, ViewHolder> {

    public BaseRecyclerAdapter(@NotNull ItemDiffCallback<Item> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NotNull
    protected abstract ViewHolder newViewHolder(@NotNull View itemView);

    @LayoutRes
    protected abstract int getLayoutRes();


    /**
     * viewType is ignored, so every row is inflated from getLayoutRes().
     */
    public ViewHolder createItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return newViewHolder(itemView);
    }

    public void bindItem(@NotNull ViewHolder holder, int position) {
        // Unlike the paged adapter there is no null check, since ListAdapter reads the submitted
        // list, which has no placeholders.
        holder.bind(getItem(position));
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload is applied in order to the
     * same item, so bindWithPayload must handle every payload type sent.
     */
    public void bindItemWithPayloads(@NotNull ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Item item = getItem(position);

        if (payloads.isEmpty()) {
            holder.bind(item);
        } else {
            for (Object payload : payloads) {
                holder.bindWithPayload(item, payload);
            }
        }
    }

}
