/*
 * Tests pieces of the news-detail component against a Backend seeded with one user, a news item, a
 * photo set, three news rows in two columns, column c7 and subscription s1. Utility calls report
 * through callbacks that append to the seen list, and each test waits on that list's size before
 * checking its contents in order. Other tests drive views directly: the brightness popup, the
 * column sort panel in its popup (including a simulated drag), and the photo pager. JUnit creates
 * a new instance for each test, so seen starts empty in each one.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.PhotoPagerAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.comp.util.ColumnBarUtil;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.NewsSubscribeUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle3Layout;
import com.zenbefen.android.factory.views.tab.TabSortStyle3LayoutPop;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    /**
     * Seed data: n1 starts at click_num 4, and p1's two images share the file that uploadPhoto
     * writes. c7 holds news a1 and a2 while c8 holds b1; c7 is named 杭州, and s1 is the
     * subscription target.
     */
    private static final String SEED = "{\"users\":[{\"id\":\"1\",\"token\":\"t1\"}],"
            + "\"contents\":[{\"id\":\"n1\",\"title\":\"西湖新闻\",\"click_num\":4},"
            + "{\"id\":\"p1\",\"title\":\"西湖图集\",\"imgs\":[{\"url\":\"http://api.zenbefen.example/files/chat1-a.png\"},"
            + "{\"url\":\"http://api.zenbefen.example/files/chat1-a.png\"}]}],"
            + "\"news\":[{\"id\":\"a1\",\"column_id\":\"c7\"},{\"id\":\"a2\",\"column_id\":\"c7\"},{\"id\":\"b1\",\"column_id\":\"c8\"}],"
            + "\"columns\":[{\"id\":\"c7\",\"name\":\"杭州\"}],\"subscribes\":[{\"id\":\"s1\",\"title\":\"杭州发布\"}]}";
    private Backend backend;
    /**
     * Records callback results in arrival order; some tests compare it as a whole through
     * toString.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(SEED);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Runs the main-looper tasks that are already due, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brightnessPanelStoresTheLevelJustSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A system brightness of 153 out of 255 maps to seek-bar progress 153 * 100 / 255 = 60.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 153);
        new BrightnessPopWindow(activity, null).show();
        SeekBar bar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar);
        assertEquals(60, bar.getProgress());
        bar.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly. The
        // listener then applies 30 / 100 = 0.3 to the window and stores "0.3" under
        // "myBrightness".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("0.3", SharedPreferenceService.getInstance(activity).get("myBrightness", ""));
    }

    @Test
    public void clickLoadsTheNewsDetailAndAnUnknownIdComesBackAsAnError() throws Exception {
        NewsDetailBean bean = new NewsDetailBean();
        bean.setId("n1");
        // The reply reaches the callback as a JSON string. A click on n1 raises its click_num from
        // the seeded 4 to 5.
        NewsRequestUtil.onClickAction(bean, seen::add);
        Backend.waitFor(() -> seen.size() == 1);
        assertEquals("西湖新闻", JSON.parseObject(seen.get(0)).getString("title"));
        assertEquals(5, JSON.parseObject(seen.get(0)).getIntValue("click_num"));
        // The same bean is reused with an id absent from the seed, and the reply carries
        // error_code "404".
        bean.setId("n9");
        NewsRequestUtil.onClickAction(bean, seen::add);
        Backend.waitFor(() -> seen.size() == 2);
        assertEquals("404", JSON.parseObject(seen.get(1)).getString("error_code"));
    }

    /**
     * Turns each callback into a string in seen: "next", "error " plus the message, or "start "
     * plus the go-login flag.
     */
    private NewsSubscribeUtil.ISubscribeLustener subscribeListener() {
        return new NewsSubscribeUtil.ISubscribeLustener() {
            @Override
            public void next() {
                seen.add("next");
            }

            @Override
            public void error(String error_message) {
                seen.add("error " + error_message);
            }

            @Override
            public void startSubscribe(boolean isGoLogin) {
                seen.add("start " + isGoLogin);
            }
        };
    }

    private String subscribeInfo() throws Exception {
        // Cleared first, so the single entry waited for is the info reply, which is then removed
        // so seen is empty again.
        seen.clear();
        NewsSubscribeUtil.loadSubscribeInfo(BaseApplication.getInstance(), "s1", seen::add);
        Backend.waitFor(() -> seen.size() == 1);
        com.alibaba.fastjson.JSONObject info = JSON.parseObject(seen.remove(0));
        // Joins the two fields as "is_subscribe/subscribe_num"; for example, "1/1" after one
        // subscription.
        return info.getString("is_subscribe") + "/" + info.getString("subscribe_num");
    }

    @Test
    public void signedOutSubscribeSignsInFirstThenSubscribesAndUnsubscribes() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        NewsSubscribeUtil.goSetSubscribe(app, "s1", null, subscribeListener());
        idle();
        // While signed out, the call shows the NOT_SUPPORT toast and no listener callback has run
        // yet.
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
        assertTrue(seen.isEmpty());
        // Signs in the way the login module would.
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", "t1").putString("id", "1").commit();
        // After the sign-in broadcast, the pending subscribe goes ahead and reports start with the
        // go-login flag true, then next.
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        Backend.waitFor(() -> seen.size() == 2);
        assertEquals("[start true, next]", seen.toString());
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", subscribeInfo());

        // seen was emptied by subscribeInfo. Now signed in, a second subscribe reports start false
        // and then the "repeat" error.
        NewsSubscribeUtil.goSetSubscribe(app, "s1", null, subscribeListener());
        Backend.waitFor(() -> seen.size() == 2);
        assertEquals("[start false, error repeat]", seen.toString());

        seen.clear();
        NewsSubscribeUtil.goRemoveSubscribe(app, "s1", null, subscribeListener());
        Backend.waitFor(() -> seen.size() == 2);
        assertEquals("[start false, next]", seen.toString());
        // After unsubscribing, both the flag and the count return to 0.
        assertEquals("0/0", subscribeInfo());
    }

    @Test
    public void locatedColumnComesFromTheServerByTheConfiguredCity() throws Exception {
        Variable.LOCATION_DISTRICT_NAME = "";
        // A one-element array, because the lambda below cannot assign to a local variable.
        final TagBean[] found = new TagBean[1];
        Map<String, String> module = ConfigureUtils.getModuleData("news1");
        // The module's "api" entry is turned into a map by ConfigureUtils.toMap and passed along
        // with the module data.
        NewsLocationTabUtil.loadLocateTab(BaseApplication.getInstance(), module, ConfigureUtils.toMap(module.get("api")),
                tag -> found[0] = tag);
        Backend.waitFor(() -> found[0] != null);
        assertEquals("c7", found[0].getId());
        assertEquals("杭州", found[0].getName());
    }

    @Test
    public void columnUpdateCountComesFromTheServer() throws Exception {
        ColumnBarUtil.requestNotification(BaseApplication.getInstance(), "c7", seen::add);
        Backend.waitFor(() -> seen.size() == 1);
        // Column c7 holds two seeded news rows, a1 and a2, so the update count is "2".
        assertEquals("2", seen.get(0));
    }

    private static TagBean column(String id, String name) {
        TagBean bean = new TagBean();
        bean.setId(id);
        bean.setName(name);
        // Every test column gets is_dy "1".
        bean.setIs_dy("1");
        return bean;
    }

    /**
     * Reads only the child views currently attached to the RecyclerView, in layout order, joined
     * with commas.
     */
    private static String names(RecyclerView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.append(i > 0 ? "," : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.tab_drag_item_name)).getText());
        }
        return out.toString();
    }

    /** Opens the sort panel in its popup over the activity, as the column bar does. */
    private TabSortStyle3LayoutPop open(Activity activity, List<TagBean> columns, TabSortBaseViewNew.ITabSort listener) {
        // Order used here: module data, then the same list as both tag lists with the FinalDb and
        // sign "news1", then the popup shown at the bottom. After that, the panel is made visible
        // on tab 0 with the listener, and an idle pass lays it out.
        TabSortStyle3Layout panel = TabSortStyle3Layout.getInstance(activity);
        panel.setModule_data(ConfigureUtils.getModuleData("news1"));
        panel.setTagList(columns, columns, Util.getFinalDb(), "news1");
        TabSortStyle3LayoutPop pop = new TabSortStyle3LayoutPop(activity, panel);
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        panel.setTabSortVisibility(true, 0, listener);
        idle();
        return pop;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Each event is recycled after dispatch, and an
        // idle pass runs the work it queues.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void sortPanelSavesMovedAndHiddenColumnsAndShowsThemOnReopening() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<TagBean> columns = new ArrayList<>();
        columns.add(column("1", "推荐"));
        columns.add(column("2", "要闻"));
        columns.add(column("3", "杭州"));
        columns.add(column("4", "体育"));
        final List<ArrayList<TagBean>> results = new ArrayList<>();
        TabSortStyle3LayoutPop pop = open(activity, columns, (result, position, justAddData) -> results.add(result));
        View panel = pop.getContentView();
        RecyclerView shown = (RecyclerView) panel.findViewById(R.id.drag_view);
        assertEquals("推荐,要闻,杭州,体育", names(shown));

        TextView finish = (TextView) panel.findViewById(R.id.tab_finish);
        // The first tap switches the panel to edit mode, and the button then reads 完成 ("done").
        finish.performClick();
        idle();
        assertEquals("完成", finish.getText().toString());
        // The first column, 推荐, shows no delete button, while 要闻 in cell 1 can be deleted.
        // Deleting 要闻 moves it to the custom_view list.
        assertEquals(View.GONE, shown.getChildAt(0).findViewById(R.id.tab_drag_item_delete).getVisibility());
        shown.getChildAt(1).findViewById(R.id.tab_drag_item_delete).performClick();
        idle();
        assertEquals("推荐,杭州,体育", names(shown));
        assertEquals("要闻", names((RecyclerView) panel.findViewById(R.id.custom_view)));

        // Drags 体育 one cell to the left, over 杭州.
        View item = shown.getChildAt(2);
        // Starts at the centre of 体育 and moves left in six steps of one fifth of a cell. It
        // releases 1.2 cell widths to the left, past the centre of 杭州.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(shown, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 6; step++) {
            touch(shown, MotionEvent.ACTION_MOVE, x - step * item.getWidth() / 5f, y);
        }
        touch(shown, MotionEvent.ACTION_UP, x - 6 * item.getWidth() / 5f, y);
        // Advances the clock a second so the drop can settle before the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("推荐,体育,杭州", names(shown));

        // The second tap closes the popup and hands the listener a single result in the new order,
        // without the removed 要闻.
        finish.performClick();
        idle();
        assertFalse(pop.isShowing());
        assertEquals(1, results.size());
        assertEquals("推荐,体育,杭州", names(results.get(0)));

        int[] selected = {0};
        TabSortBaseViewNew.ITabSort keep = (result, position, justAddData) -> selected[0] = position;
        TabSortStyle3LayoutPop again = open(activity, results.get(0), keep);
        assertEquals("推荐,体育,杭州", names((RecyclerView) again.getContentView().findViewById(R.id.drag_view)));
        // The reopened lists hold only the three shown columns, so 要闻 in the second list must come
        // from what the first session saved.
        assertEquals("要闻", names((RecyclerView) again.getContentView().findViewById(R.id.custom_view)));

        // Opened on tab 2 and closed with -1 (keep the selected tab): the listener gets tab 2.
        TabSortBaseViewNew panel2 = (TabSortBaseViewNew) again.getContentView();
        panel2.setTabSortVisibility(true, 2, keep);
        panel2.setTabSortVisibility(false, -1, keep);
        idle();
        assertEquals(2, selected[0]);
    }

    /**
     * Joins the column names with commas, in list order.
     */
    private static String names(List<TagBean> columns) {
        StringBuilder out = new StringBuilder();
        for (TagBean bean : columns) {
            out.append(out.length() > 0 ? "," : "").append(bean.getName());
        }
        return out.toString();
    }

    /** Puts a 40x30 PNG on the stand-in as files/chat1-a.png, sent as a chat image from user 1 to itself. */
    private static void uploadPhoto() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("imgfile", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // A synchronous multipart POST of the PNG as form field "imgfile", with token t1 and user
        // id 1. The response is closed once it returns.
        new OkHttpClient().newCall(new Request.Builder().url("http://api.zenbefen.example/bbs/pushMessage?access_token=t1&user_id=1").post(body).build()).execute().close();
    }

    @Test
    public void photoPagerShowsThePhotosOfASetThenTheRelatedSets() throws Exception {
        uploadPhoto();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotosBean set = JSON.parseObject(JSON.parseObject(SEED).getJSONArray("contents").getString(1), PhotosBean.class);
        // The page count is two photos plus one, so position 2 is the page after the last photo.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(set, activity, set.getImgs().size() + 1);
        final List<Integer> heights = new ArrayList<>();
        // Records the height given to each photo's empty view; the wait below expects one per
        // photo.
        adapter.setTujiItemCallBack((position, img, emptyView) -> heights.add(emptyView.getLayoutParams().height));
        adapter.setRelateTujiCallback(new IRelateTujiCallback() {
            @Override
            public void initModuleGridViews(NestViewPager viewPager, RelativeLayout itemLayout, LinearLayout indicatorLayout) {
                seen.add("related");
            }

            @Override
            public void show() {
                seen.add("show");
            }

            @Override
            public void hide() {
                seen.add("hide");
            }
        });
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        Backend.waitFor(() -> heights.size() == 2);
        // A 40x30 image scaled to the screen width keeps its aspect ratio; for example, a WIDTH of
        // 480 gives a height of 480 * 30 / 40 = 360.
        assertEquals(Variable.WIDTH * 30 / 40, (int) heights.get(0));
        // Tapping the photo fires hide. Jumping without animation to page 2 then fires the
        // related-sets callback, so seen reads "[hide, related]".
        pager.findViewById(com.zenbefen.android.factory.compnewsdetail.R.id.photo_pager_img).performClick();
        pager.setCurrentItem(2, false);
        idle();
        assertEquals("[hide, related]", seen.toString());
        assertNotNull(pager.findViewById(com.zenbefen.android.factory.compnewsdetail.R.id.photodetail_pagerview));
    }
}
