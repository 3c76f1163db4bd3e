/*
 * One browse-history entry as stored in the local database, with content identifiers, title,
 * image, links, publish time and the moment it was saved.
 */
package com.zenbefen.android.factory.bean;

/**
 * 浏览历史的一条，存于本机数据库
 */
public class BrowseHistoryBean {
    /** 数据库行号 */
    private int _id;
    private String id;
    private String content_id;
    private String content_fromid;
    private String imgUrl;
    private String outlink;
    private String module_id;
    private String title;
    private String publish_time;
    private String content_url;
    /** 保存时刻（毫秒） */
    private long saveTime;

    public int get_id() {
        return _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
