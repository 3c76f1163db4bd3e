/*
 * Tests the message centre screen under Robolectric against a Backend seeded with numbered
 * messages, covering paging with a footer, the pull header, the empty text and the read-all
 * action. seed builds the JSON, list finds the screen's XListView by walking the window's views,
 * and adapter unwraps the header and footer wrapper to reach the MessageAdapter. Each test assigns
 * backend, which tearDown stops.
 */
package com.zenbefen.android.factory;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MessageAdapter;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.XListView;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Messages m1 to mN with matching titles; with count 0 the list is empty.
     */
    private static String seed(int count) {
        StringBuilder messages = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            messages.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"title\":\"消息").append(i).append("\"}");
        }
        return "{\"messages\":[" + messages + "]}";
    }

    private static XListView list(MessageActivity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first XListView found, or null if there is none.
     */
    private static XListView findList(View view) {
        if (view instanceof XListView) {
            return (XListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                XListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MessageAdapter adapter(MessageActivity activity) {
        // The list wraps its adapter with header and footer views, so the MessageAdapter is taken
        // from inside the HeaderViewListAdapter.
        return (MessageAdapter) ((android.widget.HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
    }

    @Test
    public void pagesThroughMessagesAndShowsTheCachedPageFirst() throws Exception {
        backend = new Backend(seed(12));
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.waitForIdle();
        // The first load shows 10 of the 12 seeded messages.
        assertEquals(10, adapter(activity).getCount());
        assertEquals("消息1", ((UserMessageBean) adapter(activity).getItem(0)).getTitle());

        ListAdapter wrapped = list(activity).getAdapter();
        // The footer is the wrapped adapter's last position; its first child is the view that
        // loads the next page.
        View footer = ((android.view.ViewGroup) wrapped.getView(wrapped.getCount() - 1, null, list(activity))).getChildAt(0);
        footer.performClick();
        Backend.waitFor(() -> adapter(activity).getCount() == 12);
        assertEquals("消息11", ((UserMessageBean) adapter(activity).getItem(10)).getTitle());
        // After the last page loads, the footer hides.
        assertEquals(View.GONE, footer.getVisibility());

        backend.stop();
        // A fresh Backend with no messages, so any messages the next screen shows must come from
        // what the app stored earlier.
        backend = new Backend(seed(0));
        // Only create and start are run, so the list is checked before the screen resumes.
        MessageActivity later = Robolectric.buildActivity(MessageActivity.class).create().start().get();
        // The stored first page of 10 is shown, not the 12 messages loaded earlier.
        assertEquals(10, adapter(later).getCount());
    }

    @Test
    public void pullHeaderIsClosedAtRestAndOpensWhilePulled() throws Exception {
        backend = new Backend(seed(3));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.waitForIdle();
        // Child 0 of the list is the pull header.
        View header = list(activity).getChildAt(0);
        assertEquals(0, header.getHeight());
        list(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A 90 px drag opens the header to 50 px once the main looper has run.
        assertEquals(50, header.getHeight());
    }

    @Test
    public void emptyReplyShowsTheEmptyText() throws Exception {
        backend = new Backend(seed(0));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.waitForIdle();
        assertEquals(0, adapter(activity).getCount());
        assertTrue(shows(activity.getWindow().getDecorView(), "您暂时没有新的消息"));
    }

    private static boolean shows(View view, String text) {
        // A hidden view stops the search, so text inside a hidden parent does not count as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void readAllMarksEveryLoadedMessageOnce() throws Exception {
        backend = new Backend(seed(3));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.waitForIdle();
        TextView readAll = (TextView) activity.findViewById(MessageActivity.READALLMID);
        // The read-all view is hidden, yet performClick still runs its listener.
        assertEquals(View.GONE, readAll.getVisibility());
        readAll.performClick();
        Backend.waitForIdle();
        for (int i = 1; i <= 3; i++) {
            // Every loaded message, m1 to m3, is marked read under usermessage.
            assertTrue(ReadedUtil.isReaded(Util.getFinalDb(), "usermessage", "m" + i));
        }
        int grey = activity.getResources().getColor(com.zenbefen.android.factory.compwidget.R.color.list_item_after_click);
        // The read-all text turns to the list's after-click grey.
        assertEquals(grey, readAll.getCurrentTextColor());
        // The READALL preference is stored as false after read-all; the default true is what get
        // returns when nothing is stored.
        assertFalse(SharedPreferenceService.getInstance(activity).get("READALL", true));
    }
}
