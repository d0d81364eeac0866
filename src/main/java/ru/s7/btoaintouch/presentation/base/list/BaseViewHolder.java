package ru.s7.btoaintouch.presentation.base.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class BaseViewHolder<Item> extends RecyclerView.ViewHolder {


    public BaseViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    /**
     * Full bind. bindWithPayload gets the current item plus one payload per call.
     */
    public abstract void bind(Item item);

    public abstract void bindWithPayload(Item item, Object payload);
}
