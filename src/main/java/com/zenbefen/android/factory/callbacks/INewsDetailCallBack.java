package com.zenbefen.android.factory.callbacks;

/**
 * 新闻详情页的回调，由详情页实现后交给其弹窗（如 BrightnessPopWindow）
 */
public interface INewsDetailCallBack {
}
