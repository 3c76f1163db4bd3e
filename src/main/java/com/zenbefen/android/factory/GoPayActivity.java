/*
 * Shows an order's name and price, lets the user pick one payment method from a list, and hands
 * the order to a payment helper that is found by reflection when the pay button is pressed. Order
 * data arrives in the activity's bundle; the payment methods come from the bundle too or, failing
 * that, from a request to the order's pay URL. Picking a row stores its method id and flag in
 * pay_way and is_bc, and the pay button reads these to choose Alipay directly, Alipay through
 * BeeCloud, or WeChat through BeeCloud. On a successful payment the activity returns the order
 * number to its caller and posts an event.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面
 */
public class GoPayActivity extends BaseSimpleActivity {

    private TextView gopayTitle, gopayPrice, gopayPaybut;
    private LinearLayout gopayPaytypeLayout;

    /**
     * One checkmark per row built by setPayLL, kept in row order so a click can reset every row to
     * unchecked before marking its own.
     */
    private ArrayList<ImageView> payTypeCheckmarks = new ArrayList<ImageView>();
    private String orderNumber;
    private String orderPrice;
    private String info;
    private String title;
    private String pay_url;

    /**
     * Starts empty, so pressing pay before any method row exists matches no branch and does
     * nothing.
     */
    private String pay_way = "";
    private String is_bc;//是否走BeeCloud支付，1是
    /**
     * Stays null unless the bundle carries a non-empty Constants.Type value, and in that case null
     * is what the BeeCloud methods receive.
     */
    private Map<String, String> mapOptional;


    /**
     * Filled from the bundle in readOrderParams or from the network response in getPayWay;
     * setPayLL builds one row per entry.
     */
    private ArrayList<OrderPayBean> payList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWechatPay();

        // This must run before the views are set up, because setDataToView reads info and
        // orderPrice from the bundle.
        readOrderParams();


        setContentView(R.layout.gopay_pay_layout);
        assignViews();
        initView();
        getPayList();
    }

    /**
     * Looks up BeeCloudUtil by class name, builds it with this activity and calls its
     * initWechatPay. If the class or method cannot be found, or the call throws, the exception is
     * swallowed and the screen carries on without it.
     */
    private void initWechatPay() {
        try {
            //查找类
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");

            //获得构造函数
            Object object = clazz.getConstructor(Activity.class).newInstance(GoPayActivity.this);

            //获得方法
            Method method = clazz.getMethod("initWechatPay");

            //调用
            method.invoke(object);

        } catch (Exception e) {

        }
    }

    @SuppressWarnings("unchecked")
    private void readOrderParams() {
        title = bundle.getString("ORDER_PAY_TITLE");
        actionBar.setTitle(title);
        info = bundle.getString("ORDER_INFO");
        orderPrice = bundle.getString("ORDER_PRICE");
        orderNumber = bundle.getString("ORDER_NUMBER");
        pay_url = bundle.getString("ORDER_PAY_URL");
        // The cast needs the bundle to hold an ArrayList of OrderPayBean under this key, and the
        // method-level suppression covers only this unchecked cast.
        payList = (ArrayList<OrderPayBean>) bundle.getSerializable("ORDER_PAY_TYPE_LIST");

        // The extra request parameters for BeeCloud are built only when a type is present, and
        // each missing value defaults to an empty string.
        if (!Util.isEmpty(bundle.getString(Constants.Type, ""))) {
            mapOptional = new HashMap<>();
            mapOptional.put("access_token", Variable.SETTING_USER_TOKEN);
            mapOptional.put("bundle_id", bundle.getString("bundle_id", ""));
            mapOptional.put("module_id", bundle.getString("module_id", ""));
            mapOptional.put("id", bundle.getString("id", ""));
            mapOptional.put("mark", bundle.getString("mark", ""));
            mapOptional.put(Constants.Type, bundle.getString(Constants.Type, ""));
            mapOptional.put("validity_period", bundle.getString("validity_period", ""));
        }

    }

    private void getPayList() {
        // An empty list is treated like a missing one. Without a pay URL the activity cannot get
        // any methods, so it shows a toast and closes.
        if (payList == null || payList.size() == 0) {
            if (TextUtils.isEmpty(pay_url)) {
                showToast("缺少支付方式接口");
                finish();
                return;
            }
            getPayWay();
        } else {
            setPayLL();
        }
    }


    private void assignViews() {
        gopayTitle = (TextView) findViewById(R.id.gopay_title);
        gopayPrice = (TextView) findViewById(R.id.gopay_price);
        gopayPaytypeLayout = (LinearLayout) findViewById(R.id.gopay_paytype_layout);
        gopayPaybut = (TextView) findViewById(R.id.gopay_paybut);

    }

    private void initView() {
        setDataToView();
        setListener();
    }



	/*私有方法*/

    private void setDataToView() {
        gopayTitle.setText("订单名称： " + info);
        String price = "订单价格： ¥" + orderPrice;
        SpannableString msp = new SpannableString(price);
        // The colour starts at index 6, where "¥" sits after the five-character label and a space.
        // For a price of "9.90" the text is 11 characters long, so indices 6 to 11 colour "¥9.90".
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gopay_orange)), 6, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gopayPrice.setText(msp);
    }

    private void setListener() {
        gopayPaybut.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {


                // Dispatches on the method chosen in setPayLL. Alipay goes through BeeCloud only
                // when is_bc is exactly "1", because an empty value is excluded before the check.
                // Otherwise it uses the direct Alipay helper, while WeChat always goes through
                // BeeCloud and unionpay does nothing.
                if ("unionpay".equals(pay_way)) {
                    //银联暂未实现
                } else if ("alipay".equals(pay_way)) {
                    //支付宝实现

                    if (!Util.isEmpty(is_bc) && "1".endsWith(is_bc)) {
                        bcAliPayOrWeiXinInvoke(1);
                    } else {
                        aliPayInvoke();
                    }


                } else if ("weixin".equals(pay_way)) {
                    //微信支付实现
                    bcAliPayOrWeiXinInvoke(2);
                }
            }
        });
    }

    private void getPayWay() {
        mDataRequestUtil.request(pay_url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // A response that fails the shared validation stops here with a toast and leaves
                // payList unchanged.
                if (!ValidateHelper.isHogeValidData(mActivity, json)) {
                    showToast("获取支付平台失败");
                    return;
                }

                // If parsing throws, payList keeps its earlier null or empty value, and the check
                // below then reports the failure.
                try {
                    payList = JSON.parseObject(json,
                            new TypeReference<ArrayList<OrderPayBean>>() {
                            });
                } catch (Exception e) {

                }

                if (payList == null || payList.size() == 0) {
                    showToast("获取支付平台失败");
                } else {
                    setPayLL();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            // A failed request shows nothing and builds no rows.
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * 生成动态控件
     */
    protected void setPayLL() {
        // Clearing the old rows and checkmarks first means a repeated call rebuilds the list
        // instead of appending duplicates.
        gopayPaytypeLayout.removeAllViews();
        payTypeCheckmarks.clear();
        int size = payList.size();
        for (int i = 0; i < size; i++) {
            final OrderPayBean bean = payList.get(i);
            // Each row is inflated with no parent, so its size comes from the LayoutParams given
            // in addView below.
            View payItem = LayoutInflater.from(mContext).inflate(R.layout.gopay_pay_layout_item, null);
            ImageView gopay_paytype_image = (ImageView) payItem.findViewById(R.id.gopay_paytype_image);
            TextView gopay_paytype_name = (TextView) payItem.findViewById(R.id.gopay_paytype_name);
            TextView gopay_paytype_brief = (TextView) payItem.findViewById(R.id.gopay_paytype_brief);
            final ImageView gopay_paytype_checkmark = (ImageView) payItem.findViewById(R.id.gopay_paytype_checkmark);

            // A method id other than unionpay, alipay or weixin gets no icon, but its row is still
            // added and can be selected.
            if ("unionpay".equals(bean.getUniqueid())) {
                gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_unionpay_icon);
            } else if ("alipay".equals(bean.getUniqueid())) {
                gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_alipay_icon);
            } else if ("weixin".equals(bean.getUniqueid())) {
                gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_wxpay_icon);
            }
            gopay_paytype_name.setText(bean.getTitle());
            gopay_paytype_brief.setText(bean.getBrief());
            payItem.setTag(bean);
            payItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean comes from the row's tag, not from the loop variable, so each click
                    // reads the method that belongs to the row that was tapped.
                    pay_way = ((OrderPayBean) v.getTag()).getUniqueid();
                    is_bc = ((OrderPayBean) v.getTag()).getIS_BC();

                    for (ImageView image : payTypeCheckmarks) {
                        image.setImageResource(R.drawable.gopay_pay_uncheck);
                    }
                    gopay_paytype_checkmark.setImageResource(R.drawable.gopay_pay_check);
                }
            });
            payTypeCheckmarks.add(gopay_paytype_checkmark);
            gopayPaytypeLayout.addView(payItem, new LinearLayout.LayoutParams(Variable.WIDTH, Util.toDip(40)));
            // The first row is preselected, so the pay button works without a tap. If the list is
            // empty, pay_way keeps its previous value.
            if (i == 0) {
                pay_way = bean.getUniqueid();
                is_bc = bean.getIS_BC();
                gopay_paytype_checkmark.setImageResource(R.drawable.gopay_pay_check);
            }
        }
    }

    /**
     * 支付宝支付
     */
    protected void aliPayInvoke() {
        String callback = "";
        String alititle = "";
        String alibrief = "";
        String aliprice = "";
        String alitrade_no = "";

        // The notify URL is taken from the first alipay entry, and it stays an empty string if the
        // list has none.
        for (OrderPayBean b : payList) {
            if (TextUtils.equals("alipay", b.getUniqueid())) {
                callback = b.getNotify_url();
                break;
            }
        }

        try {
            // Both the title and the brief sent to Alipay are the bundle's ORDER_PAY_TITLE.
            alititle = title;
            alibrief = title;
            aliprice = orderPrice;
            alitrade_no = orderNumber;
        } catch (Exception e) {

        }
        // The helper is found by name and given this activity. Failures are printed rather than
        // shown to the user, and a failed or cancelled payment leaves the screen open with nothing
        // else done.
        try {
            //查找类
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");

            //获得构造函数
            Object object = clazz.getConstructor(Activity.class).newInstance(GoPayActivity.this);

            //获得方法
            Method method = clazz.getMethod("goAlipay", String.class, String.class, String.class, String.class, String.class, OrderPayCallBack.class);

            //--- 调用 ---
            method.invoke(object, alititle, alibrief, aliprice, alitrade_no, callback, new OrderPayCallBack() {

                @Override
                public void payFailListener() {

                }

                @Override
                public void payCancleListener() {

                }

                @Override
                public void paySuccessListener() {
                    paySuccess(1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //payType 1是支付宝，2是微信
    protected void bcAliPayOrWeiXinInvoke(final int payType) {
        String alititle = "";
        String aliprice = "";
        String alitrade_no = "";

        try {
            // Unlike the direct Alipay path, the title sent here is the order info text, not the
            // pay title.
            alititle = this.info;
            aliprice = orderPrice;
            alitrade_no = orderNumber;
        } catch (Exception e) {

        }
        try {
            //查找类
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");

            //获得构造函数
            Object object = clazz.getConstructor(Activity.class).newInstance(GoPayActivity.this);

            //获得方法

            Method method;
            // Both branches look up a method with the same parameter list, so only the method name
            // changes between Alipay and WeChat.
            if (payType == 1) {
                //支付宝
                method = clazz.getMethod("goAlipay", String.class, String.class, String.class, Map.class, OrderPayCallBack.class);
            } else {
                //微信
                method = clazz.getMethod("goWeiXinPay", String.class, String.class, String.class, Map.class, OrderPayCallBack.class);
            }
            //--- 调用 ---
            method.invoke(object, alititle, aliprice, alitrade_no, mapOptional, new OrderPayCallBack() {

                @Override
                public void payFailListener() {

                }

                @Override
                public void payCancleListener() {

                }

                @Override
                public void paySuccessListener() {
                    // A WeChat success also reports 1, so the caller cannot tell from the result
                    // which method paid.
                    paySuccess(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass 1 as the result code, which is the value of Activity.RESULT_FIRST_USER. The
     * order number is returned so the caller can tell which order was paid.
     */
    protected void paySuccess(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("ORDER_NUMBER", orderNumber);
        setResult(resultCode, intent);
        finish();
        // The event is posted after finish has been called, so the listeners receive it as the
        // screen is closing.
        EventUtil.getInstance().post(sign, "1", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new BeeCloudUtil is built here, and destroy is called on that new object, not on the
        // one made in onCreate. Any failure is ignored.
        try {
            //查找类
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");

            //获得构造函数
            Object object = clazz.getConstructor(Activity.class).newInstance(GoPayActivity.this);

            //获得方法
            Method method = clazz.getMethod("destroy");

            //--- 调用 ---
            method.invoke(object);

        } catch (Exception e) {

        }
    }
}
