/*
 * Adapts Glide to the banner library's ImageLoader, so each banner path is loaded and
 * center-cropped to fill its ImageView.
 */
package com.qb.xiangdaikuan.tool.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
