/*
 * A ProgressBar forced into indeterminate mode when inflated, so it spins without any progress
 * value.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning circle of the loading overlay: an indeterminate progress bar.
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
