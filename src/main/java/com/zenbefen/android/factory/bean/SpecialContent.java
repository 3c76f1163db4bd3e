/*
 * A special-topic row that reuses the list item fields and adds column counts.
 */
package com.zenbefen.android.factory.bean;

/**
 * 专题详情的一行：栏目标题行（cssid "special_header"）或栏目下的一条内容
 */
public class SpecialContent extends ItemBaseBean {
    /** 栏目的内容总数 */
    private String column_num;
    /** 专题页列出的该栏目内容数 */
    private int list_num;

    /**
     * An alias for the inherited getColumn_id, so callers can use either name and get the same
     * value.
     */
    public String getColumnId() {
        return getColumn_id();
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }
}
