/*
 * Gives each grid item a left gap and a bottom gap of space pixels, except items whose position is
 * a multiple of 4, which get no left gap.
 */
package com.qb.xiangdaikuan.tool.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {

        outRect.left = space;
        outRect.bottom = space;//RecyclerView竖向滑动，这里只用设置底部间距了
        //每行的第一个要设置左侧没有间距
        if(parent.getChildLayoutPosition(view)%4==0){
            // With space 10, positions 0, 4 and 8 get left 0 while positions 1, 2 and 3 get left
            // 10; this lines up with row starts only when each row holds four items.
            outRect.left = 0;
        }
    }
}
