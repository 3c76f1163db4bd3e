/*
 * Holds a column as received and as saved by the sort panel. sign, haveSecondColumn, linkUrl and
 * _id can be set here but have no getters.
 */
package com.zenbefen.android.factory.bean;

/**
 * 栏目：id、名称、是否显示（is_dy，"1" 显示、"0" 隐藏）、是否有二级栏目、链接与订阅标记；
 * 排序面板把它按模块（sign）存进数据库，_id 为库里的行号，也就是保存的先后
 */
public class TagBean {
    /**
     * Assigned from the database row, so sorting by it gives save order rather than id order.
     */
    private int _id;
    private String id;
    private String name;
    private String sign;
    /**
     * Visibility is the text "1" or "0", not a boolean, so compare it with equals.
     */
    private String is_dy;
    private String haveSecondColumn;
    private String linkUrl;
    private String subscribe;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }
}
