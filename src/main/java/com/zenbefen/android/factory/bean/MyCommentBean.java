/*
 * A plain holder for one of the user's comments: four strings with getters and setters, and no
 * checks.
 */
package com.zenbefen.android.factory.bean;

/**
 * 我的评论列表的一条：评论内容、评论者、被评论的内容标题和时间
 */
public class MyCommentBean {
    private String content;
    private String user_name;
    /**
     * The title of the item that was commented on, not of the comment itself.
     */
    private String title;
    /**
     * The time stays a string as received; the caller parses its format.
     */
    private String create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
