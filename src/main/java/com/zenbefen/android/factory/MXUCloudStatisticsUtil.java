/*
 * Process-wide singleton that keeps no socket of its own: connect, disconnect and sendEvent are
 * forwarded to the MXUModuleStatisticsUtil instance for the stored context.
 */
package com.zenbefen.android.factory;

import android.content.Context;

/**
 * 云统计的发送端，由 CloudStatisticsUtil 按类名加载。事件走统计 websocket
 * （Variable.SOCKETSTATISTICURL），与模块统计共用 MXUModuleStatisticsUtil 的连接。
 */
public class MXUCloudStatisticsUtil {
    private static MXUCloudStatisticsUtil mInstance;
    private final Context mContext;

    private MXUCloudStatisticsUtil(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is kept for the life of the singleton and later ones are ignored;
     * synchronized stops two threads from each creating an instance.
     */
    public synchronized static MXUCloudStatisticsUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MXUCloudStatisticsUtil(context);
        }
        return mInstance;
    }

    public void connect() {
        MXUModuleStatisticsUtil.getInstance(mContext).connect();
    }

    public void disconnect() {
        MXUModuleStatisticsUtil.getInstance(mContext).disconnect();
    }

    /** Sends only while the socket is connected, as MXUModuleStatisticsUtil does. */
    public boolean sendEvent(String event) {
        // Returns whatever the module util reports for this event.
        return MXUModuleStatisticsUtil.getInstance(mContext).sendEvent(event);
    }
}
