/*
 * Fades ViewPager pages by their offset from center. Pages beyond one page width either way get
 * alpha 0 and no translation, while pages within that range fade from alpha 1 down to 0.5.
 */
package com.qb.xiangdaikuan.tool.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float minScale = 0.85f;
    private static float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);
            view.setTranslationX(0);
        } else if (position <= 1) {
            // scaleFactor only feeds the alpha, and no scale is set on the view. For position 0.1
            // it is 0.9, giving alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.667. At position ±0.15 or
            // beyond it clamps to 0.85, giving alpha 0.5.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
        } else {
            view.setAlpha(0);
            view.setTranslationX(0);
        }
    }
}
