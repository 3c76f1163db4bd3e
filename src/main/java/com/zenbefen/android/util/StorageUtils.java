package com.zenbefen.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径工具
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 获取应用私有存储目录，以 "/" 结尾
     * <p>
     * Uses the app's folder on external storage (Android/data/&lt;package&gt;/files/) when it is
     * mounted, otherwise the internal files folder. Neither needs a storage permission and both
     * are removed with the app. The folder is created if missing.
     *
     * @return e.g. "/storage/emulated/0/Android/data/com.zenbefen.android.factory/files/", or ""
     * when context is null
     */
    public static String getPath(Context context) {
        if (context == null) {
            return "";
        }
        File dir = null;
        // The external folder is tried only while storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                // getExternalFilesDir can also return null when storage is unavailable, which also
                // leads to the internal folder.
                dir = context.getExternalFilesDir(null);
            } catch (Exception e) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        // The trailing separator lets callers append a file name directly.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
