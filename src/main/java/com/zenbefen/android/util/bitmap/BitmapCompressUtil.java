package com.zenbefen.android.util.bitmap;

/**
 * 图片压缩保存工具
 */
public final class BitmapCompressUtil {

    /**
     * This class only holds the save callback, and the private constructor stops instances.
     */
    private BitmapCompressUtil() {
    }

    /**
     * 图片保存结果回调
     */
    public interface ISaveImageListener {
        /**
         * 保存成功
         *
         * @param savePath absolute path of the saved image file
         */
        void success(String savePath);

        /**
         * 保存失败
         */
        void failed();
    }
}
