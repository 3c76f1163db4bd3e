/*
 * Shows a one-to-one chat with the user whose id and nickname arrive in the launch bundle, and
 * sends that user text, voice and image messages. onCreate binds the views and starts a timer
 * whose background runs post to mHandler, which calls request() on the main thread; request()
 * sends the newest message id it holds and appends what comes back, while onLoadMore sends the
 * oldest id and adds history. Messages are sent through CommunityChatSendUtil, and upload progress
 * comes back as a broadcast to MyUploadReceiver, which drives the progress bar. Each resume
 * re-checks friendship; isFriend decides whether voice mode can be entered, and onDestroy removes
 * handler messages, unregisters the event bus and receiver and releases the timer.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityChatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.fileupload.FileUploadServiceReceiver;
import com.zenbefen.android.factory.fileupload.UploadTask;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityAttentionUtil;
import com.zenbefen.android.factory.util.CommunityBackgroundUtil;
import com.zenbefen.android.factory.util.CommunityChatSendUtil;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.RecordImageViewWXStyle;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecyclerDataLoadListener so that chatRecycler, which is given this activity through
 * setListLoadCall, calls onLoadMore when older messages are pulled in.
 */
public class CommunityChatActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    // 刷新，初始化状态为刷新
    private final static int REFRESH_STATE = 0x00001;
    // 加载更多
    private final static int LOADMORE_STATE = 0x00002;
    private RecyclerViewLayout chatRecycler;
    private EditText inputEt;
    private LinearLayout inputLayout;
    private TextView show_btn;
    private CommunityChatAdapter mAdapter;
    private int state = REFRESH_STATE;

    /**
     * Id of the chat partner from the launch bundle; sent as user_id in every list request and set
     * on every UploadTask this activity builds.
     */
    private String user_id;
    private String user_name;

    private ImageView replyAudio;
    private RecordImageViewWXStyle recordBtn;
    private TextView notFriendText;
    /**
     * Stays false until a touch on the record button finds the permission granted; after that the
     * touch listener skips the check.
     */
    private boolean hasAudioPermission = false;
    /**
     * Directory for recordings, created in init() if absent; each recording's save path is built
     * inside it.
     */
    private File dir;
    /**
     * Length of the last recording in milliseconds, stored as text by onFinish and turned into
     * seconds in sendAudio().
     */
    private String duration;
    /**
     * True while the record button is shown in place of the text field; flipped by the replyAudio
     * toggle.
     */
    private boolean isRecord = false;
    private RelativeLayout chatFriendLayout;
    private TextView chat_join_friend;

    /**
     * Every message, whatever its content, triggers one request() on the main thread; onDestroy
     * clears pending messages so none fire after the activity is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            request();
        }
    };
    private ImageView showImg;
    private CommunityChatSendUtil chatSendUtil;
    private List<String> imgList;
    private MyUploadReceiver uploadReceiver;
    private ProgressBar sendPressbar;
    /**
     * False until friendVerify returns is_friend equal to "1"; while false the add-friend bar
     * shows and voice mode cannot be entered.
     */
    private boolean isFriend;
    /**
     * Handle of the repeating poll, kept so onDestroy can release it.
     */
    private ScheduledExecutorService pollTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_chat_layout);
        user_id = bundle.getString("user_id");
        user_name = bundle.getString("nickname");
        // The action bar title is replaced only when a nickname was passed; otherwise it keeps its
        // default.
        if (!TextUtils.isEmpty(user_name)) {
            actionBar.setTitle(user_name);
        }
        // Registering on the event bus lets onEventMainThread receive the image list picked by the
        // image selector.
        EventUtil.getInstance().register(this);
        assignViews();
        // Polling starts after assignViews because request() reads mAdapter, which must exist
        // before the first poll reaches it.
        startPolling();
    }

    private void assignViews() {
        chatFriendLayout = (RelativeLayout) findViewById(R.id.chat_friend_layout);
        notFriendText = (TextView) findViewById(R.id.chat_text_1);
        chatRecycler = (RecyclerViewLayout) findViewById(R.id.chat_recycler);
        chatRecycler.setListLoadCall(this);
        mAdapter = new CommunityChatAdapter(mContext, sign);
        chatRecycler.setAdapter(mAdapter);
        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        replyAudio = (ImageView) findViewById(R.id.reply_audio);
        inputEt = (EditText) findViewById(R.id.input_et);
        recordBtn = (RecordImageViewWXStyle) findViewById(R.id.record_btn);
        sendPressbar = (ProgressBar) findViewById(R.id.send_pressbar);
        showImg = (ImageView) findViewById(R.id.show_img);
        show_btn = (TextView) findViewById(R.id.show_btn);
        chat_join_friend = (TextView) findViewById(R.id.chat_join_friend);
        // init() needs recordBtn, found just above, to set its first save path, so it must run
        // after the findViewById calls.
        init();
        chatSendUtil = new CommunityChatSendUtil(mContext, 0);
        chatRecycler.showSuccess();
        // The send button's background is a solid rounded shape in the configured colour scheme,
        // falling back to white, with 5dp corners.
        show_btn.setBackgroundDrawable(CommunityBackgroundUtil.getSolidRoundDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/colorScheme", "#ffffff"), Util.toDip(5)));
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume, so the friend state is refreshed when the user comes back, for
        // example from the friend-validation screen opened by chat_join_friend.
        CommunityAttentionUtil.friendVerify(mContext, api_data, user_id, new CommunityAttentionUtil.ICommunityListener() {
            @Override
            public void goNext(String t) {
                // An empty reply or unparseable JSON leaves isFriend and the add-friend bar as
                // they were.
                if (!Util.isEmpty(t)) {
                    try {
                        JSONObject valuesJson = new JSONObject(t);
                        String is_friend = JsonUtil.parseJsonBykey(valuesJson, "is_friend");
                        // Only the exact string "1" counts as a friend; any other value, or a
                        // missing key, shows the add-friend bar and sets its button background.
                        if ("1".equals(is_friend)) {
                            isFriend = true;
                            Util.setVisibility(chatFriendLayout, View.GONE);
                        } else {
                            isFriend = false;
                            Util.setVisibility(chatFriendLayout, View.VISIBLE);
                            chat_join_friend.setBackgroundDrawable(CommunityBackgroundUtil.getSolidRoundDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                                    "attrs/colorScheme", "#ffffff"), Util.toDip(5)));
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }

    private void init() {
        uploadReceiver = new MyUploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenbefen.android.factory.upload.broadcast");
        // Registered on mContext; onDestroy unregisters it through the receiver's own unregister
        // method.
        mContext.registerReceiver(uploadReceiver, filter);
        dir = new File(StorageUtils.getPath(mContext.getApplicationContext()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The save path is named from the current time in milliseconds, and is named anew after
        // each finished recording so a later one does not overwrite it.
        recordBtn.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
        recordBtn.setRecordType(3);
    }

    private void setListener() {
        // A path chosen through chatSendUtil becomes a one-image upload to bbs_pushMessage for
        // this user.
        chatSendUtil.setISelectListener(new CommunityChatSendUtil.ISelectListener() {
            @Override
            public void next(String path) {
                String url = ConfigureUtils.getUrl(api_data, "bbs_pushMessage");
                UploadTask task = new UploadTask();
                task.setUrl(url);
                task.setUser_id(user_id);
                List<String> imgPths = new ArrayList<>();
                imgPths.add(path);
                task.setImgList(imgPths);
                // No send listener is passed here, unlike text and audio, so the list is not
                // refreshed at once by sendMsgListener; the poll picks the message up.
                chatSendUtil.sendImageMsg(mContext, task);
            }
        });
        chat_join_friend.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", user_id);
                // Opens the friend-validation screen for the chat partner by passing user_id in a
                // new bundle.
                Go2Util.startDetailActivity(mContext, sign, "CommunityFriendValidate", null, bundle);
            }
        });
        replyAudio.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The keyboard is hidden first so it does not stay open over the record button.
                Util.hideSoftInput(inputEt);
                // Leaving voice mode is always allowed; entering it is refused with a toast unless
                // isFriend is true.
                if (isRecord) {
                    isRecord = false;
                    Util.setVisibility(recordBtn, View.GONE);
                    Util.setVisibility(inputEt, View.VISIBLE);
                    ThemeUtil.setImageResource(mContext, replyAudio, R.drawable.community_chat_audio);
                } else {
                    if (!isFriend) {
                        showToast("请添加对方为好友");
                        return;
                    }
                    isRecord = true;
                    Util.setVisibility(recordBtn, View.VISIBLE);
                    Util.setVisibility(inputEt, View.GONE);
                    ThemeUtil.setImageResource(mContext, replyAudio, R.drawable.community_chat_keyroad);
                }
            }
        });
        recordBtn.setOnStateChangedListener(new RecordImageViewWXStyle.OnStateChangedListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMove(boolean isOnImageView) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish(String audioPath, long time) {
                // An empty path means nothing was recorded, so nothing is sent and the save path
                // is kept for the next attempt.
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                // The path is handed to sendAudio() through the static CameraConfig.audio_url, and
                // time is the recording length in milliseconds.
                CameraConfig.audio_url = audioPath;
                duration = time + "";
                sendAudio();
                // A new time-based file name is set so the next recording does not reuse the file
                // just sent.
                recordBtn.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
            }
        });
        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The check runs only while permission is not yet known to be granted; if it is
                // still missing, the button is reset and a permission request with code 1 is made.
                if (!hasAudioPermission) {
                    if (!PermissionUtil.Audio(mActivity)) {
                        recordBtn.reset();
                        hasAudioPermission = false;
                        PermissionUtil.AudioPermission(mActivity, 1);
                    } else {
                        hasAudioPermission = true;
                    }
                }
                // Returning false lets recordBtn handle the touch itself, so recording still
                // starts after the check.
                return false;
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the send button and hides the image button; clearing the
                // field swaps them back.
                if (null != s && s.length() > 0) {
                    Util.setVisibility(show_btn, View.VISIBLE);
                    Util.setVisibility(showImg, View.GONE);
                } else {
                    Util.setVisibility(show_btn, View.GONE);
                    Util.setVisibility(showImg, View.VISIBLE);
                }
            }
        });
        show_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sendMessage();
            }
        });
        showImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The progress bar is shown before picking images; MyUploadReceiver hides it when
                // progress reaches 0 or 100 or the upload completes.
                Util.setVisibility(sendPressbar, View.VISIBLE);
                chatSendUtil.selectImages(mActivity);
            }
        });
    }

    private void startPolling() {
        // The runnable passed with 15000 only posts a message; the work happens in mHandler on the
        // main thread.
        pollTimer = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so request(), which reads the adapter, is handed to
                // the main thread through mHandler.
                mHandler.sendEmptyMessage(0);
            }
        }, 15000);
    }

    private void request() {
        // Called from the poll, from the load-more error retry and after each text or audio send
        // through sendMsgListener.
        String url = ConfigureUtils.getUrl(api_data, "bbs_messageList");
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_id", user_id);
        // With an empty adapter only user_id is sent, asking for the first page; otherwise the
        // newest message id is sent with get_type "2" and the results are appended at the end.
        if (mAdapter.getAdapterItemCount() > 0) {
            param.put("message_id", mAdapter.getNewestMessageId());
            param.put("get_type", "2");
        }
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // The reply goes through getValidDataStyle2, while onLoadMore uses
                // getHogeValidData; both paths then read the "data" key.
                String data = ValidateHelper.getValidDataStyle2(mContext, content);
                try {
                    if (!Util.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        if (!Util.isEmpty(data)) {
                            ArrayList<CommunityChatBean> dataList = CommunityJsonParse.getMessageList(data);
                            // A null or empty list leaves the adapter unchanged and does not
                            // scroll.
                            if (null != dataList && dataList.size() > 0) {
                                mAdapter.appendData(dataList);
                                // Scrolls to the last item: with 20 messages in the adapter after
                                // appending, position 19.
                                chatRecycler.getRecyclerview().smoothScrollToPosition(mAdapter.getAdapterItemCount() - 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                // A failed poll is retried by the running schedule's next run; starting another
                // schedule here, which runs at once, would leave one more poller per failure.
            }
        }, param);

    }

    @Override
    public void onLoadMore(RecyclerListener listener, boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "bbs_messageList");
        HashMap<String, Object> param = new HashMap<>();
        param.put("user_id", user_id);
        if (mAdapter.getAdapterItemCount() > 0) {
            param.put("message_id", mAdapter.getOldestMessageId());
            param.put("get_type", "1");
        }
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // The refresh indicator is stopped first, so it ends even if the reply is empty or
                // fails to parse.
                chatRecycler.stopRefresh();
                String data = ValidateHelper.getHogeValidData(mContext, content);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        data = JsonUtil.parseJsonBykey(jsonObject, "data");
                        if (!Util.isEmpty(data)) {
                            ArrayList<CommunityChatBean> dataList = CommunityJsonParse.getMessageList(data);
                            if (null != dataList && dataList.size() > 0) {
                                // After adding history, the scroll goes to index size−1 of the
                                // returned batch: 10 older messages means position 9.
                                mAdapter.appendHistoryData(dataList);
                                chatRecycler.getRecyclerview().smoothScrollToPosition(dataList.size() - 1);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                chatRecycler.stopRefresh();
                // A failed history load schedules one request() through mHandler after 10 seconds;
                // that call fetches newer messages, not another page of history.
                mHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }, param);

    }

    private void sendAudio() {
        String url = ConfigureUtils.getUrl(api_data, "bbs_pushMessage");
        UploadTask task = new UploadTask();
        task.setUrl(url);
        task.setAudioFile(new File(CameraConfig.audio_url));
        task.setUser_id(user_id);
        // Integer division turns milliseconds into whole seconds: a 3750 ms recording is sent as
        // "3".
        task.setPub_time(Long.parseLong(duration) / 1000 + "");
        chatSendUtil.sendAudioMsg(mContext, task, sendMsgListener);
    }

    private void sendMessage() {
        // 获取输入框文字
        String content = inputEt.getText().toString();
        // 清空输入框文字
        inputEt.setText("");
        Util.setVisibility(show_btn, View.GONE);
        Util.setVisibility(showImg, View.VISIBLE);
        String url = ConfigureUtils.getUrl(api_data, "bbs_pushMessage");
        UploadTask task = new UploadTask();
        task.setUrl(url);
        task.setMessage(content);
        task.setUser_id(user_id);
        chatSendUtil.sendTextMsg(mContext, task, sendMsgListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by chatSendUtil, such as image selection, are passed on
        // to it to handle.
        chatSendUtil.getUploadResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only the image-selected action is handled; its object is cast unchecked to a list of
        // paths, and a null or empty list sends nothing.
        if (event != null && TextUtils.equals(Bimp.imageSelectedAction, event.action)) {
            imgList = (List<String>) event.object;
            if (imgList != null && imgList.size() > 0) {
                String url = ConfigureUtils.getUrl(api_data, "bbs_pushMessage");
                UploadTask task = new UploadTask();
                task.setUrl(url);
                task.setUser_id(user_id);
                task.setImgList(imgList);
                chatSendUtil.sendImageMsg(mContext, task);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
        if (uploadReceiver != null) {
            uploadReceiver.unregister(mContext);
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        // Stops the fixed-rate poll.
        if (pollTimer != null)
            ThreadPoolUtil.releaseThreadPool(pollTimer);
    }

    /**
     * Called after a text or audio send, so the sent message is fetched without waiting up to 15
     * seconds for the next poll.
     */
    private CommunityChatSendUtil.ISendMsgListener sendMsgListener = new CommunityChatSendUtil.ISendMsgListener() {
        @Override
        public void next() {
            // 发送后刷新消息列表
            request();
        }
    };

    /**
     * Inner class, so it can reach sendPressbar; registered in init() for the upload broadcast
     * action.
     */
    class MyUploadReceiver extends FileUploadServiceReceiver {
        @Override
        public void onProgress(UploadTask task, int progress) {
            // Only values strictly between 0 and 100 show the bar: 45 sets it to 45 and shows it,
            // while 0 or 100 hide it.
            if (progress > 0 && progress < 100) {
                sendPressbar.setProgress(progress);
                Util.setVisibility(sendPressbar, View.VISIBLE);
            } else {
                Util.setVisibility(sendPressbar, View.GONE);
            }
        }

        @Override
        public void onSuccess(UploadTask task, int index) {

        }

        @Override
        public void onError(UploadTask task, String errorMsg) {

        }

        @Override
        public void onCompleted(UploadTask task) {
            // The shared Bimp selection is cleared after each completed upload so old picks are
            // not carried into the next one.
            Bimp.clearContainer();
            Util.setVisibility(sendPressbar, View.GONE);
        }
    }
}
