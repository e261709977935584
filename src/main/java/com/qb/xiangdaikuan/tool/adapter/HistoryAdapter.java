/*
 * An adapter whose rows are typed as HistoryAdapter itself; convert forwards each row to
 * bindHistory, whose body sets nothing on the holder.
 */
package com.qb.xiangdaikuan.tool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HistoryAdapter extends BaseQuickAdapter<HistoryAdapter, BaseViewHolder> {
    protected HistoryAdapter() {
        super(null);
    }

    protected void bindHistory(BaseViewHolder helper, HistoryAdapter item) {
    }
    @Override
    protected void convert(BaseViewHolder holder, HistoryAdapter item) {

        bindHistory(holder, item);
    }
}
