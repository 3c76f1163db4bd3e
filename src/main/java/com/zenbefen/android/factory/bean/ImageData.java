/*
 * Width and height default to 0 when absent, so check them before using either as a divisor.
 */
package com.zenbefen.android.factory.bean;

/**
 * 图片：地址与原图宽高（像素）
 */
public class ImageData {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
