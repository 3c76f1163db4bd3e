/*
 * Holds one community post as parsed from the server. Text, flags and counts are all strings, and
 * pictures are ImageData objects that carry a URL plus a size. The bean makes no decisions itself;
 * css_id, is_activity and the three "1" flags are read elsewhere to choose the layout and badges.
 * A post can carry several pictures at once (avatar, images, index_pic, videoImg), and each of
 * them is null until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 社区帖子：标题、所属版块、作者、图片与语音；css_id 选列表样式，is_activity 为 1/2 时是活动/投票帖
 * <p>
 * is_top / is_hot / is_essence 为 "1" 时分别是置顶、热帖、精华帖
 */
public class CommunityDataBean {
    private String id;
    private String title;
    /**
     * Kept as the raw code string; nothing here maps it to a layout or checks its value.
     */
    private String css_id;
    /**
     * Per the class comment, any value other than "1" or "2", including null, marks an ordinary
     * post.
     */
    private String is_activity;
    private String forum_id;
    private String forum_title;
    private ImageData avatar;
    /**
     * Each flag is a separate field, so a post can be pinned, hot and essence at the same time.
     */
    private String is_top;
    private String is_hot;
    private String is_essence;
    private String comment_num;
    /**
     * Declared as ArrayList, so callers can index it directly. pics_num is a separate string and
     * is not derived from this list's size.
     */
    private ArrayList<ImageData> images;
    private String pics_num;
    private ImageData index_pic;
    private ImageData videoImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_title() {
        return forum_title;
    }

    public void setForum_title(String forum_title) {
        this.forum_title = forum_title;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_essence() {
        return is_essence;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public String getPics_num() {
        return pics_num;
    }

    public void setPics_num(String pics_num) {
        this.pics_num = pics_num;
    }

    public ImageData getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(ImageData index_pic) {
        this.index_pic = index_pic;
    }

    public ImageData getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageData videoImg) {
        this.videoImg = videoImg;
    }

}
