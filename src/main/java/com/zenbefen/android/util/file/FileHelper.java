/*
 * Reads a whole file into memory and turns byte counts into text in steps of 1024. Folder sizes
 * come from FileSizeHelper.getSize, which counts a missing file as 0. Failures give null or "0B"
 * rather than an exception.
 */
package com.zenbefen.android.util.file;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件操作工具
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * 读取文件全部内容
     *
     * @param filePath absolute path
     * @return the bytes, or null when the file is missing or cannot be read
     */
    public static byte[] File2byte(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // isFile is false both for folders and for missing paths, so both return null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length, capped at int range, is only an initial capacity; the loop still
            // reads until -1.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(file.length(), Integer.MAX_VALUE));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally, so it is released even when a read fails.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * 获取文件或文件夹大小的显示文字，例如 "0B"、"512B"、"1.50KB"、"12.34MB"、"1.02GB"
     * <p>
     * A folder counts all files under it; a missing file gives "0B".
     */
    public static String getFileSize(File file) {
        return formatFileSize(new FileSizeHelper().getSize(file));
    }

    private static String formatFileSize(long size) {
        // The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1023 gives "1023B" with no decimals, and 1536 gives 1536 / 1024 = 1.5, shown as
        // "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
