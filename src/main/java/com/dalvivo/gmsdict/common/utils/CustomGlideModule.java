/*
 * A Glide configuration module that sets up image caching: a disk cache that prefers external
 * storage when it is present and internal cache storage otherwise, plus an in-memory LRU cache and
 * bitmap pool of the same byte size.
 */
package com.dalvivo.gmsdict.common.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {

    /**
     * Names the disk cache directory, even though the constant is called MEMORY_CACHE_NAME.
     */
    private static final String MEMORY_CACHE_NAME = "GMSDict";
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes (20 MB), used as the byte limit for the disk cache, the
     * memory cache and the bitmap pool.
     */
    private static final int MEMORY_CACHE_SIZE = 1024 * 1024 * 20;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (FileUtils.isSDExist()) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, MEMORY_CACHE_NAME, MEMORY_CACHE_SIZE));// 优先外部存储，不可用时使用内部缓存目录
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, MEMORY_CACHE_NAME, MEMORY_CACHE_SIZE));// 手机内存
        }
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));
        builder.setBitmapPool(new LruBitmapPool(MEMORY_CACHE_SIZE));
    }
}
