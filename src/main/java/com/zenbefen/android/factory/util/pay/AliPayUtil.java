/*
 * Starts an Alipay SDK payment in two steps: getAlipayOrderFromNet fetches order details and keys
 * from the server, and parseJsonData stores them in instance fields, the static AlipayKeys holders
 * and shared preferences. goAlipay then builds and signs the order string and runs PayTask on a
 * background thread. handlerPayResult moves back to the UI thread, classifies the result as
 * success, cancel or failure, shows a toast and calls the matching OrderPayCallBack method. A zero
 * or negative price skips payment and opens the success URL in a web page instead.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Result;
import com.zenbefen.android.factory.util.SignUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AliPayUtil {
    private Activity activity;
    /**
     * Result URLs set by parseJsonData from the success_callback, cancel_callback and
     * fail_callback keys.
     */
    private String alipay_success_callback, alipay_failed_callback, alipay_cancel_callback;
    /**
     * Order fields overwritten on every parseJsonData call; all must be non-empty before
     * getAlipayOrderFromNet calls goAlipay.
     */
    private String callback, title, brief, order_id, price;
    /**
     * Assigned in getAlipayOrderFromNet before the request is sent, because parseJsonData writes
     * to it and would hit a null reference otherwise.
     */
    private SharedPreferenceService mSharedPreferenceService;


    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    public void goAlipay(String subject, String body, String total_price, String trade_no, String callback, final OrderPayCallBack mOrderPayCallBack) {
        // An empty body falls back to the subject, so the body pair is filled whenever a subject
        // is given.
        String orderInfo = getOrderInfo(subject, TextUtils.isEmpty(body) ? subject : body, total_price, trade_no, callback);
        String sign = sign(orderInfo);
        // An empty signature stops here with a toast, before any thread is started.
        if (TextUtils.isEmpty(sign)) {
            showToast("缺少支付宝参数", 100);
            return;
        }
        try {
            // Encoding happens after signing, so the signed content is the raw orderInfo; if
            // encoding fails, the unencoded signature is used.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Final layout is orderInfo, then &sign="…", then &sign_type="RSA"; the leading part must
        // stay exactly the string that sign() received.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        LogUtil.d(payInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, false);
                handlerPayResult(result, mOrderPayCallBack);
            }
        };
        // pay returns only once the SDK has a result string, so it runs on a new thread and passes
        // that string to handlerPayResult.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void getAlipayOrderFromNet(String id, final String sign, DataRequestUtil mDataRequestUtil, final OrderPayCallBack mOrderPayCallBack) {
        final ProgressDialog mDialog = MMProgress.showProgressDlg(activity, "", "正在唤起支付...", true, true, null);
        // The order id is appended with & to the URL configured under baseset/orderDetailAlipay.
        String url = ConfigureUtils.baseset_map.get("baseset/orderDetailAlipay");
        url += "&order_id=" + id;
        LogUtil.d(url);
        mSharedPreferenceService = SharedPreferenceService.getInstance(activity);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The dialog is dismissed first in both listeners, so it closes whatever the
                // outcome.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                boolean isValidData = ValidateHelper.isHogeValidData(activity, json);
                try {
                    if (isValidData) {
                        parseJsonData(json);
                        // A price that parses to zero or less, such as "0.00", skips payment; if a
                        // success URL exists, it opens through Go2Util with the given sign and the
                        // Web target. A non-numeric price throws and is swallowed by the catch
                        // below.
                        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) <= 0) {
                            if (!Util.isEmpty(alipay_success_callback)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", alipay_success_callback);
                                Go2Util.goTo(activity, Go2Util.join(sign, "Web", null), null, null, bundle);
                            }
                        } else if (!Util.isEmpty(AlipayKeys.DEFAULT_PARTNER) && (!Util.isEmpty(AlipayKeys.DEFAULT_SELLER) && !Util.isEmpty(AlipayKeys.PRIVATE)) &&
                                (!Util.isEmpty(AlipayKeys.PUBLIC) && !Util.isEmpty(callback) && !Util.isEmpty(title) &&
                                        (!Util.isEmpty(brief) && !Util.isEmpty(order_id))) && !Util.isEmpty(price)) {
                            // Reached only when the price is non-empty and positive and every key
                            // and order field is present; otherwise nothing happens and no toast
                            // is shown.
                            goAlipay(title, brief, price, order_id, callback, mOrderPayCallBack);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (Util.isConnected()) {
                    CustomToast.showToast(activity, R.string.error_connection, 100);
                }
            }
        });
    }


    //根据订单号和产品信息生成订单
    private String getOrderInfo(String subject, String body, String total_price, String trade_no, String callback) {
        // Builds key="value" pairs joined by &, with each value in double quotes; for example,
        // trade_no A1 gives out_trade_no="A1". notify_url and return_url are URL-encoded with the
        // platform default charset, and it_b_pay is fixed at 30m.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=").append("\"").append(AlipayKeys.DEFAULT_PARTNER)
                .append("\"&out_trade_no=").append("\"").append(trade_no)
                .append("\"&subject=").append("\"").append(subject)
                .append("\"&body=").append("\"").append(body)
                .append("\"&total_fee=").append("\"").append(total_price)
                .append("\"&notify_url=").append("\"").append(URLEncoder.encode(callback))
                .append("\"&service=").append("\"mobile.securitypay.pay")
                .append("\"&_input_charset=").append("\"UTF-8")
                .append("\"&return_url=").append("\"").append(URLEncoder.encode("http://m.alipay.com"))
                .append("\"&payment_type=").append("\"1")
                .append("\"&seller_id=").append("\"").append(AlipayKeys.DEFAULT_SELLER)
                .append("\"&it_b_pay=").append("\"").append(30).append("m").append("\"");
        return sb.toString();
    }

    private String sign(String content) {
        // Signs with the key currently in AlipayKeys.PRIVATE, which parseJsonData may have
        // replaced from the server response.
        return SignUtils.sign(content, AlipayKeys.PRIVATE);
    }

    private String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    private void parseJsonData(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        // The static keys are replaced only when the response carries a private_key; otherwise
        // values from an earlier order stay. Partner and seller both come from pid.
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "private_key"))) {
            AlipayKeys.DEFAULT_PARTNER = JsonUtil.parseJsonBykey(obj, "pid");
            AlipayKeys.DEFAULT_SELLER = JsonUtil.parseJsonBykey(obj, "pid");
            AlipayKeys.PRIVATE = JsonUtil.parseJsonBykey(obj, "private_key");
            AlipayKeys.PUBLIC = JsonUtil.parseJsonBykey(obj, "public_key");
        }
        // Order fields are overwritten unconditionally, so a key missing from the response leaves
        // whatever parseJsonBykey returns for it.
        callback = JsonUtil.parseJsonBykey(obj, "callback");
        title = JsonUtil.parseJsonBykey(obj, "title");
        brief = JsonUtil.parseJsonBykey(obj, "brief");
        order_id = JsonUtil.parseJsonBykey(obj, "order_id");
        price = JsonUtil.parseJsonBykey(obj, "price");

        alipay_success_callback = JsonUtil.parseJsonBykey(obj, "success_callback");
        alipay_cancel_callback = JsonUtil.parseJsonBykey(obj, "cancel_callback");
        alipay_failed_callback = JsonUtil.parseJsonBykey(obj, "fail_callback");


        // The three result URLs are also stored in shared preferences under successUrl, cancelUrl
        // and errorUrl.
        mSharedPreferenceService.put("successUrl", JsonUtil.parseJsonBykey(obj, "success_callback"));
        mSharedPreferenceService.put("cancelUrl", JsonUtil.parseJsonBykey(obj, "cancel_callback"));
        mSharedPreferenceService.put("errorUrl", JsonUtil.parseJsonBykey(obj, "fail_callback"));
    }

    private void handlerPayResult(final String result, final OrderPayCallBack mOrderPayCallBack) {
        // Posted to the UI thread because toasts are shown from it, so the OrderPayCallBack
        // methods run there too.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw SDK result becomes a JSON object with ';' as the pair separator, and its
                // result field is then split on &.
                JSONObject obj = Result.string2JSON(result, ";");
                String resultStatus = JsonUtil.parseJsonBykey(obj, "resultStatus");
                String[] strArray = JsonUtil.parseJsonBykey(obj, "result").split("&");
                String success = "";
                // Picks the first segment containing "success", for example success="true"; if
                // there is none, success stays empty and the payment cannot count as successful.
                for (String str : strArray) {
                    if (str.contains("success")) {
                        success = str;
                        break;
                    }
                }
                // The checks use contains, so characters around a code still match: 9000 with a
                // true success segment is success, 6001 is cancel, and anything else, including an
                // empty status, is failure.
                if (resultStatus.contains("9000") && success.contains("true")) {
                    showToast("支付成功", 102);
                    if (mOrderPayCallBack != null)
                        mOrderPayCallBack.paySuccessListener();
                } else if (resultStatus.contains("6001")) {
                    showToast("取消操作", 100);
                    if (mOrderPayCallBack != null)
                        mOrderPayCallBack.payCancleListener();
                } else {
                    showToast("支付失败", 101);
                    if (mOrderPayCallBack != null)
                        mOrderPayCallBack.payFailListener();
                }
            }
        });
    }

    public void showToast(String msg, int type) {
        // Forwards msg and type to CustomToast, with 0 as the third argument.
        CustomToast.showToast(activity, msg, 0, type);
    }
}
