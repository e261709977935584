/*
 * Grid view that, when its layout height is WRAP_CONTENT, measures with a very large AT_MOST
 * height so it grows to show all rows; other heights are measured as given.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 我的gridview
 */

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry beside its 2 mode bits.
     * The layout params must be set before measuring, as they are once a parent adds the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 测量模式
         * 对于测量模式，一般采用这种方法：获取值和模式，然后按模式操作
         * int height = MeasureSpec.getSize(heightMeasureSpec);// 测量类型
         * int heightMode = MeasureSpec.getMode(heightMeasureSpec);
         * 1.EXACTLY：一般是设置了明确的值或者是MATCH_PARENT
         * 2.AT_MOST：表示子布局限制在一个最大值内，一般为WARP_CONTENT
         * 3.UNSPECIFIED：表示子布局想要多大就多大,一般出现在AdapterView的item的heightMode中
         */
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec.makeMeasureSpec : 设置测量模式和大小
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        /**
         * 使用新的heightMeasureSpec做测量
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
