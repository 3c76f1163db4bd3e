/*
 * Adds only a logo image to the channel id and name it inherits.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视听列表头部的直播频道：频道与台标
 */
public class MixMediaBean extends MixMediaChannelBean {
    private ImageData logo;

    public ImageData getLogo() {
        return logo;
    }

    public void setLogo(ImageData logo) {
        this.logo = logo;
    }
}
