/*
 * Immutable Glide options built through a nested Builder. The builder collects placeholder and
 * error images, each as either a resource id or a Drawable, plus a flag to skip the memory cache.
 * The constructor copies these values and turns them into a single RequestOptions. ImageLoader
 * reads that object through getOptions().
 */
package com.dalvivo.gmsdict.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestConfig {

    private final boolean skipCache;
    private final Drawable imagePlaceHolder;
    private final Drawable imageOnError;
    private final int imageResPlaceHolder;
    private final int imageResError;
    /**
     * Set once by change() during construction and never rebuilt afterwards.
     */
    private RequestOptions options;

    protected RequestOptions getOptions() {
        return options;
    }

    private void change() {
        // skipCache only bypasses the memory cache. The disk strategy is set separately below.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(skipCache);
        // a resource id replaces a drawable in Glide, so only one of them is applied
        requestOptions = imageResPlaceHolder != 0
                ? requestOptions.placeholder(imageResPlaceHolder)
                : requestOptions.placeholder(imagePlaceHolder);
        // The error image follows the same rule as the placeholder: a non-zero resource id wins
        // over the Drawable.
        requestOptions = imageResError != 0
                ? requestOptions.error(imageResError)
                : requestOptions.error(imageOnError);
        // DiskCacheStrategy.ALL stores both the source data and the transformed result. Every
        // image is center-cropped to the view bounds.
        options = requestOptions
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
    }

    private ImageRequestConfig(Builder builder) {
        this.skipCache = builder.skipCache;
        this.imagePlaceHolder = builder.imagePlaceHolder;
        this.imageResPlaceHolder = builder.imagePlaceHolderUri;
        this.imageOnError = builder.imageError;
        this.imageResError = builder.imageResErrorUri;
        // Must run last, because change() reads the fields assigned above.
        change();
    }

    public static class Builder {

        /**
         * A resource id of 0 means it was not set, which lets the matching Drawable apply. If both
         * are set, the id wins.
         */
        private int imagePlaceHolderUri = 0;
        private int imageResErrorUri = 0;
        private Drawable imagePlaceHolder = null;
        private Drawable imageError = null;
        private boolean skipCache = false;

        public Builder showImagePlaceHolder(@DrawableRes int imagePlaceHolderUri) {
            this.imagePlaceHolderUri = imagePlaceHolderUri;
            return this;
        }

        public Builder showImagePlaceHolder(Drawable imagePlaceHolder) {
            this.imagePlaceHolder = imagePlaceHolder;
            return this;
        }

        public Builder showImageError(@DrawableRes int imageResErrorUri) {
            this.imageResErrorUri = imageResErrorUri;
            return this;
        }

        public Builder showImageError(Drawable imageError) {
            this.imageError = imageError;
            return this;
        }

        public Builder skipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public ImageRequestConfig build() {
            return new ImageRequestConfig(this);
        }
    }
}
