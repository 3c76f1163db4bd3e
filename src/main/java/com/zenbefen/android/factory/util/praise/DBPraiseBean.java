/*
 * Holds one local praise record: the content id, its module, the praise count as text and a type
 * code. It has only plain accessors with no checks, so any field may stay null or 0.
 */
package com.zenbefen.android.factory.util.praise;

/**
 * 本地点赞记录：内容 id、模块 module_id、点赞数与类型
 */
public class DBPraiseBean {
    /** 数据库行号：同一内容 id 可在不同模块下各有一条 */
    private int _id;
    private String id;
    private String module_id;
    private String praiseNum;
    /** 0 为点赞（发送统计），其他类型只保存 */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getType() {
        return type;
    }
}
