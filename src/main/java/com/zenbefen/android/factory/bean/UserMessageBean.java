/*
 * One system message as four strings with getters and setters; create_time is not parsed or
 * checked here.
 */
package com.zenbefen.android.factory.bean;

/**
 * 系统消息
 */
public class UserMessageBean {
    /**
     * The id is a string, so compare it with equals.
     */
    private String id;
    private String title;
    private String brief;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
