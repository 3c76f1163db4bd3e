/*
 * Robolectric tests of the share panel CompShareXXActivity, MainActivity's recommend entry,
 * third-party sign-in failures, share credits and the report flow. open starts the panel from an
 * intent, names and tap find grid entries by label, and toast reads the text of the latest toast.
 * The credit tests sign in through shared preferences plus a broadcast, and one of them then reads
 * the Backend's stored credits. The report test registers this object with EventUtil so that
 * onEvent collects EventBeans, and tearDown unregisters it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ReportReasonAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ReportParseUtil;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The title, content and content_url extras joined by spaces, which is the text SMS and email
     * must carry.
     */
    private static final String CONTENT = "标题 正文 http://news.example/1";
    private Backend backend;
    private ActivityController<CompShareXXActivity> controller;
    private final List<EventBean> events = new ArrayList<EventBean>();

    @Before
    public void setUp() throws Exception {
        // User 1 has token t1 and 10 credits, and a share earns 3.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\",\"credits\":\"10\",\"type\":\"0\"}],"
                + "\"credit_rules\":{\"share\":3}}");
    }

    @After
    public void tearDown() {
        EventUtil.getInstance().unregister(this);
        backend.stop();
    }

    /**
     * Collects each EventBean posted after register in the report test.
     */
    public void onEvent(EventBean event) {
        events.add(event);
    }

    /** Opens the share panel with the extras Go2Util gives: the sign plus the share content. */
    private CompShareXXActivity open(String func) {
        // func sets the panel's mode: an empty string for plain sharing, "report" for the report
        // flow. report_id n7 comes back in the report event.
        Intent intent = new Intent(BaseApplication.getInstance(), CompShareXXActivity.class)
                .putExtra("sign", "usercenter1").putExtra("title", "标题").putExtra("content", "正文")
                .putExtra("content_url", "http://news.example/1").putExtra("func", func)
                .putExtra("report_id", "n7");
        // The controller is kept so tests can feed a returned intent back through newIntent.
        controller = Robolectric.buildActivity(CompShareXXActivity.class, intent).setup();
        return controller.get();
    }

    private static List<String> names(Activity panel) {
        ViewGroup grid = (ViewGroup) panel.findViewById(R.id.share_panel_grid);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Labels in grid order, so index i in the list is child i of the grid.
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static void tap(Activity panel, String name) {
        ViewGroup grid = (ViewGroup) panel.findViewById(R.id.share_panel_grid);
        grid.getChildAt(names(panel).indexOf(name)).performClick();
        // Advances the main looper by one second, so toasts and finish calls posted with a delay
        // have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the latest toast, also of one with its own view (CustomToast icons, score toast). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view has no plain text, so the first TextView child is read
        // instead.
        if (toast != null && toast.getView() instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) toast.getView();
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof TextView) {
                    return ((TextView) view.getChildAt(i)).getText().toString();
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void signIn(String token) {
        BaseApplication app = BaseApplication.getInstance();
        // commit writes synchronously, so receivers of the broadcast already see the new token and
        // user id 1.
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        // Runs the broadcast receivers before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendRowSharesTheConfiguredTitleBriefAndLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.zenbefen.android.factory.usercenter1.R.id.info_recommend_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CompShareXXActivity.class.getName(), intent.getComponent().getClassName());
        CompShareXXActivity panel = Robolectric.buildActivity(CompShareXXActivity.class, intent).setup().get();
        // Seven targets, in the order the grid shows them.
        assertEquals(Arrays.asList("QQ", "QQ空间", "新浪微博", "钉钉", "Facebook", "短信", "邮件"), names(panel));
        tap(panel, "短信");
        assertEquals("推荐 zenbefen 给你 注册时填写我的邀请码，一起赚积分 http://www.zenbefen.example/app/invite",
                shadowOf(panel).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void absentAppsReportFailureOrAskForTheClient() {
        CompShareXXActivity panel = open("");
        tap(panel, "QQ");
        assertEquals("分享失败", toast());
        // Cleared so the next check can only see a toast raised by the Weibo share.
        ShadowToast.reset();
        tap(panel, "新浪微博");
        // The intent the Weibo share started is handed back to the panel as a new intent, which
        // makes the panel report the failure.
        controller.newIntent(shadowOf(panel).getNextStartedActivity());
        assertEquals("分享失败", toast());
        tap(panel, "钉钉");
        assertEquals("请先安装钉钉客户端", toast());
        // The DingTalk attempt ends the panel.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void smsAndEmailStartTheSystemScreensWithTheContent() {
        CompShareXXActivity panel = open("");
        tap(panel, "短信");
        assertEquals(CONTENT, shadowOf(panel).getNextStartedActivity().getStringExtra("sms_body"));
        assertTrue(panel.isFinishing());

        // A new panel is needed, because the SMS share finished the first one.
        panel = open("");
        tap(panel, "邮件");
        // The started intent carries the actual send intent in EXTRA_INTENT.
        Intent email = shadowOf(panel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("分享", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(CONTENT, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void finishedShareEarnsTheShareCredits() throws Exception {
        signIn("t1");
        CompShareXXActivity panel = open("");
        // Calls the first share entry's listener directly, as if the share had succeeded, which
        // ends the panel and asks for credits.
        panel.shares.get(0).getShareListener().shareSuccess();
        assertTrue(panel.isFinishing());
        Backend.waitForIdle();
        // Two seconds of main-looper time let the credit reply's toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("积分+3 ", toast());
        InputStream in = new URL("http://api.zenbefen.example/member/detail?access_token=t1").openStream();
        // 10 seeded credits plus the rule's 3 gives 13.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"credits\":\"13\""));
        in.close();
    }

    @Test
    public void refusedCreditsShowTheFailure() throws Exception {
        // The Backend knows no user with this token, so the credit request is refused.
        signIn("unknown");
        open("").shares.get(0).getShareListener().shareSuccess();
        Backend.waitForIdle();
        assertEquals("获取积分失败", toast());
    }

    @Test
    public void qqAndWeiboSignInReportTheirFailure() {
        // The panel serves as the context, and the second argument is null.
        ThirdPlatUtil third = new ThirdPlatUtil(open(""), null);
        third.getQQData();
        assertEquals("验证失败", toast());
        third.getSinaData();
        assertEquals("授权失败", toast());
    }

    @Test
    public void reportReasonsListAndReportEvent() {
        CompShareXXActivity panel = open("report");
        ReportReasonAdapter adapter = new ReportReasonAdapter(panel);
        adapter.appendData(ReportParseUtil.getReportReasonList("[{\"id\":\"1\",\"reason\":\"色情低俗\"},{\"id\":\"2\",\"reason\":\"广告骚扰\"}]"));
        ViewGroup parent = (ViewGroup) panel.findViewById(R.id.share_panel_grid);
        // Clicking row 1 selects it, and binding the row again must show the selected radio image.
        adapter.getView(1, null, parent).performClick();
        View row = adapter.getView(1, null, parent);
        assertEquals("广告骚扰", ((TextView) row.findViewById(R.id.report_reason_tv)).getText().toString());
        assertEquals(R.drawable.radio_selected, shadowOf(((ImageView) row.findViewById(R.id.report_reason_select_iv))
                .getDrawable()).getCreatedFromResId());

        // Registered only now, so the list holds just the event from the report tap.
        EventUtil.getInstance().register(this);
        tap(panel, "举报");
        EventBean event = events.get(0);
        assertEquals("contribute6_report", event.action);
        // The id is the report_id extra n7 given in open.
        assertEquals("n7", ((Bundle) event.object).getString("id"));
        assertTrue(panel.isFinishing());
    }
}
