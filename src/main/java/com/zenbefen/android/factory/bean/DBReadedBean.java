/*
 * Marks one content item as read, keyed by its data id together with its module id.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读稿件
 */
public class DBReadedBean {
    private int id;
    private String dataId;
    private String module_id;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
