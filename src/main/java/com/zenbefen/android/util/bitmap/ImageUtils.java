package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片转换工具
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 字节数组转 Bitmap
     *
     * @return the decoded bitmap, or null when bytes is empty or not an image
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 读取图片资源为 Bitmap
     *
     * @param resId drawable id, e.g. the app logo
     * @return the decoded bitmap, or null when the id is not a bitmap resource
     */
    public static Bitmap getBitMapFromResource(Context context, int resId) {
        // 0 is never a valid resource id.
        if (context == null || resId == 0) {
            return null;
        }
        try {
            // decodeResource returns null for a drawable that is not a bitmap, such as a vector or
            // XML shape. An unknown id throws and is caught below.
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            return null;
        }
    }
}
