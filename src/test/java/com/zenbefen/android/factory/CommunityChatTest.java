/*
 * Drives the one-to-one chat screen and the chat-related adapters and utilities under Robolectric
 * against a Backend seeded with JSON users, messages, friend links and friend requests. Most tests
 * call start to seed the Backend, signIn to store user 1's token and announce the sign-in, and
 * open to launch the chat with user 2 through Go2Util, then read rows and views once the Backend
 * reports idle or the awaited condition holds. The field controller is shared with tearDown, which
 * destroys the activity before stopping the Backend.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.CommunityMyFriendAdapter;
import com.zenbefen.android.factory.adapter.CommunityNoticeFriendAdapter;
import com.zenbefen.android.factory.adapter.CommunityNoticeMessageAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.fileupload.FileUploadService;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityAttentionUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.CommunityChatItemView3;
import com.zenbefen.android.factory.views.CommunityChatItemView4;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityChatTest {
    /**
     * Assigned in every test, either by start or directly, so tearDown can stop it without a null
     * check.
     */
    private Backend backend;
    /**
     * Set by open; a test that destroys the activity itself resets it to null so tearDown does not
     * destroy it twice.
     */
    private ActivityController<CommunityChatActivity> controller;
    private CommunityChatActivity chat;

    @After
    public void tearDown() throws Exception {
        // Null when a test never opened the chat or has already torn it down.
        if (controller != null) {
            // The activity goes first so it issues no more requests while the Backend drains and
            // stops.
            controller.pause().stop().destroy();
        }
        Backend.waitForIdle();
        backend.stop();
    }

    /** Stand-in with users 1 (token t1) and 2, count messages between them (odd ones from 2), friends or not. */
    private void start(int count, boolean friends) throws Exception {
        // Message i is sent by user 2 to user 1 when i is odd and by user 1 to user 2 when even;
        // with count 3, messages 1 and 3 come from user 2 and message 2 from user 1.
        StringBuilder chats = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // send_time is 1700000000 plus 60 per message, so message 3 gets 1700000180 and later
            // messages sort after earlier ones.
            chats.append(i > 1 ? "," : "").append("{\"message_id\":\"").append(i).append("\",\"send_uid\":\"")
                    .append(i % 2 == 0 ? "1\",\"to_uid\":\"2" : "2\",\"to_uid\":\"1").append("\",\"mtype\":\"1\",\"message\":\"消息")
                    .append(i).append("\",\"send_time\":\"").append(1700000000 + i * 60).append("\"}");
        }
        // The friends entry links user 1 to user 2 only when friends is true; without it the two
        // users share messages but are not friends.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\",\"nick_name\":\"小明\"},{\"id\":\"2\",\"token\":\"t2\","
                + "\"nick_name\":\"小红\"}],\"chats\":[" + chats + "]"
                + (friends ? ",\"friends\":[{\"user_id\":\"1\",\"friend_id\":\"2\"}]" : "") + "}");
    }

    /** Signs in as user 1 the way the login module does. */
    private static void signIn() {
        BaseApplication app = BaseApplication.getInstance();
        // commit writes the token synchronously, so it is already stored when the sign-in
        // broadcast's receivers read it.
        app.getSharedPreferences(BaseApplication.USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("token", "t1").putString("id", "1").commit();
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION_SIGN));
        // Runs the receivers queued on the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat with user 2 as the friend and message lists do, through Go2Util. */
    private void open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", "2");
        bundle.putString("nickname", "小红");
        BaseApplication app = BaseApplication.getInstance();
        // goTo starts an intent on the application; the shadow records it rather than launching
        // anything, and the next line takes it back.
        Go2Util.goTo(app, Go2Util.join("community1", "CommunityChat", null), "", "", bundle);
        // setup drives the activity through create, start and resume with the extras that Go2Util
        // put on the intent.
        controller = Robolectric.buildActivity(CommunityChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        chat = controller.get();
        Backend.waitForIdle();
    }

    private RecyclerView list() {
        return ((RecyclerViewLayout) chat.findViewById(R.id.chat_recycler)).getRecyclerview();
    }

    /** The row the list shows at position. */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        // Creating and binding a holder directly returns any position's row whether or not the
        // list has laid it out on screen; the holder is never attached to the list.
        RecyclerView.Adapter adapter = list().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void pullDown() {
        RecyclerViewLayout layout = (RecyclerViewLayout) chat.findViewById(R.id.chat_recycler);
        // A down at y 0, a move to y 400 and an up at y 400 are sent straight to the layout as a
        // 400 px downward drag, the gesture that triggers loading earlier messages.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    /** Text of the latest toast, plain or with an icon. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast built with its own view keeps its text in the second child, after the icon, so a
        // plain toast and an icon toast are read differently.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
    }

    private static Map<String, String> api() {
        // The community1 module's api entry, converted to a map, which the adapters and attention
        // calls take as their endpoint table.
        return ConfigureUtils.toMap(ConfigureUtils.getModuleData("community1").get("api"));
    }

    @Test
    public void openingShowsTheConversationAtOnce() throws Exception {
        start(2, true);
        signIn();
        open();
        // When the users are already friends, the layout offered to non-friends is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_friend_layout).getVisibility());
        Backend.waitFor(() -> list().getAdapter().getItemCount() == 2);
        View theirs = row(0);
        // Message 1 was sent by user 2, so it uses CommunityChatItemView3, the row for the other
        // side's messages.
        assertTrue(theirs instanceof CommunityChatItemView3);
        assertEquals("消息1", text(theirs, R.id.community_chat_other_msg));
        assertEquals("小红", text(theirs, R.id.community_chat_nickname));
        // The avatar must have a drawable once the row is bound, even before any image is loaded.
        assertNotNull(((ImageView) theirs.findViewById(R.id.community_chat_avatar)).getDrawable());
        View mine = row(1);
        // Message 2 was sent by the signed-in user 1, so it uses CommunityChatItemView4.
        assertTrue(mine instanceof CommunityChatItemView4);
        assertEquals("消息2", text(mine, R.id.community_chat_other_msg));
    }

    @Test
    public void sentTextIsPostedAndListedFullWidthUnderItsTime() throws Exception {
        start(1, false);
        signIn();
        open();
        // Without the friends link the non-friend layout is shown.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_friend_layout).getVisibility());
        Backend.waitFor(() -> list().getAdapter().getItemCount() == 1);
        EditText input = (EditText) chat.findViewById(R.id.input_et);
        input.setText("晚上好");
        // With text in the input the image button is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.show_img).getVisibility());
        chat.findViewById(R.id.show_btn).performClick();
        // findViewByPosition returns a row only once the list has laid it out, so this waits for
        // the sent message to appear as position 1 after the seeded one.
        Backend.waitFor(() -> list().getLayoutManager().findViewByPosition(1) != null);
        // The input is emptied after the send.
        assertEquals("", input.getText().toString());
        View mine = list().getLayoutManager().findViewByPosition(1);
        assertTrue(mine instanceof CommunityChatItemView4);
        TextView message = (TextView) mine.findViewById(R.id.community_chat_other_msg);
        assertEquals("晚上好", message.getText().toString());
        // A short message must fit on one line.
        assertEquals(1, message.getLineCount());
        // The row spans the list's full width.
        assertEquals(list().getWidth(), mine.getWidth());
        View time = mine.findViewById(R.id.community_chat_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        int[] at = new int[2];
        time.getLocationInWindow(at);
        // Horizontal centre of the time label in window coordinates, compared below with the
        // list's centre within 1 px.
        int centre = at[0] + time.getWidth() / 2;
        list().getLocationInWindow(at);
        assertEquals(at[0] + list().getWidth() / 2, centre, 1);
    }

    @Test
    public void friendRequestAndConversationRowsParsedFromAReplyShowTheUserAndReachTheStandIn() throws Exception {
        // The Backend is seeded directly with request 7 from user 2 to user 1, with no messages or
        // friend link.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\"},{\"id\":\"2\",\"token\":\"t2\"}],\"applies\":"
                + "[{\"apply_id\":\"7\",\"user_id\":\"2\",\"to_uid\":\"1\",\"text\":\"我是小红\",\"status\":\"1\"}]}");
        signIn();
        BaseApplication app = BaseApplication.getInstance();
        // fastjson accepts the unquoted keys and single-quoted values here; this one bean carries
        // the fields that all three adapters below read.
        ArrayList<CommunityChatBean> reply = new ArrayList<>(JSON.parseArray("[{user_id:'2',nickname:'小红',avatar:'',text:'我是小红',"
                + "status:'1',apply_id:'7',send_uid:'2',send_uname:'小红',unread_num:'3',mtype:'1',send_time:'1700000000'}]", CommunityChatBean.class));
        // The request adapter is given the api map, which its state button needs for its request.
        View request = row(new CommunityNoticeFriendAdapter(app, api(), "community1"), reply);
        assertEquals("小红", text(request, R.id.community_chat_nickname));
        assertEquals("我是小红", text(request, R.id.community_chat_msg));
        request.findViewById(R.id.community_chat_state).performClick();
        Backend.waitForIdle();
        // After the Backend handles the tap, the bean's status text changes to show the request as
        // accepted.
        assertEquals("已添加", reply.get(0).getStatus_text());

        // The same bean list is reused for the friend adapter; the row is 480 px wide because the
        // helper lays the list out at that width.
        View friend = row(new CommunityMyFriendAdapter(app, "community1"), reply);
        assertEquals(480, friend.getWidth());
        friend.performClick();
        // Tapping a friend starts the chat with that user; getNextStartedActivity also removes the
        // intent, so the next check sees only the later start.
        assertEquals("2", shadowOf(app).getNextStartedActivity().getStringExtra("user_id"));
        View conversation = row(new CommunityNoticeMessageAdapter(app, "community1"), reply);
        // unread_num from the bean is shown as the unread count.
        assertEquals("3", text(conversation, R.id.community_chat_unread));
        conversation.performClick();
        assertEquals("小红", shadowOf(app).getNextStartedActivity().getStringExtra("nickname"));
    }

    /** The first row of the data in a laid-out list of 480 px. */
    private static View row(BaseSimpleRecycleAdapter adapter, ArrayList<CommunityChatBean> data) {
        // Measuring and laying out at exactly 480 by 800 px makes the RecyclerView create its
        // child rows without being attached to a window.
        RecyclerView list = new RecyclerView(BaseApplication.getInstance());
        list.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        // Data goes into the adapter before it is set on the list, so the first layout already
        // sees the rows.
        adapter.appendData(data);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void pullingDownLoadsEarlierMessages() throws Exception {
        start(25, true);
        signIn();
        open();
        // Only the latest 20 of the 25 messages arrive at first, so the top row holds message 6.
        Backend.waitFor(() -> list().getAdapter().getItemCount() == 20);
        assertEquals("消息6", text(row(0), R.id.community_chat_other_msg));
        pullDown();
        // The pull loads the remaining five earlier messages, making message 1 the first row and
        // message 25 the last at index 24.
        Backend.waitFor(() -> list().getAdapter().getItemCount() == 25);
        assertEquals("消息1", text(row(0), R.id.community_chat_other_msg));
        assertEquals("消息25", text(row(24), R.id.community_chat_other_msg));
    }

    @Test
    public void pickedImageIsUploadedWithProgressAndShown() throws Exception {
        start(0, true);
        signIn();
        open();
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // 100000 bytes of filler give the upload enough data to report progress in steps.
        out.write(new byte[100000]);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Posts the picked paths under the module name and the image-selected action, the same
        // event the image picker posts.
        EventUtil.getInstance().post("community1", Bimp.imageSelectedAction, picked);
        // The chat asked to start the upload service; Robolectric only records that request.
        Intent upload = shadowOf(BaseApplication.getInstance()).getNextStartedService();
        // The recorded intent is run by hand, creating the service and passing it the start
        // command.
        Robolectric.buildService(FileUploadService.class, upload).create().startCommand(0, 1);
        Backend.waitForIdle();
        ProgressBar bar = (ProgressBar) chat.findViewById(R.id.send_pressbar);
        assertEquals(View.GONE, bar.getVisibility());
        // The bar is hidden after the upload, yet its last progress lies strictly between 0 and
        // 100.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);

        pullDown();
        // The pull loads the uploaded image as the only message.
        Backend.waitFor(() -> list().getAdapter().getItemCount() == 1);
        View mine = row(0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.community_chat_other_image).getVisibility());
        // An image message shows the image view and hides the text bubble.
        assertEquals(View.GONE, mine.findViewById(R.id.community_chat_other_msg_layout).getVisibility());
    }

    @Test
    public void followingAndUnfriendingReportSuccess() throws Exception {
        start(0, true);
        signIn();
        open();
        // The chat activity is passed as the context; the null last argument means no callback.
        CommunityAttentionUtil.addAttention(chat, api(), "2", null);
        Backend.waitForIdle();
        assertEquals("关注成功", toast());
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "2");
        CommunityAttentionUtil.removeFriend(chat, api(), params, null);
        Backend.waitForIdle();
        assertEquals("解除好友成功", toast());
        // Pausing and resuming makes the chat check the friend link again; the friendship was just
        // removed, so the non-friend layout reappears.
        controller.pause().resume();
        Backend.waitForIdle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_friend_layout).getVisibility());
    }

    @Test
    public void refusedAttentionCallsToastTheServersMessage() throws Exception {
        // Users 1 and 2 are neither friends nor following each other, so the server refuses both
        // calls below.
        start(0, false);
        signIn();
        // The application context is enough here; these calls show their toasts without an
        // activity.
        BaseApplication app = BaseApplication.getInstance();
        CommunityAttentionUtil.removeAttention(app, api(), "2", null);
        Backend.waitForIdle();
        // The toast shows the server's refusal message rather than a local one.
        assertEquals("还没有关注", toast());
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "2");
        CommunityAttentionUtil.removeFriend(app, api(), params, null);
        Backend.waitForIdle();
        assertEquals("你们还不是好友", toast());
    }

    @Test
    public void signedOutTheServerRefusesAndNothingIsListed() throws Exception {
        // No signIn, so the chat's requests carry no token and the server refuses them.
        start(3, true);
        open();
        // The server's refusal is shown as a toast.
        assertEquals("用户未登录", toast());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_friend_layout).getVisibility());
        pullDown();
        Backend.waitForIdle();
        // Even after a pull, a refused load leaves the list empty.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void takingAPhotoStartsTheCaptureIntent() throws Exception {
        start(0, true);
        signIn();
        open();
        // The image button opens a choice dialog; item 0 is the camera option.
        chat.findViewById(R.id.show_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent capture = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry an output location for the photo.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void failedPollsLeaveNoPollerRunningAfterTheScreenCloses() throws Exception {
        start(0, true);
        signIn();
        // The server is stopped before the chat opens, so every poll the chat starts fails.
        backend.server.stop();
        open();
        // Twenty main-looper idles about 20 ms apart give the polling roughly 400 ms to run and
        // fail.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        controller.pause().stop().destroy();
        // Nulled so tearDown does not destroy the activity a second time.
        controller = null;
        // Gives pool threads time to wind down before they are checked.
        Thread.sleep(200);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread's name is the failure message; a thread still alive whose name starts
            // with the fixed-rate pool prefix fails the test.
            assertTrue(thread.getName(), !thread.isAlive() || !thread.getName().startsWith("ThreadPoolUtil-fixed-rate"));
        }
    }
}
