/*
 * Tests the user centre on the main screen, signed out by default and then signed in by writing
 * the token and id to the user preferences and sending the sign-in broadcast. Each test builds a
 * fresh main activity against a backend seeded with one user. It waits for server-driven text
 * before asserting on it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private Backend backend;
    private ActivityController<MainActivity> controller;
    private View root;

    @Before
    public void setUp() throws Exception {
        // User 1 has not checked in today (is_sign 0) and holds 10 credits, and the sign rule
        // earns 2. A check-in therefore moves the credits from 10 to 12 and reports a score of 2.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\",\"nick_name\":\"小明\",\"mobile\":\"13800000000\","
                + "\"invite_code\":\"ZB2026\",\"is_sign\":\"0\",\"credits\":\"10\",\"type\":\"0\"}],\"credit_rules\":{\"sign\":2}}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        root = controller.get().findViewById(R.id.content_layout);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private TextView text(int id) {
        return (TextView) root.findViewById(id);
    }

    /** Signs in as the login module does: stores the user and sends the sign-in broadcast. */
    private void signIn(String token) {
        BaseApplication app = BaseApplication.getInstance();
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The pause and resume after the broadcast run the activity's resume path again with the
        // stored user in place.
        controller.pause().resume();
    }

    @Test
    public void launcherShowsUserCentreSignedOutThenSignedIn() throws Exception {
        assertEquals("登录 / 注册", text(R.id.info_login_account_tv).getText().toString());
        assertEquals(R.drawable.mine_forflag_avatar_default,
                shadowOf(((ImageView) root.findViewById(R.id.info_avatar_civ)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(R.id.info_invite_code_tv).getText().toString());

        signIn("t1");
        // Both the invite code and the nickname are polled for, since neither is shown yet when
        // signIn returns.
        Backend.waitFor(() -> "ZB2026".equals(text(R.id.info_invite_code_tv).getText().toString())
                && "小明".equals(text(R.id.info_login_account_tv).getText().toString()));
        assertTrue(!text(R.id.info_login_account_tv).isEnabled());
    }

    @Test
    public void errorReplyLeavesTheInviteCodeEmpty() throws Exception {
        // No seeded user has the token unknown, so member requests get the server's 401
        // not-signed-in error. The centre must then keep its signed-out values.
        signIn("unknown");
        Backend.waitForIdle();
        assertEquals("", text(R.id.info_invite_code_tv).getText().toString());
        assertEquals("登录 / 注册", text(R.id.info_login_account_tv).getText().toString());
    }

    @Test
    public void rowsOpenTheirTargetsOrTheLoginModule() throws Exception {
        int receivers = shadowOf(BaseApplication.getInstance()).getRegisteredReceivers().size();
        // Tapped while signed out, the comment row registers one receiver to wait for sign-in. It
        // toasts NOT_SUPPORT because no login module can be opened.
        root.findViewById(R.id.info_mycomment_btn).performClick();
        assertEquals(receivers + 1, shadowOf(BaseApplication.getInstance()).getRegisteredReceivers().size());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInCheckReportsThroughTheServer() throws Exception {
        signIn("t1");
        Backend.waitFor(() -> "小明".equals(text(R.id.info_login_account_tv).getText().toString()));
        TextView action = text(R.id.usercenter1_sign_in_action);
        assertEquals("签到", action.getText().toString());
        action.performClick();
        // Alpha 0.5 marks the check-in as done once the sign reply is handled, so polling on it
        // waits for that request.
        Backend.waitFor(() -> action.getAlpha() == 0.5f);
        assertEquals("已签到", action.getText().toString());
        // The +2 is the score the server replied with, taken from the sign rule in the seed.
        assertEquals("已签到 +2积分", ShadowToast.getTextOfLatestToast());
        Backend.waitForIdle();
        // Runs main-looper tasks posted for up to one second after the first tap, so the latest
        // toast read below comes from the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        action.performClick();
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
    }
}
