/*
 * Wraps one Glide call so that callers pass the URL and both placeholder drawables in a single
 * step.
 */
package com.common.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView.
 */
public class BitmapHelp {

    public static void displayOnImageView(Context context, ImageView imageView, String url,
                                          int loadingRes, int failedRes) {
        // Glide shows loadingRes while fetching and failedRes if loading fails; with(context) ties
        // the request to that context's lifecycle.
        Glide.with(context).load(url).placeholder(loadingRes).error(failedRes).into(imageView);
    }
}
