package com.zenbefen.android.factory.util.newsfeed;

/**
 * 信息流详情的回调，交给按名称加载的 NewsFeedsUtil
 */
public interface INewsFeedsCallBack {
}
