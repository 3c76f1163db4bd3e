/*
 * Tests the order payment screen under Robolectric against a Backend seeded with one order and two
 * pay types, the first with is_bc 0 and the second with is_bc 1. setUp opens the screen through
 * Go2Util with the order in its extras and waits until both pay-type rows are shown; tests then
 * move the check mark, pay through the button, or call the order lookup directly. tearDown sets
 * BeeCloudUtil back to unpaid so a test that set it paid does not carry that over.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.pay.AliPayUtil;
import com.zenbefen.android.factory.util.pay.BeeCloudUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoPayTest {
    /**
     * Seeded and stopped once per test by setUp and tearDown.
     */
    private Backend backend;
    private GoPayActivity screen;
    /**
     * The container of pay-type rows, in the server's order: index 0 is the is_bc 0 type and index
     * 1 the is_bc 1 type.
     */
    private LinearLayout types;

    @Before
    public void setUp() throws Exception {
        // The order's success_callback is the value later checked under successUrl; the first pay
        // type carries a notify_url and the second does not.
        backend = new Backend("{\"orders\":[{\"order_id\":\"o1\",\"title\":\"年度会员\",\"brief\":\"会员一年\",\"price\":\"12.50\","
                + "\"callback\":\"http://api.zenbefen.example/pay/notify\",\"success_callback\":\"http://api.zenbefen.example/pay/ok\"}],"
                + "\"pay_types\":[{\"uniqueid\":\"alipay\",\"title\":\"支付宝\",\"brief\":\"支付宝安全支付\",\"is_bc\":\"0\","
                + "\"notify_url\":\"http://api.zenbefen.example/pay/notify\"},{\"uniqueid\":\"weixin\",\"title\":\"微信支付\","
                + "\"brief\":\"微信安全支付\",\"is_bc\":\"1\"}]}");
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_PAY_TITLE", "订单支付");
        bundle.putString("ORDER_INFO", "年度会员");
        bundle.putString("ORDER_PRICE", "12.50");
        bundle.putString("ORDER_NUMBER", "o1");
        bundle.putString("ORDER_PAY_URL", "http://api.zenbefen.example/pay/types?order_id=o1");
        BaseApplication app = BaseApplication.getInstance();
        // Opens the GoPay screen of the shop module; the shadow application records the intent and
        // the next line takes it.
        Go2Util.startDetailActivity(app, "shop", "GoPay", null, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(GoPayActivity.class, intent).setup().get();
        types = (LinearLayout) screen.findViewById(R.id.gopay_paytype_layout);
        // The pay types arrive from ORDER_PAY_URL after setup, so the test waits for both rows.
        Backend.waitFor(() -> types.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        // Paid is set through a static call, so it is reset here to leave the next test starting
        // unpaid.
        BeeCloudUtil.setPaid(false);
        backend.stop();
    }

    private int check(int item) {
        ImageView mark = (ImageView) types.getChildAt(item).findViewById(R.id.gopay_paytype_checkmark);
        // The resource id the check mark drawable was created from, compared with the checked and
        // unchecked drawable ids.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** Text of the latest toast, also of CustomToast's icon toasts (text below the icon). */
    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
    }

    private void pay() {
        // Moves the main looper's clock forward one second so work posted with delay up to a
        // second runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.gopay_paybut).performClick();
        // Runs what the click posted, including the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheOrderAndThePayTypesAndMovesTheCheckMark() {
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The action bar is the first child of the content root, and its second child shows the
        // ORDER_PAY_TITLE extra.
        assertEquals("订单支付", ((TextView) ((HogeActionBar) content.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("订单名称： 年度会员", ((TextView) screen.findViewById(R.id.gopay_title)).getText().toString());
        // The price extra 12.50 is shown with a label and a currency sign.
        assertEquals("订单价格： ¥12.50", ((TextView) screen.findViewById(R.id.gopay_price)).getText().toString());
        assertEquals("微信支付", ((TextView) types.getChildAt(1).findViewById(R.id.gopay_paytype_name)).getText().toString());
        // The first pay type starts checked.
        assertEquals(R.drawable.gopay_pay_check, check(0));
        assertEquals(R.drawable.gopay_pay_uncheck, check(1));

        // Tapping the second row moves the mark to it and clears the first.
        types.getChildAt(1).performClick();
        assertEquals(R.drawable.gopay_pay_uncheck, check(0));
        assertEquals(R.drawable.gopay_pay_check, check(1));
    }

    @Test
    public void alipayWithoutKeysStopsUnpaid() {
        pay();
        // The first pay type stops with a missing-parameters toast before any payment starts.
        assertEquals("缺少支付宝参数", toast());
        assertFalse(screen.isFinishing());
        // The screen stays open with the default cancelled result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void beeCloudAnswersUnpaidUntilATestSetsItPaid() {
        // Selects the is_bc 1 type, which pays through BeeCloudUtil.
        types.getChildAt(1).performClick();
        pay();
        assertEquals("支付失败", toast());
        assertFalse(screen.isFinishing());

        BeeCloudUtil.setPaid(true);
        pay();
        assertEquals("支付成功", toast());
        assertTrue(screen.isFinishing());
        // Success finishes the screen with result code 1 and returns the order number o1.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("o1", shadowOf(screen).getResultIntent().getStringExtra("ORDER_NUMBER"));
    }

    @Test
    public void alipayOrderFromTheServerStoresItsCallbacksAndAnUnknownOrderFails() throws Exception {
        AliPayUtil util = new AliPayUtil(screen);
        // The null last argument means no callback is given; the call stores the order's callbacks
        // from the server reply.
        util.getAlipayOrderFromNet("o1", "shop", DataRequestUtil.getInstance(screen), null);
        Backend.waitForIdle();
        // success_callback is stored under the successUrl key.
        assertEquals("http://api.zenbefen.example/pay/ok", SharedPreferenceService.getInstance(screen).get("successUrl", ""));

        util.getAlipayOrderFromNet("o9", "shop", DataRequestUtil.getInstance(screen), null);
        // Order o9 is not seeded, so the lookup fails with the server's not-found toast.
        Backend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
