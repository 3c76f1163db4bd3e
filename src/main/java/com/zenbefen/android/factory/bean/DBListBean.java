/*
 * Pairs a request URL with the raw response text stored for it and the moment it was saved.
 */
package com.zenbefen.android.factory.bean;

/**
 * 按请求地址缓存的列表数据
 */
public class DBListBean {
    private int id;
    /** 请求地址 */
    private String url;
    /**
     * The raw response body as text; readers parse it again after loading.
     */
    private String data;
    /**
     * Save time kept as a string, so parse it before comparing.
     */
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
