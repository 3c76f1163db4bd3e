/*
 * Robolectric tests that load news rows from a Backend built from SEED and check how the
 * mixed-list, special-topic and favourites adapters bind them, plus the browse-history cap and the
 * comment count. Rows are fetched through the app's DataRequestUtil by get, parsed with
 * NewsJsonUtil and appended to an adapter. Each test then binds rows directly with getView and
 * checks the view class and its fields. recycled replays ListView's view reuse, so tests can check
 * that a row is never bound into a view of another style. Every test gets a fresh Backend and
 * activity from setUp, and tearDown stops the Backend.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MixListStyle2Adapter;
import com.zenbefen.android.factory.adapter.Special2DetailAdapter;
import com.zenbefen.android.factory.adapter.SpecialDetailListType2Adapter;
import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI21;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI23;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI32;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI33;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI49;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle2UI9;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Three picture URLs, used as child_datas by the photo-set and three-picture items, so each
     * row built from them has a third picture to show.
     */
    private static final String PICS = "'child_datas':['http://api.zenbefen.example/files/p1.jpg','http://api.zenbefen.example/files/p2.jpg','http://api.zenbefen.example/files/p3.jpg']";
    /**
     * The single quotes are swapped for double quotes at the end, so the JSON needs no escapes. s1
     * is the slide entry, and n1 to n9 become the nine list rows in order. Special sp1 has column
     * c1 with five items and column c2 with one. Two comments point at content 101 and one at 102.
     */
    private static final String SEED = ("{'news':["
            + "{'id':'s1','title':'头条轮播','cssid':'21','module_id':'news','slide':true,'publish_time':'2024-01-01 08:00:00'},"
            + "{'id':'n1','content_id':'101','title':'本地要闻','cssid':'9','module_id':'news','comment_num':'3','publish_time':'2024-01-02 08:30:00'},"
            + "{'id':'n2','title':'春日图集','cssid':'5','module_id':'tuji','tuji_num':'3'," + PICS + "},"
            + "{'id':'n3','title':'宽图新闻','cssid':'21','module_id':'news'},"
            + "{'id':'n4','title':'外链新闻','cssid':'23','module_id':'news','outlink':'http://www.zenbefen.example/a.html'},"
            + "{'id':'n5','title':'三图左','cssid':'32','module_id':'news'," + PICS + "},"
            + "{'id':'n6','title':'三图右','cssid':'33','module_id':'news'," + PICS + "},"
            + "{'id':'n7','title':'推广','cssid':'49','module_id':'news','ad':true},"
            + "{'id':'n8','title':'无数图集','cssid':'5','module_id':'tuji'},{'id':'n9','title':'散图','cssid':'5','module_id':'','tuji_num':'4'}],"
            + "'specials':[{'id':'sp1','columns':[{'column_id':'c1','column_name':'要闻','list':["
            + "{'id':'a1','title':'要闻一','cssid':'9','module_id':'news'},"
            + "{'id':'a2','title':'要闻图集','cssid':'5','module_id':'tuji','tuji_num':'3'," + PICS + "},"
            + "{'id':'a3','title':'要闻三','cssid':'21','module_id':'news'},{'id':'a4','title':'要闻四','module_id':'news'},"
            + "{'id':'a5','title':'要闻五','cssid':'77','module_id':''}]},"
            + "{'column_id':'c2','column_name':'评论','list':[{'id':'b1','title':'评论一','cssid':'23','module_id':'news'}]}]}],"
            + "'comments':[{'id':'c1','content_id':'101'},{'id':'c2','content_id':'101'},{'id':'c3','content_id':'102'}]}")
            .replace('\'', '"');
    private Backend backend;
    private Activity activity;
    /**
     * One database handle per test instance, shared by the adapters and by the history and
     * favourites checks, so their writes are visible to the assertions.
     */
    private final FinalDb fdb = Util.getFinalDb();

    @Before
    public void setUp() throws Exception {
        // Built before any request, because get and the adapters read their data from it; tearDown
        // stops it after each test.
        backend = new Backend(SEED);
        // setup() takes the activity through create, start and resume, so it can host content
        // views and record started activities for shadowOf.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** GET through the app's request layer, as a list screen asks for a page. */
    private String get(String url) throws Exception {
        // A one-element array lets the lambda store the reply. The error listener is null, so a
        // failed request never fills it.
        String[] reply = new String[1];
        DataRequestUtil.getInstance(activity).request(url, response -> reply[0] = response, null);
        // Blocks the test thread until the success listener has run, so the reply is complete when
        // returned.
        Backend.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row `to` bound as a ListView binds it after row `from` scrolled off: in from's view when their view types match. */
    private static View recycled(BaseAdapter adapter, int from, int to, ViewGroup parent) {
        View old = adapter.getView(from, null, parent);
        // A null convertView forces a fresh view. For example, ad row 4 and row 3 in the second
        // test are both cssid 9, so row 3 is bound into row 4's view.
        return adapter.getView(to, adapter.getItemViewType(from) == adapter.getItemViewType(to) ? old : null, parent);
    }

    @Test
    public void styleTwoListShowsEachItemStyleAndOpensTappedItems() throws Exception {
        ListViewLayout list = new ListViewLayout(activity, null, 0, 0);
        SliderImageViewBase slider = new SliderImageViewBase(activity);
        // The slider is the list header, so slide entries such as s1 have a place to go instead of
        // becoming rows.
        list.setHeaderView(slider);
        activity.setContentView(list);
        MixListStyle2Adapter adapter = new MixListStyle2Adapter(activity, null, fdb);
        adapter.setModuleData(ConfigureUtils.getModuleData("news1"), null);
        // Turns on slide titles, which the suspend-title assertion below reads from the first
        // slider page.
        adapter.setShouldShowSlideTitle("1");
        list.setAdapter(adapter);
        // The content URL comes from the news1 module config; offset=0&count=20 asks for the first
        // page of up to twenty items.
        adapter.appendData(NewsJsonUtil.getNewsList(get(ConfigureUtils.getUrl(ConfigureUtils.getModuleData("news1"), "api/content_url") + "&offset=0&count=20")));
        // Runs work posted to the main looper, such as filling the slider, before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        // The slide entry goes to the slider header; each other item gets the row style of its cssid.
        assertEquals("头条轮播", ((SliderImageViewItem) slider.getPager().getChildAt(0)).getSuspend_title().getText().toString());
        // One expected class per row, in SEED order n1 to n9. There are ten news entries but nine
        // rows, because s1 went to the slider.
        List<Class<?>> styles = Arrays.asList(MixListStyle2UI9.class, MixListStyle2UI5.class, MixListStyle2UI21.class,
                MixListStyle2UI23.class, MixListStyle2UI32.class, MixListStyle2UI33.class, MixListStyle2UI49.class,
                MixListStyle2UI5.class, MixListStyle2UI5.class);
        // Only the first six rows get their title checked.
        List<String> titles = Arrays.asList("本地要闻", "春日图集", "宽图新闻", "外链新闻", "三图左", "三图右");
        assertEquals(styles.size(), adapter.getCount());
        View[] rows = new View[styles.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = adapter.getView(i, null, list.getListView());
            assertEquals(styles.get(i), rows[i].getClass());
            if (i < titles.size()) {
                assertEquals(titles.get(i), text(rows[i], R.id.title_tv));
            }
        }
        // n1's publish_time comes back unchanged, and its comment_num 3 is shown as is.
        assertEquals("2024-01-02 08:30:00", text(rows[0], R.id.time_tv));
        assertEquals("3", text(rows[0], R.id.comment_num_tv));
        assertNotNull(((ImageView) rows[0].findViewById(R.id.index_img)).getDrawable());
        // n2 carries the three PICS URLs and tuji_num 3, so both its third picture and its count
        // are visible.
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.pic_3).getVisibility());
        assertEquals("3", text(rows[1], R.id.tuji_num));
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.tuji_num).getVisibility());
        // No count, or not a photo module: no count shown.
        assertEquals(View.GONE, rows[7].findViewById(R.id.tuji_num).getVisibility());
        assertEquals(View.GONE, rows[8].findViewById(R.id.tuji_num).getVisibility());

        // A news item: read (grey title, kept for later rows), in browse history, and its module is not in this app.
        rows[0].performClick();
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
        int read = activity.getResources().getColor(R.color.list_item_after_click);
        // The row is rebound from scratch, yet it still has the read colour, so the read state is
        // stored and not only set on the clicked view.
        assertEquals(read, ((TextView) adapter.getView(0, null, list.getListView()).findViewById(R.id.title_tv)).getCurrentTextColor());
        // History lists the newest entry first, and 101 is n1's content_id.
        assertEquals("101", BrowseHistoryDBUtil.getList(fdb).get(0).getContent_id());
        // An outlink item opens the browser.
        rows[3].performClick();
        // The click on n4 started an activity, which the shadow records as the next one.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.zenbefen.example/a.html", browser.getDataString());
    }

    @Test
    public void styleTwoRowsGetViewsOfTheirOwnStyleAndExtraAdsFitTheFirstPage() {
        ListViewLayout list = new ListViewLayout(activity, null, 0, 0);
        list.setHeaderView(new SliderImageViewBase(activity));
        MixListStyle2Adapter adapter = new MixListStyle2Adapter(activity, null, fdb);
        adapter.setModuleData(ConfigureUtils.getModuleData("news1"), null);
        list.setAdapter(adapter);
        // exData is set before appendData, so the ad is placed when the rows arrive. Its adPos 6
        // lies past the four rows.
        adapter.exData = NewsJsonUtil.getNewsList("[{'id':'x1','title':'推广','cssid':'9','module_id':'news','ad':true,'adPos':6}]".replace('\'', '"'));
        // u1 and u2 share the unknown cssid 77 but differ in module. u3 has cssid 150. u4 is a
        // known style-9 row with a publish time.
        adapter.appendData(NewsJsonUtil.getNewsList(("[{'id':'u1','title':'图集','cssid':'77','module_id':'tuji'},"
                + "{'id':'u2','title':'新闻','cssid':'77','module_id':'news'},{'id':'u3','title':'新样式','cssid':'150','module_id':'news'},"
                + "{'id':'u4','title':'要闻','cssid':'9','module_id':'news','publish_time':'2024-01-02 08:30:00'}]").replace('\'', '"')));

        // The extra ad configured past the four rows comes after the last one.
        assertEquals(5, adapter.getCount());
        assertEquals("x1", ((NewsBean) adapter.getItem(4)).getId());
        // Unknown styles: a news row never gets a photo row's view, and no view type passes the count.
        assertEquals(MixListStyle2UI9.class, recycled(adapter, 0, 1, list.getListView()).getClass());
        // ListView needs every view type to be below getViewTypeCount; u3's unknown cssid 150 must
        // map into that range too.
        assertTrue(adapter.getItemViewType(2) < adapter.getViewTypeCount());
        // A news row in the view of an ad row shows its time again.
        assertEquals(View.VISIBLE, recycled(adapter, 4, 3, list.getListView()).findViewById(R.id.time_tv).getVisibility());
    }

    @Test
    public void specialAdaptersShowColumnHeadersAndTheirItems() throws Exception {
        // The special_content URL of the special1 module, narrowed to special sp1.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getModuleData("special1"), "api/special_content") + "&id=sp1";
        ArrayList<SpecialContent> rows = NewsJsonUtil.getSpecialContentList(get(url));
        ListViewLayout list = new ListViewLayout(activity, null, 0, 0);
        Special2DetailAdapter special = new Special2DetailAdapter(activity, 1, "special1", null, fdb);
        // The column header rows, with cssid special_header, form the key list that the header
        // rows' column numbering is read from.
        special.setKeyList(rows.stream().filter(r -> "special_header".equals(r.getCssid())).collect(Collectors.toList()));
        list.setAdapter(special);
        special.appendData(rows);

        // Column 1 of 2 lists 3 of its 5 items, so it offers "more"; column 2 lists all it has.
        View header = special.getView(0, null, list.getListView());
        assertEquals("要闻", text(header, R.id.special2_header_title_tv));
        assertEquals("1/2", text(header, R.id.special2_header_title_new_tv));
        assertEquals(View.VISIBLE, header.findViewById(R.id.special2_header_title_more_tv).getVisibility());
        // Positions run 0 header c1, 1 a1, 2 a2, 3 a3, 4 header c2. Position 2 is therefore a2,
        // the style-5 photo set.
        View item = special.getView(2, null, list.getListView());
        assertEquals(ItemView5.class, item.getClass());
        assertEquals("要闻图集", text(item, R.id.title_tv));
        // Scrolling back up, the style-9 row above gets no style-5 view.
        assertEquals(ItemView9.class, recycled(special, 2, 1, list.getListView()).getClass());
        // Position 4 follows c1's three shown items. Column c2 has only b1, so no "more" is
        // offered.
        View header2 = special.getView(4, null, list.getListView());
        assertEquals("2/2", text(header2, R.id.special2_header_title_new_tv));
        assertEquals(View.GONE, header2.findViewById(R.id.special2_header_title_more_tv).getVisibility());

        // The column's own list: views found by cssid, an unknown style falls back to style 9.
        SpecialDetailListType2Adapter column = new SpecialDetailListType2Adapter(activity, null, fdb);
        column.setModuleData(ConfigureUtils.getModuleData("special1"));
        list.setAdapter(column);
        // column_id=c1 returns all five of c1's items, not the three shown in the special view.
        column.appendData(NewsJsonUtil.getNewsList(get(url + "&column_id=c1&offset=0&count=20")));
        assertEquals(5, column.getCount());
        assertEquals(ItemView5.class, column.getView(1, null, list.getListView()).getClass());
        // a3 has cssid 21, which this adapter has no view for.
        View fallback = column.getView(2, null, list.getListView());
        assertEquals(ItemView9.class, fallback.getClass());
        assertEquals("要闻三", text(fallback, R.id.title_tv));
        // a5 has cssid 77 and an empty module, and it also gets ItemView9.
        assertEquals(ItemView9.class, column.getView(4, null, list.getListView()).getClass());
    }

    @Test
    public void browseHistoryKeepsTheNewestHundred() {
        // The loop saves ids h0 to h104. A cap of one hundred drops the five oldest, h0 to h4, so
        // newest first gives h104 first and h5 last.
        for (int i = 0; i < 105; i++) {
            BrowseHistoryDBUtil.save(fdb, "h" + i, "h" + i, "", "", "", "news", "新闻" + i, "");
        }
        List<BrowseHistoryBean> history = BrowseHistoryDBUtil.getList(fdb);
        assertEquals(100, history.size());
        assertEquals("h104", history.get(0).getContent_id());
        assertEquals("h5", history.get(99).getContent_id());
    }

    @Test
    public void favouritesListShowsAStoredFavourite() {
        FavorBean favor = new FavorBean();
        favor.setTitle("收藏的新闻");
        favor.setModule_id("news");
        favor.setContent_id("f1");
        favor.setPic1("http://api.zenbefen.example/files/f1.jpg");
        // Both times are given in seconds.
        favor.setCreate_time("1700000000");
        favor.setUpdate_time("1700000000");
        fdb.save(favor);

        UserCenterFavorAdapter adapter = new UserCenterFavorAdapter(activity, fdb, ConfigureUtils.getModuleData("usercenter1"));
        // The query by content_id returns just the favourite saved above.
        adapter.appendData(new ArrayList<>(fdb.findAllByWhere(FavorBean.class, "content_id='f1'")));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // Runs the layout pass, so the RecyclerView has a child row to inspect.
        shadowOf(Looper.getMainLooper()).idle();

        View row = recycler.getChildAt(0);
        assertEquals(recycler.getWidth(), row.getWidth());
        assertEquals("收藏的新闻", text(row, R.id.user_center_favor_title_tv));
        // The expected text formats the same instant in milliseconds (1700000000 times 1000) in
        // the default time zone, so the adapter's seconds must be scaled by 1000.
        assertEquals("收藏时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L)),
                text(row, R.id.user_center_favor_time_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.index_layout).getVisibility());
        // For a news favourite the play icon stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.user_center_favor_play_iv).getVisibility());
    }

    @Test
    public void commentCountOfAContentComesFromTheServer() throws Exception {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the Looper recycles the delivered Message after
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        // The parameters go in as a mutable HashMap holding only content_id 101.
        new CommentCountProcessor().getCommentCount(activity, new java.util.HashMap<>(Collections.singletonMap("content_id", "101")), handler);
        Backend.waitFor(() -> !got.isEmpty());
        assertEquals(2000, got.get(0).what);
        // SEED has two comments for content 101 (c1 and c2), so the count is 2.
        assertEquals(2, got.get(0).arg1);
    }
}
