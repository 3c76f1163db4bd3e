/*
 * Exercises the community list adapters as a list screen uses them: a card adapter that groups hot
 * and good posts into titled cards, a forum grid adapter with a trailing more cell, and a
 * picture-post row view bound to more than one post. Every test builds a bare host activity under
 * Robolectric, feeds the adapter beans parsed by fastjson, and reads the views that getView
 * returns. Taps are checked in two ways: through the recorded started activity and latest toast,
 * or through a main-looper Handler that collects message codes.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.CommunityGridAdapter;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.CommunityCardAdapter;
import com.zenbefen.android.factory.views.CommunityItemView0;
import com.zenbefen.android.factory.views.CommunityItemView1;
import com.zenbefen.android.factory.views.CommunityItemView2;
import com.zenbefen.android.factory.views.CommunityItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community lists as a list screen uses them: adapters on a list in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListTest {

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsHotAndGoodPostsInTheirStylesAndATapOpensThePost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        // The card adapter takes the community1 module data, which it passes on to the item views
        // it builds.
        CommunityCardAdapter adapter = new CommunityCardAdapter(host, ConfigureUtils.getModuleData("community1"));
        list.setAdapter(adapter);
        ArrayList<ArrayList<CommunityDataBean>> data = new ArrayList<>();
        // The first inner list is the hot group and the second the good group; css_id picks each
        // post's row style, and both lists are wrapped in ArrayList because appendData takes that
        // type.
        data.add(new ArrayList<>(JSON.parseArray("[{id:'1',css_id:'1',title:'只有文字',forum_title:'杂谈',"
                + "comment_num:'1500',is_hot:'1'},{id:'2',css_id:'0',is_top:'1',title:'三张图',pics_num:'5',"
                + "images:[{url:''},{url:''},{url:''}]}]", CommunityDataBean.class)));
        data.add(new ArrayList<>(JSON.parseArray("[{id:'3',css_id:'2',title:'听听'}]",
                CommunityDataBean.class)));
        adapter.appendData(data);
        // Three rows for three posts: the two hot posts each get a row and the single good post
        // gets one.
        assertEquals(3, list.getCount());

        // Hot card: title, the text-only post, then the picture post with the card's footer.
        LinearLayout first = (LinearLayout) adapter.getView(0, null, list).findViewById(R.id.card_content);
        // The first row of a group carries the group title before its post, so it has two
        // children.
        assertEquals(2, first.getChildCount());
        assertEquals("热帖", ((TextView) first.getChildAt(0)).getText().toString());
        View textPost = first.getChildAt(1);
        assertTrue(textPost instanceof CommunityItemView1);
        assertEquals("只有文字", text(textPost, R.id.view_item_content));
        assertEquals("杂谈", text(textPost, R.id.view_item_status));
        // A comment count of 1500 is shown as 1.5k.
        assertEquals("1.5k", text(textPost, R.id.view_item_comment_tv));
        // is_hot shows the second sign image and leaves the first hidden.
        assertEquals(View.VISIBLE, textPost.findViewById(R.id.view_item_sign_img2).getVisibility());
        assertEquals(View.GONE, textPost.findViewById(R.id.view_item_sign_img1).getVisibility());

        LinearLayout second = (LinearLayout) adapter.getView(1, null, list).findViewById(R.id.card_content);
        View picturePost = second.getChildAt(0);
        // css_id 0 gives CommunityItemView0, the multi-picture row.
        assertTrue(picturePost instanceof CommunityItemView0);
        // is_top puts a prefix and a space before the title.
        assertEquals("顶 三张图", text(picturePost, R.id.view_item_content));
        assertEquals(View.VISIBLE, picturePost.findViewById(R.id.view_item_1_iv3_fl).getVisibility());
        // pics_num 5 is shown as the count even though only three image entries were given; the
        // third image frame is visible.
        assertEquals("5", text(picturePost, R.id.view_item_iv_num));
        // The last row of a group ends with the card footer text.
        assertEquals(host.getString(R.string.community_card_more), ((TextView) second.getChildAt(1)).getText().toString());

        // Good card: its own title, the post, its footer.
        LinearLayout third = (LinearLayout) adapter.getView(2, null, list).findViewById(R.id.card_content);
        // A group of one post gets title, post and footer in a single row.
        assertEquals(3, third.getChildCount());
        assertEquals("精华帖", ((TextView) third.getChildAt(0)).getText().toString());
        View post = third.getChildAt(1);
        assertTrue(post instanceof CommunityItemView2);
        // A css_id 2 post without an index picture hides its picture frame.
        assertEquals(View.GONE, post.findViewById(R.id.view_item_3_fl).getVisibility());

        // The post detail screen is not part of this app: Go2Util says so and opens nothing.
        textPost.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        // NOT_SUPPORT is the toast text itself.
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridShowsForumsWithAMoreCellAndTapsOpenTheirTargets() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        // Four columns match the three forums plus the more cell.
        grid.setNumColumns(4);
        host.setContentView(grid);
        List<CommunityBBSBean> forums = JSON.parseArray("[{id:'11',fid:'2',title:'美食',all_post_num:'5'},"
                + "{id:'12',fid:'0',title:'生活',all_post_num:'0'},{id:'13',fid:'2',title:'旅行',all_post_num:'2'}]",
                CommunityBBSBean.class);
        final List<Integer> messages = new ArrayList<>();
        // Collects the what code of every message the adapter sends, so the test can see what the
        // more cell asks of its host.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        CommunityGridAdapter adapter = new CommunityGridAdapter(host, forums, "community1", handler);
        grid.setAdapter(adapter);
        // One cell more than the three forums, for the trailing more cell.
        assertEquals(4, adapter.getCount());
        View food = adapter.getView(0, null, grid);
        assertEquals("美食", text(food, R.id.grid_name));
        // all_post_num 5 is shown with the topic suffix.
        assertEquals("5个话题", text(food, R.id.grid_brife));
        View more = adapter.getView(3, null, grid);
        assertEquals("更多", text(more, R.id.grid_name));

        // A forum opens its detail screen, which this app does not hold; "more" asks the host for the forum page.
        food.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
        more.performClick();
        // The more cell's message is handled only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        // The more cell sends exactly one message, with what 0.
        assertEquals(0, (int) messages.get(0));
    }

    @Test
    public void cardRefreshedWithoutHotPostsShowsOnlyGoodOnesAndClearsToNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        CommunityCardAdapter adapter = new CommunityCardAdapter(host, ConfigureUtils.getModuleData("community1"));
        ArrayList<ArrayList<CommunityDataBean>> data = new ArrayList<>();
        data.add(new ArrayList<>(JSON.parseArray("[{id:'1',title:'热一'},{id:'2',title:'热二'}]", CommunityDataBean.class)));
        data.add(new ArrayList<>(JSON.parseArray("[{id:'3',title:'精一'}]", CommunityDataBean.class)));
        adapter.appendData(data);
        // The hot group is emptied and the same outer list is appended again.
        data.set(0, new ArrayList<>());
        adapter.appendData(data);
        // The count stays 1 instead of 4, so appendData replaced the earlier cards; with no hot
        // posts only the good card remains.
        assertEquals(1, adapter.getCount());
        LinearLayout row = (LinearLayout) adapter.getView(0, null, list).findViewById(R.id.card_content);
        // With the hot card gone, the good card's title leads the first row.
        assertEquals("精华帖", ((TextView) row.getChildAt(0)).getText().toString());
        adapter.clearData();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void bigPictureRowReboundToAPostWithPicturesShowsTheirCount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The row view is used on its own without an adapter, so the test does the adapter's
        // set-up steps by hand.
        CommunityItemView2 view = new CommunityItemView2(host);
        CommunityItemViewHolder holder = new CommunityItemViewHolder();
        // Module data, image size and initView are applied before any setData call.
        view.setModuleData(ConfigureUtils.getModuleData("community1"));
        view.setImageSize();
        view.initView(holder, view, true);
        List<CommunityDataBean> posts = JSON.parseArray("[{id:'1',title:'一张',pics_num:'1',index_pic:{url:''}},"
                + "{id:'2',title:'四张',pics_num:'4',index_pic:{url:''}}]", CommunityDataBean.class);
        // One picture: the count badge stays hidden.
        view.setData(holder, posts.get(0));
        assertEquals(View.GONE, view.findViewById(R.id.view_item_iv_num).getVisibility());
        // The same view and holder rebound to a four-picture post must show the badge again with
        // the new count.
        view.setData(holder, posts.get(1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_item_iv_num).getVisibility());
        assertEquals("4", text(view, R.id.view_item_iv_num));
    }

    @Test
    public void eighthOfNineForumsOpensThatForum() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        StringBuilder json = new StringBuilder("[");
        // Nine forums with ids and titles numbered 1 to 9, all with fid 2.
        for (int i = 1; i <= 9; i++) {
            json.append(i > 1 ? "," : "").append("{id:'").append(i).append("',fid:'2',title:'版块").append(i).append("'}");
        }
        final List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        CommunityGridAdapter adapter = new CommunityGridAdapter(host,
                JSON.parseArray(json + "]", CommunityBBSBean.class), "community1", handler);
        // With nine forums the adapter reports eight cells.
        assertEquals(8, adapter.getCount());
        // Position 7 is still a forum, the eighth.
        View eighth = adapter.getView(7, null, grid);
        assertEquals("版块8", text(eighth, R.id.grid_name));
        eighth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A forum tap sends no message to the host; it goes through Go2Util, which shows the
        // not-supported toast.
        assertEquals(0, messages.size());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
    }
}
