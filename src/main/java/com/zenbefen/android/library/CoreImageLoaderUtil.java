package com.zenbefen.android.library;

/**
 * 图片加载
 */
public class CoreImageLoaderUtil {

    /**
     * 图片加载结果回调
     */
    public interface LoadingImageListener {
        /**
         * 加载成功
         *
         * @param resource the loaded image; its type (e.g. Bitmap) depends on how the load was
         *                 asked for
         */
        <T> void onResourceReady(T resource);

        /**
         * 加载失败
         */
        void onLoadFailed();
    }
}
