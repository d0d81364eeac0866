/*
 * Diff rules for the list adapters. Two items are the same entry when their string keys match, and
 * they have the same contents when equals holds between them.
 */
package ru.s7.btoaintouch.presentation.base.list;

import android.support.v7.util.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ItemDiffCallback<Item> extends DiffUtil.ItemCallback<Item> {

    public abstract String getItemKey(Item item);

    @Override
    public boolean areItemsTheSame(@NotNull Item oldItem, @NotNull Item newItem) {
        // Intrinsics.areEqual treats two null keys as equal.
        return Intrinsics.areEqual(getItemKey(oldItem), getItemKey(newItem));
    }

    @Override
    public boolean areContentsTheSame(@NotNull Item oldItem, @NotNull Item newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
