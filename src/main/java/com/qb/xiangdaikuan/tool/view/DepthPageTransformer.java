package com.qb.xiangdaikuan.tool.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages moving left slide normally. The page on the right stays in place, fading out and shrinking
 * toward minScale.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static float minScale = 0.75f;

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when
            // moving to the left page
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between minScale and 1)
            float scaleFactor = minScale
                    + (1 - minScale) * (1 - Math.abs(position));
            // At position 0.5, scale is 0.75 + 0.25 * 0.5 = 0.875 and alpha is 0.5.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // A page fully off to the right is hidden. It is set back to VISIBLE once it moves in
            // again, or lands at 0 in one jump.
            if (position == 1) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
