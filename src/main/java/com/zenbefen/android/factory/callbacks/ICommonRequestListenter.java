/*
 * Has a single method, so a lambda or an anonymous class can implement it.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 请求结果回调：收到非空的返回时调用
 */
public interface ICommonRequestListenter {
    void next(String response);
}
