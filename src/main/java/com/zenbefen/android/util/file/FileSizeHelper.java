package com.zenbefen.android.util.file;

import java.io.File;

/**
 * 文件大小计算
 */
public class FileSizeHelper {

    /**
     * 计算文件夹大小（递归统计其中全部文件的字节数）
     *
     * @param dir folder; a plain file gives its own size
     * @throws Exception when the folder does not exist
     */
    public long getFileSize(File dir) throws Exception {
        // This and getFileSizes give the same result for an existing path. They differ from
        // getSize only by throwing when it is missing.
        if (dir == null || !dir.exists()) {
            throw new Exception("File not found: " + dir);
        }
        return getSize(dir);
    }

    /**
     * 计算单个文件大小（字节）
     *
     * @throws Exception when the file does not exist
     */
    public long getFileSizes(File file) throws Exception {
        if (file == null || !file.exists()) {
            throw new Exception("File not found: " + file);
        }
        return file.isDirectory() ? getSize(file) : file.length();
    }

    /**
     * Size in bytes of a file, or of all files under a folder; 0 when missing.
     */
    long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or without read access. That folder then counts
        // as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Sizes add up across all levels below this folder.
                size += getSize(child);
            }
        }
        return size;
    }
}
