/*
 * Lets the slider's owner fill each page the moment the pager builds it.
 */
package com.zenbefen.android.factory.views.comp.slider;

/**
 * 轮播图建好第 pos 页时调用，由调用方填入图片与文字
 */
public interface LoadImageCallback {
    void loadImage(int pos, SliderImageViewItem item);
}
