/*
 * Drives the profile-editing screen the way a user reaches it. setUp signs in one user through the
 * preferences and the sign-in broadcast, waits for the user centre to show the nickname, then
 * opens the editing screen from the intent that the avatar tap started. Each test then reads or
 * changes that one screen instance. Edits are checked only once the screen shows them, so they
 * must come back through the server's update route.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {
    private Backend backend;
    private ModUserCenterStyle1UpdateInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        // The user's mobile, sex, brief and invite code are the values the first test expects to
        // see. The two bind_plat entries, qq then shouji, give the two icons checked in
        // boundPlatformsShowAsIcons.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\",\"nick_name\":\"小明\",\"sex\":\"男\","
                + "\"mobile\":\"13812345678\",\"brief\":\"爱看新闻\",\"invite_code\":\"ZB2026\",\"type\":\"1\","
                + "\"bind_plat\":[{\"type\":\"qq\"},{\"type\":\"shouji\"}]}]}");
        // Signs in as the login module does, then taps the avatar in the user centre.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BaseApplication app = BaseApplication.getInstance();
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", "t1").putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        // Idling the main looper delivers the broadcast to its receivers before the pause and
        // resume, so the resumed centre already sees the signed-in user.
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().resume();
        final TextView account = (TextView) main.get().findViewById(R.id.info_login_account_tv);
        Backend.waitFor(() -> "小明".equals(account.getText().toString()));
        Backend.waitForIdle();
        main.get().findViewById(R.id.info_avatar_civ).performClick();
        // Robolectric only records the intent the avatar tap started. The screen is built from
        // that intent below, so it gets the same extras the centre put on it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(ModUserCenterStyle1UpdateInfoActivity.class, intent).setup().get();
        Backend.waitForIdle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarOpensTheProfileWithTheUsersValues() {
        assertEquals("小明", text(R.id.update_nick_tv));
        assertEquals("男", text(R.id.update_sex_tv));
        // The 11-digit mobile 13812345678 is shown with its middle four digits masked; the first
        // three and the last four stay.
        assertEquals("138****5678", text(R.id.update_tel_tv));
        assertEquals("爱看新闻", text(R.id.update_brief_tv));
        assertEquals("ZB2026", text(R.id.update_info_invite_person_txt));
    }

    @Test
    public void editedValuesGoThroughTheServer() throws Exception {
        screen.findViewById(R.id.update_sex_layout).performClick();
        // Item 1 of the sex choices is expected to become 女. The text is polled because the change
        // is only checked once it shows after the update request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Backend.waitFor(() -> "女".equals(text(R.id.update_sex_tv)));

        screen.findViewById(R.id.update_nickname_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        // The nickname dialog starts filled with the current name, read from the first EditText
        // found in its window.
        assertEquals("小明", input.getText().toString());
        input.setText("小红");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "小红".equals(text(R.id.update_nick_tv)));
    }

    @Test
    public void avatarRowWithoutAPickerShowsTheToast() {
        screen.findViewById(R.id.update_head_layout).performClick();
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void boundPlatformsShowAsIcons() {
        LinearLayout plats = (LinearLayout) screen.findViewById(R.id.update_plat_ll);
        assertEquals(2, plats.getChildCount());
        assertEquals(R.drawable.bind_qq, shadowOf(((ImageView) plats.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bind_mobile, shadowOf(((ImageView) plats.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // With the platforms shown as icons, the third-platform label stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.update_third_platform_tv).getVisibility());
    }

    /**
     * Depth-first search of the view tree for the first EditText, visiting children in index
     * order. Returns null when the tree holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
