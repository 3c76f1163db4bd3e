/*
 * Holds one forum board entry as plain state, with one getter and one setter per field. The class
 * makes no decision itself, so the fid and is_open_outlink rules in its class comment are applied
 * by whatever code reads it.
 */
package com.zenbefen.android.factory.bean;

/**
 * 论坛版块：fid 为 "0" 的是二级栏目（打开论坛页的该栏目），其余打开版块详情；
 * is_open_outlink 为 "1" 时打开外链 outLink
 */
public class CommunityBBSBean {
    private String id;
    private String fid;
    private String title;
    private ImageData picUrl;
    /**
     * The post count is kept as the string received, so parse it before any arithmetic or
     * comparison.
     */
    private String all_post_num;
    private String is_open_outlink;
    /**
     * Only meaningful when is_open_outlink is "1", per the class comment; otherwise it may be
     * null.
     */
    private String outLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageData getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(ImageData picUrl) {
        this.picUrl = picUrl;
    }

    public String getAll_post_num() {
        return all_post_num;
    }

    public void setAll_post_num(String all_post_num) {
        this.all_post_num = all_post_num;
    }

    public String getIs_open_outlink() {
        return is_open_outlink;
    }

    public void setIs_open_outlink(String is_open_outlink) {
        this.is_open_outlink = is_open_outlink;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
