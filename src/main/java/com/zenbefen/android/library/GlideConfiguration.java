package com.zenbefen.android.library;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.zenbefen.android.util.StorageUtils;

/**
 * Glide 配置：图片磁盘缓存放在应用存储目录下的 {@link #CACHEDIR} 文件夹
 * <p>
 * Glide reads this module when the manifest names it in a "GlideModule" meta-data entry.
 */
public class GlideConfiguration implements GlideModule {

    /** 图片缓存文件夹名 */
    public static final String CACHEDIR = "imagecache";

    /**
     * 250 MB, that is 262,144,000 bytes, well within int range.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cache lives in the CACHEDIR folder under the path from StorageUtils.getPath.
        builder.setDiskCache(new DiskLruCacheFactory(StorageUtils.getPath(context), CACHEDIR, DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
