/*
 * Checks how built-in user-centre links are resolved from the application context. Held targets
 * start an activity and unknown targets toast. A signed-out user's link waits on a receiver until
 * the sign-in broadcast arrives, then opens.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenterGo2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterLinkTest {

    @Test
    public void linksOpenHeldTargetsToastOthersAndSendSignedOutUsersToLogin() {
        BaseApplication app = BaseApplication.getInstance();
        UserCenterGo2Util.goBuiltInLink(app, "usercenter1#ModUserCenterStyle1Setting", null, null);
        // getNextStartedActivity hands out started intents one at a time, in order, so each
        // assertion consumes the intent of the call just before it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModUserCenterStyle1SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Here the sign extra equals the text before the # in the default link.
        assertEquals("usercenter1", intent.getStringExtra("sign"));

        UserCenterGo2Util.goBuiltInLink(app, "usercenter1/message", null, null);
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // No default link: the outlink alone decides, under the default sign.
        UserCenterGo2Util.goBuiltInLink(app, null, "message", null);
        assertEquals("mine", shadowOf(app).getNextStartedActivity().getStringExtra("sign"));
        UserCenterGo2Util.goBuiltInLink(app, null, "http://www.zenbefen.example/a.html", null);
        assertEquals("http://www.zenbefen.example/a.html", shadowOf(app).getNextStartedActivity().getDataString());

        UserCenterGo2Util.goBuiltInLink(app, "usercenter1/abc", null, null);
        // An unknown target under usercenter1 starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());

        // Signed out: the login module is asked for (not held here) and the link waits for the sign-in.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // Resetting clears the unknown-target toast, so the next toast check can only pass if the
        // signed-out link itself toasts.
        ShadowToast.reset();
        UserCenterGo2Util.goBuiltInLink(app, "usercenter1/myComment", null, null);
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", "t1").putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the broadcast is delivered, the waiting receiver has unregistered itself and the
        // held link opens the comment screen.
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(ModUserCenterStyle1MyCommentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
