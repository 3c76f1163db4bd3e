/*
 * Lists keys for the community feature: five short section names, followed by forum API keys that
 * all start with "bbs_". The constant name usually spells its value in upper case, but not always,
 * so search by the value.
 */
package com.zenbefen.android.factory.constants;

public class CommunityApi {

    /**
     * Short section names with no prefix; they do not share the form of the bbs_ keys below.
     */
    public final static String COMMUNITY = "community";
    public final static String LIFE = "life";
    public final static String HOTSHOT = "hotshot";
    public final static String MINE = "mine";
    public final static String MESSAGE = "message";


    /**
     * Most values match their constant names lower-cased, but many keep inner capitals, such as
     * "bbs_care_careForum" and "bbs_post_postFilter". Key matching is case-sensitive, so the exact
     * spelling matters.
     */
    public static final String BBS_INDEX = "bbs_index";
    public static final String BBS_INDEX_FORUM = "bbs_index_forum";
    public static final String BBS_INDEX_SLIDE = "bbs_index_slide";
    public static final String BBS_POST_DETAIL = "bbs_post_detail";
    public static final String BBS_CARE_CAREFORUM = "bbs_care_careForum";
    public static final String BBS_CARE_CARE = "bbs_care_care";
    public static final String BBS_CARE_SHOWFANS = "bbs_care_showFans";
    public static final String BBS_CARE_CARES = "bbs_care_cares";
    public static final String BBS_CARE_DELETECARE = "bbs_care_deleteCare";
    public static final String BBS_FORUM_FOR_POST = "bbs_forum_for_post";
    public static final String BBS_FORUM_INDEX = "bbs_forum_index";
    public static final String BBS_POST_POSTFILTER = "bbs_post_postFilter";
    public static final String BBS_FORUM_DETAIL = "bbs_forum_detail";
    public static final String BBS_POST_CREATE = "bbs_post_create";
    /**
     * Keeps capitals inside the value ("ManageForums"), although the constant name is all upper
     * case.
     */
    public static final String BBS_FORUM_MANAGEFORUMS = "bbs_forum_ManageForums";
    public static final String BBS_CONFIGSET = "bbs_configSet";
    public static final String BBS_POST_UPDATE = "bbs_post_update";
    /**
     * The value leaves out the "POST_" part of the constant name and reads "bbs_post_update_type".
     */
    public static final String BBS_POST_UPDATE_POST_TYPE = "bbs_post_update_type";
    public static final String BBS_COMPLAIN_GETCOMPLAIN = "bbs_complain_getComplain";
    public static final String BBS_COMPLAIN_MANAGER = "bbs_complain_manager";
    public static final String BBS_COMPLAIN_GETCOMPLAININFO = "bbs_complain_getComplainInfo";
    public static final String BBS_POST_PRAISE = "bbs_post_praise";
    public static final String BBS_MANAGER_COMPAININFO = "bbs_manager_compainInfo";
    public static final String BBS_MANAGER_REPLYCOMPLAIN = "bbs_manager_replycomplain";
    public static final String BBS_NOTICE_ALLCOUNT = "bbs_notice_allcount";
    public static final String BBS_ANNOUNCEMENT_SHOW = "bbs_announcement_show";
    public static final String BBS_NOTICE_SHOW = "bbs_notice_show";
    public static final String BBS_TYPE_LIST = "bbs_type_list";
    public static final String BBS_POST_INDEX_MANAGE = "bbs_post_index_manage";
    public static final String BBS_GET_USER = "bbs_get_user";
    public static final String BBS_MANAGER_COMPLAIN_USER = "bbs_manager_complain_user";
    public static final String BBS_POST_INDEX = "bbs_post_index";
    public static final String BBS_RECORD_RECORDLIST = "bbs_record_recordlist";
    public static final String BBS_SILENCED_DELSILENCED = "bbs_silenced_delsilenced";
    public static final String BBS_SILENCED_GETSILENCED = "bbs_silenced_getsilenced";
    public static final String BBS_OTHERHOME_INDEX = "bbs_otherhome_index";
    
    //私信
    public static final String getMyFriendsList = "bbs_getMyFriendsList";
    /**
     * From here on, the private-message keys use camelCase constant names, and each value is that
     * name with "bbs_" in front.
     */
    public static final String messageList ="bbs_messageList";
    public static final String deleteApply ="bbs_deleteApply";
    public static final String pushMessage = "bbs_pushMessage";
    public static final String applyList = "bbs_applyList";
    public static final String friendVerify = "bbs_friendVerify";
    public static final String processApply = "bbs_processApply";
    public static final String removeRelation = "bbs_removeRelation";
    public static final String applyFriend = "bbs_applyFriend";
    public static final String messageNoticeList = "bbs_messageNoticeList";
}
