/*
 * Serializable holder for one bound platform's type string.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 用户绑定的平台（sina、weixin、qq、shouji、email）
 */
public class BindPlatBean implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
