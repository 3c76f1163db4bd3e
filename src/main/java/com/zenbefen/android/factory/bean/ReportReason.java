/*
 * Pairs a reason id with its text. The id has a setter only, while the text can be both set and
 * read.
 */
package com.zenbefen.android.factory.bean;

/**
 * 举报原因
 */
public class ReportReason {
    private String id;
    private String reason;

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
