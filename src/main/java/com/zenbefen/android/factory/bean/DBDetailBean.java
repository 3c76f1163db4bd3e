/*
 * Carries only an integer row id and no other state.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读稿件的详情，清除缓存时清空
 */
public class DBDetailBean {
    private int id;
}
