// Replacement for BaseRecyclerViewAdapterHelper's OnItemSwipeListener
// (com.chad.library.adapter.base.listener): told about swipes on an adapter's rows.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called before the row's item leaves the data list. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
