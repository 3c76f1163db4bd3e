/*
 * Turns a drawable resource into a PNG file in the app cache, for sharing paths that accept only a
 * file path, and reports the absolute path or a failure through the listener.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享公用工具
 */
public class ShareCommonUtil {

    /**
     * 把图片资源存成缓存目录下的 png 文件（分享只收文件路径时用），结果交给 listener
     */
    public static void saveResToPath(Context context, int resId, BitmapCompressUtil.ISaveImageListener listener) {
        Bitmap bitmap = ImageUtils.getBitMapFromResource(context, resId);
        if (bitmap == null) {
            listener.failed();
            return;
        }
        // The name depends only on resId, so resId 42 always maps to share_42.png and a later save
        // of the same resource overwrites it.
        File file = new File(context.getCacheDir(), "share_" + resId + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            listener.failed();
            return;
        }
        listener.success(file.getAbsolutePath());
    }
}
