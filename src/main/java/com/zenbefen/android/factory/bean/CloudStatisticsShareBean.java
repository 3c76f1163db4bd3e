/*
 * Plain carrier for one cloud-statistics event. It names where the event happened (site, module,
 * column) and what it concerns (content ids, title, publish time, type). The numeric values are
 * carried as strings. Every field has both a getter and a setter except stsatis_sign, which only
 * has a setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 云统计事件的内容：站点、栏目、内容标识与事件数据
 */
public class CloudStatisticsShareBean {
    private String id;
    private String site_id;
    private String bundle_id;
    private String module_id;
    private String column_id;
    private String column_name;
    private String content_id;
    private String content_fromid;
    private String title;
    private String publish_time;
    /** CloudContentType 的名称，或 "default" */
    private String content_type;
    /** 时长（秒）等事件数值 */
    private String data_num;
    /**
     * A string like the other numeric values; nothing in this class parses it.
     */
    private String praise_num;
    /** 统计标识，如 live */
    private String stsatis_sign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getData_num() {
        return data_num;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * The only field with a setter and no getter here.
     */
    public void setStsatis_sign(String stsatis_sign) {
        this.stsatis_sign = stsatis_sign;
    }
}
