/*
 * Grid view that lays out at the height of all its rows and draws its own cell dividers after the
 * children are drawn. It takes the column count from the first child's width.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.qb.xiangdaikuan.R;

/**
 * 我的App Gridview 项目，自己画分割线
 */

public class LineGridView extends GridView {
    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits MeasureSpec leaves beside
     * the mode, so with AT_MOST the grid takes the full height of its rows instead of scrolling.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新定义高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //调用父类的方法，之前的高度已经修改了
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 绘图，绘图的思路就是首先在gridView获取子视图的宽度计算出gridView的column
     * 然后获取子试图的个数以及，调用系统的方法画线
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines land on top of them.
        super.dispatchDraw(canvas);
        View view = getChildAt(0);//获取第一个子视图
        // The column count is grid width over the first cell's width; for example, 1080 / 360
        // gives 3.
        if (null != view) {
            //-------获取列数:total column number--------
            // count_column=GridView的宽度/第一个试图的宽度
            int count_column = getWidth() / view.getWidth();
            //总数
            int count_child = getChildCount();
            Paint paint = new Paint();

            //画笔样式
            paint.setStyle(Paint.Style.STROKE);
            // 画笔颜色
            paint.setColor(getContext().getResources().getColor(R.color.select_line));
            // With 7 cells in 3 columns, cells 3 and 6 get only a bottom line, cell 7 in the short
            // last row gets only a right line, and the rest get both. With 6 cells the last-row
            // threshold is never passed, so the last row gets bottom lines too.
            for (int i = 0; i < count_child; i++) {
                View cellView = getChildAt(i);
                if ((i + 1) % count_column == 0) {//文字下面加分割线
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);//下面线
                } else if ((i + 1) > count_child - (count_child % count_column)) {      //最后行不要下面线
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);//右边线
                } else {  //文字下面加分割线
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), paint);//右边线
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);//下面线
                }
            }
            //不能整除填满处理
            if (count_child % count_column != 0) {
                View cellView;
                // The empty slots after a short last row get vertical lines at the last cell's
                // right edge plus 0, 1, and so on cell widths; 7 cells in 3 columns draw 2 such
                // lines.
                for (int i = 0; i < count_column - (count_child % count_column); i++) {
                    cellView = getChildAt(count_child - 1);
                    canvas.drawLine(cellView.getRight() + cellView.getWidth() * i, cellView.getTop(), cellView.getRight()
                            + cellView.getWidth() * i, cellView.getBottom(), paint);
                }
            }
        }
    }
}
