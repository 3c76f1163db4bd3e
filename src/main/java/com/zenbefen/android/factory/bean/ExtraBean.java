/*
 * Exposes getters only, so code outside the class cannot change a value after it is filled.
 */
package com.zenbefen.android.factory.bean;

/**
 * 云收藏的附加信息：标题、所属模块与外链
 */
public class ExtraBean {
    private String title;
    private String module_id;
    private String outLink;

    public String getTitle() {
        return title;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getOutLink() {
        return outLink;
    }
}
