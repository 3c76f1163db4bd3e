/*
 * Uses one shape for both favorite sources. Local rows fill title, pic1, module_id and content_id
 * through setters. Cloud records also carry indexpic, data_id, the app/mod ids and extra, which
 * have getters only. Code reading a favorite must know which source it came from, because the
 * other source's fields stay null.
 */
package com.zenbefen.android.factory.bean;

/**
 * 一条收藏：本机收藏存于数据库（标题、索引图 pic1、模块、内容 id）；云收藏另带 indexpic、
 * app/mod 标识与附加信息 extra
 */
public class FavorBean {
    /** 数据库行号 */
    private int _id;
    private String title;
    private String pic1;
    private String module_id;
    private String content_id;
    private String outlink;
    /** 收藏与更新时刻，时间戳（秒或毫秒） */
    private String create_time;
    private String update_time;
    private String data_id;
    private String app_uniqueid;
    private String mod_uniqueid;
    /**
     * The cloud image, with its size; local rows use the plain pic1 URL instead.
     */
    private ImageData indexpic;
    private ExtraBean extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getData_id() {
        return data_id;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public ExtraBean getExtra() {
        return extra;
    }
}
