/*
 * PhotoView calls this on each tap that switches to hidden.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * 点按图片，要隐藏图片周围的内容
 */
public interface OnImageViewHideListener {
    void hide();
}
