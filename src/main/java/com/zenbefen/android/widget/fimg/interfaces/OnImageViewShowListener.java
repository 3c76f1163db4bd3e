/*
 * PhotoView calls this on each tap that switches back to shown.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * 点按图片，要显示图片周围的内容
 */
public interface OnImageViewShowListener {
    void show();
}
