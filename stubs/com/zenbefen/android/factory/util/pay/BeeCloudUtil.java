// Stand-in for the BeeCloud billing helper that GoPayActivity loads by name (BeeCloud's SDK is not
// rebuilt): every payment answers unpaid through the callback; only a test's own call to setPaid
// makes it answer paid.
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

public class BeeCloudUtil {
    private static boolean paid;
    private final Activity activity;

    public BeeCloudUtil(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payments answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void initWechatPay() {
    }

    public void goAlipay(String title, String price, String tradeNo, Map<String, String> optional, OrderPayCallBack callBack) {
        pay(callBack);
    }

    public void goWeiXinPay(String title, String price, String tradeNo, Map<String, String> optional, OrderPayCallBack callBack) {
        pay(callBack);
    }

    public void destroy() {
    }

    private void pay(OrderPayCallBack callBack) {
        if (paid) {
            CustomToast.showToast(activity, "支付成功", 0, 102);
            callBack.paySuccessListener();
        } else {
            CustomToast.showToast(activity, "支付失败", 0, 101);
            callBack.payFailListener();
        }
    }
}
