/*
 * Inflates the share popup layout and measures it without constraints to learn its natural height.
 * It then sizes the popup to the caller's width and that height. All four option rows share one
 * caller-supplied listener, which has to tell them apart by their view ids (default_order,
 * layout_one, layout_two, layout_three).
 */
package com.qb.xiangdaikuan.tool.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qb.xiangdaikuan.R;

public class SharePopupWindow extends PopupWindow {
    private View contentView;
    private LinearLayout defaultOrderLayout, layoutOne, layoutTwo, layoutThree;


    public SharePopupWindow(Activity context, View.OnClickListener onClickListener, int width) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popwin_share, null);
        // UNSPECIFIED specs let the layout report its own desired size. Without this measure pass,
        // getMeasuredHeight would return 0 and the popup would have no height.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();

        defaultOrderLayout = (LinearLayout) contentView.findViewById(R.id.default_order);
        layoutOne = (LinearLayout) contentView.findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) contentView.findViewById(R.id.layout_two);
        layoutThree = (LinearLayout) contentView.findViewById(R.id.layout_three);
        // With a null listener the rows get no click handling at all.
        if (null != onClickListener) {
            defaultOrderLayout.setOnClickListener(onClickListener);
            layoutOne.setOnClickListener(onClickListener);
            layoutTwo.setOnClickListener(onClickListener);
            layoutThree.setOnClickListener(onClickListener);
        }
        setContentView(contentView);
        // The width is taken from the caller unchanged, while the height comes from the
        // measurement above.
        setWidth(width);
        setHeight(height);
        // The argument is a color integer, not a resource id.
        setBackgroundDrawable(new ColorDrawable(1));
    }
}
