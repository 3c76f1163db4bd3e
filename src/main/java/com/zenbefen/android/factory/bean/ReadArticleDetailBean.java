/*
 * Holds only an integer row id, with no other fields.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读文章的详情，清除缓存时清空
 */
public class ReadArticleDetailBean {
    private int id;
}
