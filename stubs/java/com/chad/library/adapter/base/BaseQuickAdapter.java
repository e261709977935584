// Replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base):
// one layout per item bound through convert(), plus an empty view, a footer, load-more, item and
// child clicks, and swipe-to-delete. Positions given to listeners are indexes into the data list.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0, EMPTY = 1, FOOTER = 2;

    protected Context mContext;
    private final int layoutResId;
    private List<T> mData;

    private View emptyView;
    private View footerView;
    private int pageSize = -1;
    private boolean nextLoad;
    private boolean loadingMore;
    private boolean swipeEnabled;
    private RequestLoadMoreListener loadMoreListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemChildClickListener childClickListener;
    private OnItemSwipeListener swipeListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Set on a child view of a row (BaseViewHolder.setOnClickListener) to report it as a child click. */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
            if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                childClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
            }
        }
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Rows appear without an entry animation in this replacement. */
    public void openLoadAnimation(int animationType) {
    }

    /**
     * Ignored; in the library it limits the entry animation to a row's first appearance.
     */
    public void isFirstOnly(boolean firstOnly) {
    }

    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        nextLoad = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends a load; isNextLoad says whether binding the last row may ask for more again. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        nextLoad = isNextLoad;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /** One footer row after the items; a second call replaces it. */
    public void addFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    /** Shown as the only row while the data is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void enableSwipeItem() {
        swipeEnabled = true;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        swipeListener = listener;
    }

    // Called by ItemDragAndSwipeCallback.
    public boolean isItemSwipeEnable() {
        return swipeEnabled;
    }

    public boolean isDataRow(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() == ITEM;
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (swipeListener != null) swipeListener.onItemSwipeStart(holder, holder.getAdapterPosition());
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (swipeListener != null) swipeListener.clearView(holder, holder.getAdapterPosition());
    }

    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) return;
        if (swipeListener != null) swipeListener.onItemSwiped(holder, position);
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty() && emptyView != null) return 1;
        return mData.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty() && emptyView != null) return EMPTY;
        return position < mData.size() ? ITEM : FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType != ITEM) {
            // the empty view or footer is moved into this holder's frame when bound
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(frame);
        }
        final K holder = (K) new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type != ITEM) {
            View view = type == EMPTY ? emptyView : footerView;
            ViewGroup frame = (ViewGroup) holder.itemView;
            if (view.getParent() != frame) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                frame.removeAllViews();
                frame.addView(view);
            }
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && nextLoad && !loadingMore && loadMoreListener != null
                && pageSize > 0 && mData.size() >= pageSize) {
            loadingMore = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }
}
