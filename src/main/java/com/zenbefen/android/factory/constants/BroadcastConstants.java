/*
 * Defines the action strings for the sign event and the live-interaction upload events. The upload
 * actions share the "EVENTBUS_ACTION_" prefix, while the sign action is "bbs_sign". A sender and
 * its receiver must use exactly the same string for an event to arrive.
 */
package com.zenbefen.android.factory.constants;

public class BroadcastConstants {

    /**
     * 签到广播
     */
    public static final String ACTION_SIGN="bbs_sign";
    /**
     * 直播互动：开始上传了
     */
    public static final String ACTION_UPLOAD_START="EVENTBUS_ACTION_UPLOAD_START";
    /**
     * 直播互动：上传成功了
     */
    public static final String ACTION_UPLOAD_SUCCESS="EVENTBUS_ACTION_UPLOAD_SUCCESS";
    /**
     * 直播互动：上传失败了
     */
    public static final String ACTION_UPLOAD_FAIL="EVENTBUS_ACTION_UPLOAD_FAIL";
    /**
     * 直播互动：上传成功后告诉刷新
     */
    public static final String ACTION_SUCCESS_REFRESH="EVENTBUS_ACTION_SUCCESS_REFRESH";
    /**
     * 直播互动：上传成功后告诉本人finish
     */
    public static final String ACTION_SUCCESS_FINISH="EVENTBUS_ACTION_SUCCESS_FINISH_PAGE";
    /**
     * 直播互动：上传进度
     */
    public static final String ACTION_UPLOAD_RATE="EVENTBUS_ACTION_UPLOAD_RATE";
}
