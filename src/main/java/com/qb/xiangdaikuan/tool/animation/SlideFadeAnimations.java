/*
 * Builds a half-second animation that moves a view along the y axis by distance pixels while
 * fading it from opaque to transparent, and keeps the end state.
 */
package com.qb.xiangdaikuan.tool.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideFadeAnimations {

    public static Animation createSlideFadeAnimation(Context mContext, int distance) {
        AnimationSet mAnimationSet = new AnimationSet(mContext, null);
        // fillAfter on the set keeps the view shifted and invisible once both 500 ms parts, which
        // run together, have ended.
        mAnimationSet.setFillAfter(true);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0f,
                0.0f, 0.0f, distance);
        mTranslateAnimation.setDuration(500);
        mAnimationSet.addAnimation(mTranslateAnimation);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnimation.setDuration(500);
        mAnimationSet.addAnimation(mAlphaAnimation);
        return mAnimationSet;
    }
}
