/*
 * Three outcomes of a payment, one callback each.
 */
package com.zenbefen.android.factory.listeners;

/**
 * 支付结果回调
 */
public interface OrderPayCallBack {
    void payFailListener();

    void payCancleListener();

    void paySuccessListener();
}
