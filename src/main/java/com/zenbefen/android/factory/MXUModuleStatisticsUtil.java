/*
 * Sends statistics messages to a server over a WebSocket and keeps the ones that fail in a local
 * database table, replaying them when the connection opens. connect() takes the URL from
 * Variable.SOCKETSTATISTICURL, replaces any running WsManager, and attaches the shared
 * wsStatusListener. disconnect() stops the manager and releases the scheduled ping task held in
 * future. Text messages from the server that carry a "k" field set the interval of that ping task.
 * sendEvent only sends while the manager reports a live connection, so a message sent while
 * disconnected is neither sent nor stored.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONObject;

public class MXUModuleStatisticsUtil {
    private WsManager wsManager;
    private Context mContext;
    private String socketUrl;

    private Future<String> future;
    private static final String TAG = "MXUModuleStatisticsUtil";

    public MXUModuleStatisticsUtil(Context context) {
        this.mContext = context;
    }

    private static MXUModuleStatisticsUtil mInstance;

    /**
     * The singleton keeps the context from the first call; the context passed on later calls is
     * ignored.
     */
    public synchronized static MXUModuleStatisticsUtil getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new MXUModuleStatisticsUtil(context);
        }
        return mInstance;
    }


    public void connect() {
        LogUtil.d(TAG, "开始连线..." + Variable.SOCKETSTATISTICURL);
        socketUrl = Variable.SOCKETSTATISTICURL;
        // The URL must be non-empty and contain "ws" somewhere. Otherwise connect only logs and
        // returns, and any manager that is already running is left as it is.
        if (TextUtils.isEmpty(socketUrl) || !socketUrl.contains("ws")) {
            LogUtil.e(TAG, "请填写 websocket 有效地址！");
            return;
        }
        // The old manager is stopped before a new one is built, so two connections never report to
        // the same listener at once.
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        // The OkHttp client sends a protocol-level ping every 5 seconds and retries failed
        // connections, while needReconnect lets WsManager reconnect by itself.
        wsManager = new WsManager.Builder(mContext)
                .client(new OkHttpClient().newBuilder()
                        .pingInterval(5, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build())
                .needReconnect(true)
                .wsUrl(socketUrl)
                .build();
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
    }


    public void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        // The future field is released but not cleared, so a second disconnect passes the same
        // task to releaseThreadPool again.
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
    }

    // Public: ModuleStatisticsUtil invokes it by reflection, which cannot reach a private method.
    public boolean sendEvent(String statisticMessage) {
        return sendEvent(statisticMessage, true);
    }

    private boolean sendEvent(String statisticMessage, boolean isSaveFailed) {
        boolean isSend = false;
        // Read once: disconnect or connect on another thread may null the field meanwhile.
        WsManager manager = wsManager;
        // All three conditions must hold; if any fails, the method returns false without saving
        // the message.
        if (!TextUtils.isEmpty(Variable.SOCKETSTATISTICURL) && manager != null && manager.isWsConnected()) {
            LogUtil.d(TAG, "sendEvent");
            isSend = manager.sendMessage(statisticMessage);
            if (!isSend && isSaveFailed) { //保存失败的消息记录
                StatisticsDBBean dbBean = new StatisticsDBBean();
                // The millisecond timestamp string is the key that sendDBAllMessage later deletes
                // by.
                dbBean.setSavetime("" + System.currentTimeMillis());
                dbBean.setMessage(statisticMessage);
                Util.getFinalDb().save(dbBean);
            }
        }
        return isSend;
    }


    private void sendDBAllMessage() {
        // Each stored row is resent with isSaveFailed false, so a failed replay leaves its row in
        // place and does not add a duplicate row.
        List<StatisticsDBBean> dbBeans = Util.getFinalDb().findAll(StatisticsDBBean.class);
        if (dbBeans != null && dbBeans.size() > 0) {
            LogUtil.d(TAG, "数据库数据 :" + dbBeans.size());
            for (int i = 0; i < dbBeans.size(); i++) {
                String statisticMessage = dbBeans.get(i).getMessage();
                boolean isSend = sendEvent(statisticMessage, false);
                if (isSend) {  //如果发送成功，删除本地数据，发送失败，不操作
                    String time = dbBeans.get(i).getSavetime();
                    // The delete matches on savetime alone, so rows saved in the same millisecond
                    // are all removed together.
                    Util.getFinalDb().deleteByWhere(StatisticsDBBean.class, "savetime='" + time + "'");
                }
            }
        }
    }

    /**
     * 解析后台返回Ping间隔
     */
    private void scheduledPingBack(String pingTime) {
        try {
            JSONObject obj = new JSONObject(pingTime);
            // "k" must be present and non-empty, and getInt throws if it is not numeric; the catch
            // below then logs the error and leaves the old task running. For example, {"k":30}
            // passes 30 * 1000 = 30000 to executeScheduledThread.
            if (obj.has("k")) {
                String time = obj.optString("k");
                if (!TextUtils.isEmpty(time)) {
                    int interval = obj.getInt("k");
                    LogUtil.d(TAG, "WsManager-----Ping间隔：" + interval);
                    // Every message carrying "k" replaces future, after releasing the earlier task.
                    ThreadPoolUtil.releaseThreadPool(future);
                    future = ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            StringBuilder builder = new StringBuilder();
                            builder.append("{")
                                    .append(JsonUtil.object2json("a"))
                                    .append(":")
                                    .append(JsonUtil.object2json("p"))
                                    .append("}");
                            // Pings are sent with isSaveFailed false, so a failed ping is never
                            // written to the database.
                            sendEvent(builder.toString(), false);
                            LogUtil.d(TAG, "WsManager-----Ping");
                        }
                    }, interval * 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * onOpen replays stored messages and onMessage(String) feeds the ping interval parser; the
     * other callbacks only log.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            LogUtil.d(TAG, "WsManager-----服务器连接成功");
            sendDBAllMessage();
        }

        @Override
        public void onMessage(String text) {
            LogUtil.d(TAG, "WsManager-----服务器接收新消息" + text);
            scheduledPingBack(text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            LogUtil.d(TAG, "WsManager-----服务器接收新消息bytes");
        }

        @Override
        public void onReconnect() {
            LogUtil.d(TAG, "WsManager-----服务器重连接中");
        }

        @Override
        public void onClosing(int code, String reason) {
            LogUtil.d(TAG, "WsManager-----服务器连接关闭中");
        }

        @Override
        public void onClosed(int code, String reason) {
            LogUtil.d(TAG, "WsManager-----服务器连接已关闭");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            LogUtil.d(TAG, "WsManager-----服务器连接失败");
        }
    };
}
