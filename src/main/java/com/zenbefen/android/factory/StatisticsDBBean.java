/*
 * Holds one statistics message waiting to be sent again, together with its save time, both kept as
 * strings.
 */
package com.zenbefen.android.factory;

/**
 * 发送失败、待重发的统计消息
 */
public class StatisticsDBBean {
    /** 保存时间（毫秒） */
    private String savetime;
    private String message;

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
