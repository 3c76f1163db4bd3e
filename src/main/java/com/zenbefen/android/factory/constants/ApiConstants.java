/*
 * Names the server API and setting keys the app looks up, as string constants. Most values are
 * slash paths whose first segment is a group such as "publish", "comment", "scswitchapp" or
 * "cloudCollection"; the rest are single words. ColumnBarUtil passes the literal
 * "publish/content_update_notify", the same string as PUBLISH_CONTENT_UPDATE_NOTIFY, to
 * ConfigureUtils.getUrl with api_map. So these values are keys that ConfigureUtils resolves into
 * URLs.
 */
package com.zenbefen.android.factory.constants;

public class ApiConstants {

    public final static String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";//视频权限验证地址
    /**
     * These entries have no group segment, so they are looked up by a bare name.
     */
    public static final String USERAGENT_USERNAME = "useragent_username";
    public static final String YOUZAN_UA = "youzan_ua";
    public static final String APP_KEY = "appkey";
    public static final String APP_SECRIET = "appsecret";
    public static final String BASE_SET = "baseset";
    public static final String SYSTEM_SET = "systemset";
    public static final String BASE_UA = "useragent";
    public static final String ADD_COMMENT_URL = "comment/addComment_url"; //评论
    public static final String COMMENT_URL = "comment/comment_url"; //获取评论列表
    public static final String COMMENT_HOT_URL = "comment/comment_hot_url"; //获取热门评论列表
    public static final String COMMENT_VOTE_URL = "comment/comment_vote_url"; //点赞
    public static final String COMMENT_DEL = "comment/comment_del";//删除
    public static final String COMMENT_REPORT = "comment/comment_report";//举报
    public static final String REPORT_REASON = "publish/report_reason";//评论举报：举报信息
    public static final String REPORT_CREATE = "comment/report_create";//评论举报：举报
    /**
     * The RHH keys drop the "comment/" segment that COMMENT_HOT_URL and COMMENT_URL carry, so they
     * name different keys even where the suffix is the same.
     */
    public static final String RHH_COMMENT_HOT_URL = "comment_hot_url"; //v5获取热门评论列表
    public static final String RHH_COMMENT_URL = "comment_url"; //V5获取最新评论列表
    /**
     * Holds the same string as COMMENT_VOTE_URL, so either constant reaches the same key; editing
     * one leaves the other unchanged.
     */
    public static final String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url"; //点赞了
    public static final String RHH_RELATED_CONTENT_URL = "related_content_url"; //新闻缩略图
    public static final String RHH_DETAIL_URL = "detail_url"; //新闻内容
    /**
     * These two sit under "thirdparty/", the prefix also held by BaseSetConstants.THIRDPARTY. For
     * example, THIRDPARTY + "m2oApiKey/android_appid" gives the same key as ANDROID_APP_ID.
     */
    public static final String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";//过滤出第三方的android_appid
    public static final String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";//过滤出第三方的android_appkey
    public static final String COMMENT_LIVE_BARRAGE = "comment_live_barrage";
    public static final String COMMENT_CREATE_BARRAGE = "comment_barrage_create";
    public static final String COMMENT_GET_BARRAGE = "comment_get_barrage"; //获取弹幕
    public static final String m2oSC_custom_appid = "m2oSC_custom_appid";
    public static final String SHOW_PERCENT_COUNT = "show_percent_count"; //commen controller 是否设置七日的数据
    public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";
    public static final String PUBLISH_DETAIL_URL = "publish/detail_url";
    public final static String PUBLISH_CONTENT_URL  =  "publish/content_url";
    public final static String PUBLISH_CONTENTS = "publish/contents" ;
	public final static String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";
	public final static String PUBLISH_GETSLIDEINFO_URL = "publish/getSlideInfo_url";
	public final static String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";
	public final static String PUBLISH_COLUMN_URL = "publish/column_url";//栏目
	public final static String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";//栏目子数据
	/**
	 * ColumnBarUtil.requestNotification writes this same key out as a literal, so changing the
	 * value here alone does not change that request.
	 */
	public final static String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify"; // 更新栏目栏提醒数字接口（读取本地时间前后比较，返回更新了多少条数据）
    public final static String PUBLISH_CLICK_URL = "publish/click"; //文章点击量
    public static final String PUBLISH_GET_TREASURE_URL = "publish/get_treasure";//v5红包
    /**
     * Ends with a slash, so it works as a prefix: a name appended to it needs no separator of its
     * own.
     */
    public static final String USER_INFO = "userInfo/";  //用户中心

    //点赞
    public static final String PUBLISH_PRAISE = "publish/praise";
    public static final String PUBLISH_CANCEl_UP = "publish/cancel_up";
    public static final String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";
    public static final String PUBLISH_PRAISE_INFO = "publish/praise_info"; // 赞
    public static final String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";
    public static final String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";

    public static final String PUBLISH_MEMBER_VOD = "publish/m_member_svod";//数字酒店-会员剧场
    public static final String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";
    public static final String PUBLISH_ORDER_LIST = "publish/order_list";
    public static final String PUBLISH_CREATE_ORDER = "publish/create_order";
    public static final String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";
    public static final String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content"; //视频详情接口
    public static final String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection"; //视频详情 剧集选择
    public static final String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like"; //视频详情 猜你喜欢
    public static final String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";  //收藏
    public static final String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate"; //更新
    public static final String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete"; //删除

    public static final String PUBLISH_NEWS_DETAIL = "publish/news_detail"; //老版新闻详情接口

    //click
    public static final String androidLaunch = "scswitchapp/androidLaunch";
    public static final String androidPackage = "scswitchapp/androidPackage";
    public static final String androidLink = "scswitchapp/androidLink";
    public static final String appName = "scswitchapp/appName";
    //explore
    public static final String PUBLISH_SHORTCUT = "publish/shortcut";
    public static final String PUBLISH_WEB = "publish/web";
    public static final String PUBLISH_WEBUPDATE = "publish/web_update";
    //cloud_collection
    public static final String favoriteShow = "cloudCollection/favorite_show";
    public static final String favoriteCreate = "cloudCollection/favorite_create";
    public static final String favoriteDelete = "cloudCollection/favorite_delete";
    public static final String favoriteHas = "cloudCollection/favorite_has";

}
