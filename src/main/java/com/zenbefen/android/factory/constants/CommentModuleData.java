/*
 * Adds the comment component's configuration keys and style names to the ones inherited from
 * ModuleData.
 */
package com.zenbefen.android.factory.constants;

public class CommentModuleData extends ModuleData {


    /**
     * 是否需要删除功能
     */
    public static final String showDeleteFunction = "attrs/showDeleteFunction";
    /**
     * 是否显示评论楼层
     */
    public static final String showCommentFloor = "attrs/showCommentFloor";
    /**
     * json key
     */
    public static final String comment_zanNeedLogin = "attrs/zanNeedLogin";
    /**
     * These keys sit directly under "attrs/" with no component segment, unlike the slider keys.
     */
    public static final String comment_should_restore = "attrs/comment_should_restore";
    public static final String comment_isExistReport = "attrs/isExistReport";
    public static final String comment_should_vote = "attrs/comment_should_vote";
    /**
     * 评论样式
     */
    public final static String commentStyle = "attrs/commentStyle";
    /**
     * Unlike commentStyle, the four style names carry no "attrs/" path, so they are not lookup
     * keys of that form.
     */
    public final static String commentStyle1 = "CompCommentStyle1";
    public final static String commentStyle2 = "CompCommentStyle2";
    public final static String commentStyle3 = "CompCommentStyle3";
    public final static String commentStyle4 = "CompCommentStyle4";

    public static final String columnListStatusBarStyle = "attrs/columnListStatusBarStyle";
}
