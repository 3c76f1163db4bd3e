/*
 * Drives the user centre's "my comments" screen against a Backend seeded with two users, 25
 * comments by user 1 and one reply from user 2 to user 1. open signs in by writing the token and
 * id into the user preferences and broadcasting ACTION_SIGN, taps the comments row in
 * MainActivity, and replays the started intent into the comment activity. The two tabs are found
 * as ListViewLayout instances in tree order, with index 0 for sent and 1 for received. The tests
 * check a 20-row first page, paging on to 25 rows, the received replies, and the empty state for
 * an unknown token.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.usercenter1.R;
import com.zenbefen.android.factory.views.ListViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {
    /**
     * Created in open rather than a setUp method. tearDown stops it, so every test must call open
     * first.
     */
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** User 1 wrote 25 comments; user 2 replied to one of them. */
    private static String seed() {
        StringBuilder comments = new StringBuilder();
        // Builds comments c1 to c25, all by member 1, each followed by a comma.
        for (int i = 1; i <= 25; i++) {
            comments.append("{\"id\":\"c").append(i).append("\",\"member_id\":\"1\",\"user_name\":\"小明\",\"content\":\"评论")
                    .append(i).append("\",\"title\":\"文章\",\"create_time\":\"1700000000\"},");
        }
        // The reply r1 comes last and takes no trailing comma, which keeps the JSON array valid.
        comments.append("{\"id\":\"r1\",\"member_id\":\"2\",\"reply_member_id\":\"1\",\"user_name\":\"小红\",\"content\":\"回复1\"}");
        return "{\"users\":[{\"id\":\"1\",\"token\":\"t1\"},{\"id\":\"2\",\"token\":\"t2\"}],\"comments\":[" + comments + "]}";
    }

    /** Signs in with the token as the login module does, then taps the user centre's "my comments" row. */
    private View open(String token) throws Exception {
        backend = new Backend(seed());
        BaseApplication app = BaseApplication.getInstance();
        // commit writes synchronously, so the token and id are stored before the sign-in broadcast
        // is handled. The id stays "1" even when the token is unknown.
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        // Runs the queued broadcast receivers before MainActivity is built.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.info_mycomment_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        View root = Robolectric.buildActivity(ModUserCenterStyle1MyCommentActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // Lets the initial loads of both tabs finish before the tests inspect them.
        Backend.waitForIdle();
        return root;
    }

    /**
     * Unlike a first-match search, this collects every matching view in pre-order, nested matches
     * included.
     */
    private static void find(View view, Class<?> type, ArrayList<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** The list of tab i. */
    private static ListViewLayout list(View root, int i) {
        ArrayList<View> found = new ArrayList<View>();
        find(root, ListViewLayout.class, found);
        // IndexOutOfBoundsException if the tree holds fewer than i + 1 lists.
        return (ListViewLayout) found.get(i);
    }

    private static String content(ListViewLayout list, int row) {
        // getAdapter yields the bare comment adapter, whose items are MyCommentBean. The paging
        // test uses getListView().getAdapter() instead, because that wrapper includes the footer
        // row.
        return ((MyCommentBean) list.getAdapter().getItem(row)).getContent();
    }

    /**
     * Returns the first TextView whose text exactly equals text, or null; callers that call a
     * method on the result then fail with NullPointerException.
     */
    private static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        find(root, TextView.class, found);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    @Test
    public void rowOpensTheFirstPageOfSentComments() throws Exception {
        View root = open("t1");
        assertTrue(text(root, "我的评论") != null);
        assertTrue(text(root, "发出的评论").isSelected());
        ListViewLayout sent = list(root, 0);
        // User 1 has 25 comments but only 20 show, so the first page holds 20. Row 0 is 评论1, the
        // first comment in seed order.
        assertEquals(20, sent.getAdapter().getCount());
        assertEquals("评论1", content(sent, 0));
    }

    @Test
    public void receivedTabIsFilledWithTheRepliesOnOpening() throws Exception {
        View root = open("t1");
        // No tab click is needed: the received list is already loaded by the time open returns.
        assertEquals(1, list(root, 1).getAdapter().getCount());
        assertEquals("回复1", content(list(root, 1), 0));
    }

    @Test
    public void otherTabLoadsTheReceivedComments() throws Exception {
        View root = open("t1");
        // The tab is switched by tapping its title text.
        text(root, "收到的评论").performClick();
        final ListViewLayout received = list(root, 1);
        Backend.waitFor(() -> received.getAdapter().getCount() == 1);
        assertEquals("回复1", content(received, 0));
        assertTrue(text(root, "收到的评论").isSelected());
    }

    @Test
    public void pagingContinuesAtTheNextOffsetAndAShortPageEndsIt() throws Exception {
        View root = open("t1");
        final ListViewLayout sent = list(root, 0);
        ListAdapter wrapped = sent.getListView().getAdapter();
        // The last item of the ListView's own adapter is the footer. Its first child is the
        // load-more view, which is visible because the first page came back full.
        View footer = ((ViewGroup) wrapped.getView(wrapped.getCount() - 1, null, sent.getListView())).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // The next page starts at offset 20 and returns the remaining 5 comments, so the list
        // grows to 25 and row 20 is 评论21. Five rows is fewer than a full page, so the footer is
        // hidden.
        Backend.waitFor(() -> sent.getAdapter().getCount() == 25);
        assertEquals("评论21", content(sent, 20));
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void errorReplyShowsTheEmptyState() throws Exception {
        // The token "unknown" matches no seeded user, so the list request gets an error reply.
        View root = open("unknown");
        assertEquals(0, list(root, 0).getAdapter().getCount());
        TextView empty = text(list(root, 0), "暂无数据");
        assertTrue(((View) empty.getParent()).getVisibility() == View.VISIBLE);
        // In the empty state, the "暂无数据" (no data) view's parent is shown and the ListView is
        // hidden.
        assertEquals(View.GONE, list(root, 0).getListView().getVisibility());
    }
}
