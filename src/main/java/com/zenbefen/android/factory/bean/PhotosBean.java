/*
 * Adds an image list to the inherited article ids and title; imgs stays null until set.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 图集：稿件的标识与标题（NewsDetailBean）加上图片
 */
public class PhotosBean extends NewsDetailBean {
    private ArrayList<ImageData> imgs;

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }
}
