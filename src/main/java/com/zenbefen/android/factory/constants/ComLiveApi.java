/*
 * Gathers keys for the live interaction feature, together with two mutable fields shared across
 * the app.
 */
package com.zenbefen.android.factory.constants;

public class ComLiveApi {
    /**
     * Not final, so any code can set it, and every reader sees the same process-wide value.
     */
    public static boolean LIVE_NOTICE_SHOW = false;//互动直播顶部的提示动画

    /**
     * Also mutable and shared; it stays 0 until some code assigns it.
     */
    public static int LIVE_NOTICE_NUM = 0;
    public static final String LIVE_IINTERACTIVE_NOTICE_NUM = "LIVE_IINTERACTIVE_NOTICE_NUM";
    public static final String LIVE_IINTERACTIVE_NOTICE_CLICK = "LIVE_IINTERACTIVE_NOTICE_CLICK";
    public static final String CHANNEL_CUR_TOPIC = "channel_curr_topic";
    public static final String CHANNEL_DETAIL = "channel_detail";
    public static final String live_interactive_new_notice = "live_interactive_new_notice";
    public static final String live_interactive_new_count = "live_interactive_new_count";
    public static final String GET_CHATROOM_MESSAGE = "get_chatroom_messages";
    public static final String GET_CHATROOM_MESSAGE_NEW = "get_chatroom_messages_new";
    public static final String LIVE_PRAISE = "live_praise";//点赞
    public static final String REPLAY_MESSAGE = "replay_message";//回顾
    public static final String PROGRAM = "program";//节目单


    /**
     * A full "attrs/CompLiveInteractive/" key, read from configuration in the same way as the
     * slider keys.
     */
    public static final String ColumnContent = "attrs/CompLiveInteractive/liveInteractiveColumnContent";

    /**
     * These style names carry no "attrs/" path, unlike ColumnContent above.
     */
    public final static String ComLiveInteractiveStyle1 = "CompLiveInteractiveStyle1";
    public final static String ComLiveInteractiveStyle2 = "CompLiveInteractiveStyle2";
}
