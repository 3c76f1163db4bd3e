/*
 * Tests the settings screen reached from the user centre's settings row. openSettings builds the
 * backend seed, optionally with a newest release. It opens the main activity, optionally signs in
 * and waits for the nickname, then starts the settings screen from the intent the row started.
 * That intent is kept in settingIntent, so tests can read its extras or build a second screen from
 * it. Tests cover the cache size and clearing, the bound platform icons, the two switches and
 * their persistence, logout, and the update check against the server's version route.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.ReadArticleDetailBean;
import com.zenbefen.android.factory.bean.ReadArticleListBean;
import com.zenbefen.android.factory.bean.ReadMagazineBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {
    private Backend backend;
    private ActivityController<MainActivity> centre;
    private Intent settingIntent;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts the stand-in (its newest release is version, none when null), opens the user centre,
     * signed in with token when not null, and taps its settings row.
     */
    private ModUserCenterStyle1SettingActivity openSettings(String version, String token) throws Exception {
        // Seeds one user with qq and weixin bound. The app_version block is added only when
        // version is given. The server answers the update check with a release only if its
        // bundle_id equals the one the request carries.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\",\"nick_name\":\"小明\",\"type\":\"0\","
                + "\"bind_plat\":[{\"type\":\"qq\"},{\"type\":\"weixin\"}]}]"
                + (version == null ? "" : ",\"app_version\":{\"bundle_id\":\"com.zenbefen.android.factory\",\"version\":\""
                + version + "\",\"title\":\"新版本\",\"content\":\"修复问题\",\"download_addr\":\"http://versions.api.example/app.apk\"}")
                + "}");
        centre = Robolectric.buildActivity(MainActivity.class).setup();
        if (token != null) {
            BaseApplication app = BaseApplication.getInstance();
            app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString("token", token).putString("id", "1").commit();
            app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
            shadowOf(Looper.getMainLooper()).idle();
            // The pause and resume let the centre pick up the stored user. The poll then waits for
            // the nickname before the settings row is tapped, so a signed-in intent carries the
            // user bean.
            centre.pause().resume();
            Backend.waitFor(() -> "小明".equals(((TextView) centre.get().findViewById(R.id.info_login_account_tv)).getText().toString()));
        }
        centre.get().findViewById(R.id.info_setting_btn).performClick();
        settingIntent = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(ModUserCenterStyle1SettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        // The screen is built from the captured intent, because the started-activity record only
        // stores the intent.
        return Robolectric.buildActivity(ModUserCenterStyle1SettingActivity.class, settingIntent).setup().get();
    }

    @Test
    public void settingsRowOpensTheScreenSignedOut() throws Exception {
        ModUserCenterStyle1SettingActivity screen = openSettings(null, null);
        assertEquals("usercenter1", settingIntent.getStringExtra("sign"));
        // Signed out, no user bean travels with the intent, and the logout row is hidden.
        assertNull(settingIntent.getSerializableExtra("bean"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_update_tv_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_neightStyle_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.setting_logout_btn).getVisibility());
    }

    @Test
    public void clearCacheShowsTheSizeThenEmptiesIt() throws Exception {
        // The external storage state is set to mounted before any cache path is built or read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Glide is a JVM-wide singleton, and so is its disk cache: drop the ones an earlier test may
        // have set up on its own folders.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        // Field.set with a null target writes the static field, so the held wrapper is dropped and
        // the next one is made for this test's paths.
        diskCache.set(null, null);
        File cached = new File(Util.getPath() + "imagecache/cached.0");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // Writes exactly 2048 bytes under imagecache, which the screen is expected to show as
        // 2.00KB (2048 / 1024 = 2.00).
        out.write(new byte[2048]);
        out.close();

        FinalDb fdb = Util.getFinalDb();
        List<Class<?>> read = Arrays.asList(DBDetailBean.class, ReadArticleDetailBean.class, ReadArticleListBean.class,
                ReadMagazineBean.class, DBReadedBean.class, BrowseHistoryBean.class);
        // Saves one blank row per table, so the later loop can tell that clearing emptied each
        // one.
        for (Class<?> table : read) {
            fdb.save(table.newInstance());
        }

        ModUserCenterStyle1SettingActivity screen = openSettings(null, null);
        TextView size = (TextView) screen.findViewById(R.id.setting_clear_cache_size);
        assertEquals("2.00KB", size.getText().toString());
        screen.findViewById(R.id.setting_clear_btn).performClick();
        assertEquals("正在清理缓存…", ShadowToast.getTextOfLatestToast());
        // The size text is polled until it reads 0B before the file and the tables are checked.
        Backend.waitFor(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
        for (Class<?> table : read) {
            assertTrue(table.getSimpleName(), fdb.findAll(table).isEmpty());
        }
    }

    @Test
    public void settingsShowTheBoundPlatforms() throws Exception {
        ModUserCenterStyle1SettingActivity screen = openSettings(null, "t1");
        ViewGroup plats = (ViewGroup) screen.findViewById(R.id.setting_bind_plat_layout);
        // The two seeded platforms, qq then weixin, give two icons, the first drawn from the qq
        // drawable.
        assertEquals(2, plats.getChildCount());
        assertEquals(R.drawable.bind_qq, shadowOf(((ImageView) plats.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchesToggleAndPersist() throws Exception {
        ModUserCenterStyle1SettingActivity screen = openSettings(null, null);
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(screen);
        // The no-picture option is tapped through its row layout, and the night option through its
        // CheckBox itself.
        screen.findViewById(R.id.setting_loadimg_btn).performClick();
        screen.findViewById(R.id.setting_neightStyle).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.setting_loadimg)).isChecked());
        assertTrue(Variable.NO_WIFI_NO_PIC && Variable.NEWS_DETAIL_NIGHT);
        // Each preference is read with the opposite default, false here and true on the last line,
        // so a key that was never written fails the check.
        assertTrue(preferences.get(UserSettingUtil.NO_WIFI_NO_PIC, false) && preferences.get(UserSettingUtil.NEWS_DETAIL_NIGHT, false));

        // A second screen built from the same intent must start with both stored values checked.
        ModUserCenterStyle1SettingActivity again = Robolectric.buildActivity(ModUserCenterStyle1SettingActivity.class, settingIntent).setup().get();
        CheckBox noPic = (CheckBox) again.findViewById(R.id.setting_loadimg);
        CheckBox night = (CheckBox) again.findViewById(R.id.setting_neightStyle);
        assertTrue(noPic.isChecked() && night.isChecked());
        noPic.performClick();
        night.performClick();
        assertFalse(noPic.isChecked() || night.isChecked());
        assertFalse(Variable.NO_WIFI_NO_PIC || Variable.NEWS_DETAIL_NIGHT);
        assertFalse(preferences.get(UserSettingUtil.NO_WIFI_NO_PIC, true) || preferences.get(UserSettingUtil.NEWS_DETAIL_NIGHT, true));
    }

    @Test
    public void logoutSignsTheUserOut() throws Exception {
        ModUserCenterStyle1SettingActivity screen = openSettings(null, "t1");
        assertEquals("小明", ((UserBean) settingIntent.getSerializableExtra("bean")).getNick_name());
        View logout = screen.findViewById(R.id.setting_logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout finishes the settings screen, removes the token preference and empties the
        // in-memory token. Resuming the centre then shows the signed-out label.
        assertTrue(screen.isFinishing());
        assertFalse(BaseApplication.getInstance().getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).contains("token"));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        centre.pause().resume();
        assertEquals("登录 / 注册", ((TextView) centre.get().findViewById(R.id.info_login_account_tv)).getText().toString());
    }

    @Test
    public void checkUpdateReportsNoUpdateForTheSameVersion() throws Exception {
        // The server's version route compares the release and the client version part by part. A
        // client version not older than 1.0.0 makes the first differing part negative, or no part
        // differ, and both give {}, which leads to the up-to-date toast.
        openSettings("1.0.0", null).findViewById(R.id.setting_update_tv_layout).performClick();
        Backend.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkUpdateOffersTheNewerVersion() throws Exception {
        // With 1.1.0 seeded, a client version such as 1.0.0 first differs in the second part, by
        // +1. The server then replies with the release and the screen opens the dialog.
        openSettings("1.1.0", null).findViewById(R.id.setting_update_tv_layout).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title joins the release title, " v:" and its version.
        assertEquals("新版本 v:1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
