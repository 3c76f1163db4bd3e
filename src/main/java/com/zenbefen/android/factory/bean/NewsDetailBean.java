/*
 * Identifies one article by its id and by where it lives (bundle, module, column), along with its
 * title. PhotosBean extends it for galleries.
 */
package com.zenbefen.android.factory.bean;

/**
 * 新闻详情：稿件 id、来源 id、所属应用/模块/栏目与标题
 */
public class NewsDetailBean {
    private String id;
    private String content_fromid;
    /**
     * All ids here are strings, so compare them with equals rather than as numbers, and expect
     * null when a field is missing.
     */
    private String bundle_id;
    private String module_id;
    /**
     * The column scope, alongside bundle_id and module_id; all three are needed to place the
     * article.
     */
    private String column_id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
