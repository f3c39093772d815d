/*
 * Thin static helpers that hand image loads to Glide for an ImageView, skipping the call when the
 * view or source is missing. Loads run asynchronously inside Glide, and clearCache wipes Glide's
 * disk cache on a background thread.
 */
package com.vn.pelrira.core.networking;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    /**
     * Load image from internet to ImageView.
     *
     * @param iv
     * @param url
     */
    public static void loadImage(Context context, ImageView iv, String url) {
        if (iv == null) {
            return;
        }

        // An empty or null url returns early, leaving whatever the view already shows.
        if (TextUtils.isEmpty(url)) {

            return;
        }

        Glide.with(context).load(url).into(iv);
    }

    public static void loadImageRes(Context context, ImageView iv, int resource) {
        if (iv == null) {
            return;
        }

        Glide.with(context).load(resource).into(iv);
    }

    /**
     * Load image from internet to ImageView with cache.
     *
     * @param iv
     * @param url
     */
    public static void loadImageWithCache(Context context, ImageView iv, String url) {
        // Unlike loadImage, a null context is also screened out before Glide.with.
        if (context == null || iv == null) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }
    }

    public static void clearCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread, so it runs on AsyncTask's
        // background executor.
        AsyncTask.execute(() -> Glide.get(context).clearDiskCache());
    }
}
