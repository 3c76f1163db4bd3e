/*
 * Has one integer row id as its only state.
 */
package com.zenbefen.android.factory.bean;

/**
 * 已读杂志，清除缓存时清空
 */
public class ReadMagazineBean {
    private int id;
}
