/*
 * Holds a single integer row id and nothing else.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读文章的列表标记，清除缓存时清空
 */
public class ReadArticleListBean {
    private int id;
}
