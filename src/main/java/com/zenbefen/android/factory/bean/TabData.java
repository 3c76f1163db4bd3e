/*
 * Immutable: title and id are final and set once in the constructor, and only the title has a
 * getter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 一个 tab：标题与它在 tab 栏里的编号
 */
public class TabData {
    private final String title;
    private final int id;

    public TabData(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
}
