/*
 * Exercises the mix-media module under Robolectric against a Backend built from SEED, which holds
 * two live channels and two VODs. The tests cover the channel grid and VOD list, reopening from
 * cache with the backend stopped, VOD detail and its failure state, statistics frames sent over
 * the statistics socket, the seek-bar layer order, and local praise rows in FinalDb. Helpers walk
 * the decor view tree to reach the XListView, then unwrap its HeaderViewListAdapter to get at the
 * VOD rows. Tests that check statistics frames call awaitStatistics first, so the socket is
 * pinging before any event is sent.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle1.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.ModuleStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.XListView;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixMediaTest {
    /**
     * Channel c2's name is read back from grid row 1. VOD v1 carries the brief, content_id 101 and
     * the video URL that the detail and click-event assertions expect. VOD v2 has is_audio "1" and
     * no URL.
     */
    private static final String SEED = "{\"channels\":[{\"id\":\"c1\",\"name\":\"新闻综合\"},{\"id\":\"c2\",\"name\":\"都市频道\"}],"
            + "\"vods\":[{\"id\":\"v1\",\"title\":\"早间新闻\",\"brief\":\"今日要闻\",\"is_audio\":\"0\",\"content_id\":\"101\","
            + "\"video_url\":\"http://api.zenbefen.example/files/v1.m3u8\"},{\"id\":\"v2\",\"title\":\"午间广播\",\"is_audio\":\"1\"}]}";
    /**
     * Set up before each test from SEED. The cache test also stops it part-way through.
     */
    private Backend backend;
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(SEED);
        app = BaseApplication.getInstance();
    }

    @After
    public void tearDown() {
        // Closes the application's statistics connection before the backend goes away.
        ModuleStatisticsUtil.disConnect(app);
        backend.stop();
    }

    /** Opens the module through Go2Util, as a menu entry would, in the module container. */
    private MainActivity openModule() {
        // Go2Util.join builds the route for sign "mixmedia1", and goTo starts an activity from the
        // application context. Robolectric records that intent instead of launching it, so the
        // helper needs goTo to have started something; otherwise getNextStartedActivity returns
        // null.
        Go2Util.goTo(app, Go2Util.join("mixmedia1", null, null), null, null, null);
        // The recorded intent is replayed into a MainActivity, and setup() drives it through
        // create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first view, the starting view included, that
     * is an instance of type; it returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the loop before
        // any cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static XListView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), XListView.class);
    }

    private static ListAdapter vods(Activity activity) {
        // The XListView adapter is expected to be a HeaderViewListAdapter; the wrapped adapter's
        // count and positions exclude header and footer rows. If the list were not wrapped, the
        // cast would throw ClassCastException.
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
    }

    private static int vodCount(Activity activity) {
        return vods(activity).getCount();
    }

    /**
     * The id must name a TextView inside row; otherwise this throws NullPointerException or
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The app's start connects the statistics socket; once the stand-in is up, the socket's own
     * reconnect reaches it, and the app pings at the interval the stand-in gave.
     */
    private void awaitStatistics() throws Exception {
        // Each poll moves the main looper's clock forward ten seconds, so delayed reconnect and
        // ping tasks can run. The loop ends once the recorded frames include one equal to the ping
        // frame.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return backend.server.statistics().contains("{\"a\":\"p\"}");
        });
    }

    /**
     * Waits until some recorded frame contains part as a substring.
     */
    private String statisticsFrame(String part) throws Exception {
        Backend.waitFor(() -> backend.server.statistics().stream().anyMatch(f -> f.contains(part)));
        // Reads the frames again after the wait and returns the earliest match, even if more
        // frames arrived in the meantime.
        return backend.server.statistics().stream().filter(f -> f.contains(part)).findFirst().get();
    }

    @Test
    public void moduleShowsLiveChannelsAndVodsFromTheServer() throws Exception {
        MainActivity activity = openModule();
        GridView grid = (GridView) activity.findViewById(R.id.mixmedia_list_header_grid);
        // Both lists are filled from the backend, so the wait holds until the grid has the two
        // seeded channels and the VOD adapter has the two seeded VODs.
        Backend.waitFor(() -> grid.getAdapter().getCount() == 2 && vodCount(activity) == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mixmedia_list_header_baselayout).getVisibility());
        // This header title is not in SEED, so it comes from the module itself rather than from
        // the backend reply.
        assertEquals("视听频道", ((TextView) activity.findViewById(R.id.mixmedia_list_header_name)).getText().toString());
        // getView with a null convertView inflates a fresh row for position 1, channel c2.
        assertEquals("都市频道", text(grid.getAdapter().getView(1, null, grid), R.id.mixmedia_grid_item_name));
        View row = vods(activity).getView(0, null, list(activity));
        assertEquals("早间新闻", text(row, R.id.mixmedia_vod_item_title));
    }

    @Test
    public void cachedListShowsOnALaterStartWithoutTheServer() throws Exception {
        MainActivity first = openModule();
        Backend.waitFor(() -> vodCount(first) == 2);
        // Once the first open has filled its lists, the backend is stopped. The second open can
        // then only show what the first one stored.
        backend.stop();
        MainActivity later = openModule();
        // There is no wait here: the cached VODs and channels must already be in the adapters when
        // setup() returns.
        assertEquals(2, vodCount(later));
        assertEquals(2, ((GridView) later.findViewById(R.id.mixmedia_list_header_grid)).getAdapter().getCount());
    }

    @Test
    public void tappingAVodOpensItsDetailAndSendsItsClickEvent() throws Exception {
        // Connect statistics first, so the click event produced below can reach the socket.
        awaitStatistics();
        MainActivity activity = openModule();
        Backend.waitFor(() -> vodCount(activity) == 2);
        // The click listener is expected on the row view returned by getView. The detail intent it
        // starts is recorded on the activity's shadow.
        vods(activity).getView(0, null, list(activity)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModMixMediaStyle1Detail2Activity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ModMixMediaStyle1Detail2Activity.class, intent).setup().get();
        // The detail content appears only after v1 has loaded, so the test waits for the URL field
        // before reading title, brief and URL from root_view.
        Backend.waitFor(() -> detail.findViewById(R.id.mixmedia_detail_url) != null);
        View content = detail.findViewById(R.id.root_view);
        assertEquals("早间新闻", text(content, R.id.mixmedia_detail_title));
        assertEquals("今日要闻", text(content, R.id.mixmedia_detail_brief));
        assertEquals("http://api.zenbefen.example/files/v1.m3u8", text(content, R.id.mixmedia_detail_url));
        String event = statisticsFrame("\"op_type\":\"click\"");
        // The click frame carries v1's content_id 101 as data_content_id, not the VOD id v1, and
        // "vod" as the bundle id.
        assertTrue(event, event.contains("\"data_content_id\":\"101\"") && event.contains("\"data_bundle_id\":\"vod\""));
    }

    @Test
    public void unknownVodShowsTheFailureState() throws Exception {
        // Builds the detail intent directly with the "sign" and "id" extras; the id v9 is not in
        // SEED.
        Intent intent = new Intent(app, ModMixMediaStyle1Detail2Activity.class).putExtra("sign", "mixmedia1").putExtra("id", "v9");
        Activity detail = Robolectric.buildActivity(ModMixMediaStyle1Detail2Activity.class, intent).setup().get();
        Backend.waitForIdle();
        ViewGroup root = (ViewGroup) detail.findViewById(R.id.root_view);
        // After loading fails, root_view holds only the retry prompt, whose text reads roughly
        // "load failed, tap to retry".
        assertEquals(1, root.getChildCount());
        assertEquals("加载失败，点击重试", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void moduleEventArrivesOverTheStatisticsSocket() throws Exception {
        awaitStatistics();
        // Marks the app debuggable, so the send below takes the path that logs the event; the log
        // assertions check this.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Variable.SETTING_USER_MOBILE = "13812345678";
        // Sends a live-module event for channel c1 with an empty last argument. The frame must
        // carry the client, module and id, include the mobile number set just above, and have no
        // site_id key.
        ModuleStatisticsUtil.sendModuleEvent(app, ModuleStatisticsUtil.MODULESIGN_LIVE, "c1", "");
        String event = statisticsFrame("\"data\":{");
        assertTrue(event, event.contains("\"client\":\"Android\"") && event.contains("\"module\":\"live\"")
                && event.contains("\"id\":\"c1\"") && !event.contains("\"site_id\"") && event.contains("13812345678"));
        // A debug build logs the event, but not the user's phone number around it.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"module\":\"live\"")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("13812345678")));
    }

    @Test
    public void vodDurationCarriesTheVodsContentId() throws Exception {
        awaitStatistics();
        // Parses a one-element VOD array. getVodCloudBean maps the VOD into the statistics bean
        // that onVodStatisticAction sends with duration "30".
        VodBean vod = MixMediaJsonParse.getVodList("[{\"id\":\"v1\",\"content_id\":\"101\",\"title\":\"早间新闻\"}]").get(0);
        ModMixMediaUtil.onVodStatisticAction(app, ModMixMediaUtil.getVodCloudBean(vod), "30");
        String event = statisticsFrame("\"op_type\":\"duration\"");
        // data_content_id is the VOD's content_id 101, and data_num is the "30" passed in.
        assertTrue(event, event.contains("\"data_content_id\":\"101\"") && event.contains("\"data_num\":\"30\""));
    }

    @Test
    public void playerSeekBarDrawsThePlayedPartOverTheBufferedPart() {
        SeekBar seekBar = new SeekBar(app);
        // setSeekBarBg replaces the progress drawable with a LayerDrawable. Later layers draw on
        // top, so with progress at index 2 over secondaryProgress at index 1, the played part
        // covers the buffered part.
        ModMixMediaUtil.setSeekBarBg(app, seekBar);
        LayerDrawable layers = (LayerDrawable) seekBar.getProgressDrawable();
        assertEquals(android.R.id.background, layers.getId(0));
        assertEquals(android.R.id.secondaryProgress, layers.getId(1));
        assertEquals(android.R.id.progress, layers.getId(2));
    }

    @Test
    public void localPraiseIsKeptPerIdAndModuleWithItsCount() throws Exception {
        FinalDb db = Util.getFinalDb();
        CloudStatisticsShareBean bean = JSON.parseObject("{\"id\":\"vd32\",\"module_id\":\"vod\",\"praise_num\":\"7\"}",
                CloudStatisticsShareBean.class);
        // Praising the same id and module twice must leave one row. Changing the module to "live"
        // then adds a second row, and a null bean adds nothing, so two rows remain.
        CommomLocalPraiseUtil.onPraiseAction(app, db, bean);
        CommomLocalPraiseUtil.onPraiseAction(app, db, bean);
        bean.setModule_id("live");
        CommomLocalPraiseUtil.onPraiseAction(app, db, bean);
        CommomLocalPraiseUtil.onPraiseAction(app, db, null);
        List<DBPraiseBean> rows = db.findAll(DBPraiseBean.class);
        assertEquals(2, rows.size());
        // The stored count is read through reflection on the praiseNum field.
        Field praiseNum = DBPraiseBean.class.getDeclaredField("praiseNum");
        praiseNum.setAccessible(true);
        // Both rows came from a bean with praise_num "7", so this holds whichever of the two rows
        // findAll returns first.
        assertEquals("7", praiseNum.get(rows.get(0)));
        assertTrue(CommomLocalPraiseUtil.isPraise(db, "vd32", "live"));
        // Cancelling the "vod" praise removes only that row; the "live" row for the same id stays
        // praised.
        CommomLocalPraiseUtil.canclePraiseAction(db, "vd32", "vod");
        assertFalse(CommomLocalPraiseUtil.isPraise(db, "vd32", "vod"));
        assertTrue(CommomLocalPraiseUtil.isPraise(db, "vd32", "live"));
    }

    @Test
    public void praiseBeanBuiltByItsCallerUpdatesTheRowOfItsModule() throws Exception {
        FinalDb db = Util.getFinalDb();
        // Trace of this overload with a caller-built bean: n5/news/3 adds a row, n5/vod/8 adds a
        // second, and n5/news/4 updates the news row to "4", leaving two rows.
        CommomLocalPraiseUtil.onPraiseAction(app, db, praiseBean("n5", "news", "3"), null);
        CommomLocalPraiseUtil.onPraiseAction(app, db, praiseBean("n5", "vod", "8"), null);
        CommomLocalPraiseUtil.onPraiseAction(app, db, praiseBean("n5", "news", "4"), null);
        assertEquals(2, db.findAll(DBPraiseBean.class).size());
        Field praiseNum = DBPraiseBean.class.getDeclaredField("praiseNum");
        praiseNum.setAccessible(true);
        assertEquals("4", praiseNum.get(CommomLocalPraiseUtil.checkPraise(db, "n5", "news")));
        assertEquals("8", praiseNum.get(CommomLocalPraiseUtil.checkPraise(db, "n5", "vod")));
        // Feeding back a bean read from the database updates that same row from "4" to "5" rather
        // than adding a third.
        DBPraiseBean stored = CommomLocalPraiseUtil.checkPraise(db, "n5", "news");
        stored.setPraiseNum("5");
        CommomLocalPraiseUtil.onPraiseAction(app, db, stored, null);
        assertEquals(2, db.findAll(DBPraiseBean.class).size());
        assertEquals("5", praiseNum.get(CommomLocalPraiseUtil.checkPraise(db, "n5", "news")));
    }

    /**
     * Builds an unsaved DBPraiseBean keyed by id and module id, with the given count as its praise
     * number.
     */
    private static DBPraiseBean praiseBean(String id, String moduleId, String count) {
        DBPraiseBean bean = new DBPraiseBean();
        bean.setId(id);
        bean.setModule_id(moduleId);
        bean.setPraiseNum(count);
        return bean;
    }
}
