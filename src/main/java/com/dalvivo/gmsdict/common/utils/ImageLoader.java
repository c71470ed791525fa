/*
 * A single shared entry point for Glide image loading. View overloads bind each request to the
 * ImageView's lifecycle and load straight into it. Callers can add an ImageRequestConfig to get
 * its prebuilt RequestOptions, a listener, or both. Context overloads deliver the drawable or
 * bitmap to a caller's CustomTarget. Cache clearing splits its work between the main thread and
 * the calling thread.
 */
package com.dalvivo.gmsdict.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;

@SuppressWarnings("unused")
public class ImageLoader {

    private static final float THUMBNAIL = 0.5f;
    private static ImageLoader mInstance = null;

    /**
     * Lazy creation with a second check inside the class lock, so threads that race on the first
     * call still end up sharing one instance.
     */
    public static ImageLoader getInstance() {
        if (mInstance == null)
            synchronized (ImageLoader.class) {
                if (mInstance == null)
                    mInstance = new ImageLoader();
            }
        return mInstance;
    }

    private ImageLoader() {}

    public void display(ImageView v, String url) {
        // thumbnail(0.5f) first shows a copy at half the target size, then replaces it with the
        // full-size image.
        Glide.with(v).load(url).thumbnail(THUMBNAIL).into(v);
    }

    public void display(ImageView v, String url, RequestListener<Drawable> requestListener) {
        Glide.with(v).load(url).thumbnail(THUMBNAIL).listener(requestListener).into(v);
    }

    public void display(ImageView v, String url, ImageRequestConfig imageRequestConfig) {
        Glide.with(v).load(url).thumbnail(THUMBNAIL).apply(imageRequestConfig.getOptions()).into(v);
    }

    public void display(ImageView v, String url, ImageRequestConfig imageRequestConfig, RequestListener<Drawable> requestListener) {
        Glide.with(v).load(url).thumbnail(THUMBNAIL).apply(imageRequestConfig.getOptions()).listener(requestListener).into(v);
    }

    /**
     * Resource-id loads apply the config but request no half-size thumbnail.
     */
    public void display(ImageView v, int resId, ImageRequestConfig imageRequestConfig) {
        Glide.with(v).load(resId).apply(imageRequestConfig.getOptions()).into(v);
    }

    public void display(ImageView v, int resId, ImageRequestConfig imageRequestConfig, RequestListener<Drawable> requestListener) {
        Glide.with(v).load(resId).apply(imageRequestConfig.getOptions()).listener(requestListener).into(v);
    }

    /**
     * The request is tied to the Context's lifecycle rather than a view's, and the target receives
     * the result.
     */
    public void loadDrawable(Context context, String url, CustomTarget<Drawable> target) {
        Glide.with(context).load(url).into(target);
    }

    public void loadBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Clears disk as well as memory; clearDiskCache must run off the main thread in Glide, so call
     * this from a background thread. Memory is cleared on the main thread, as Glide requires.
     */
    public void clearMemoryCache(Context context) {
        TaskDispatcher.postMain(() -> Glide.get(context).clearMemory());
        // This call blocks, so it must stay on the caller's background thread.
        Glide.get(context).clearDiskCache();
    }
}
