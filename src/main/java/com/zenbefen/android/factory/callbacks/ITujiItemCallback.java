/*
 * Called with the image's position, the zoomable view and the placeholder that has already been
 * sized.
 */
package com.zenbefen.android.factory.callbacks;

import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.zoom.PhotoView;

/**
 * 图集的一张图片加载完成：emptyView 已按屏宽与图片宽高比定好大小
 */
public interface ITujiItemCallback {
    void callback(int position, PhotoView img, ImageView emptyView);
}
