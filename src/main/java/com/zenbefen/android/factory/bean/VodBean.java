/*
 * Extends the inherited statistics fields with what a player needs: a summary, a cover image and
 * the stream address.
 */
package com.zenbefen.android.factory.bean;

/**
 * 点播内容：云统计的站点/栏目/内容标识与标题（CloudStatisticsShareBean）加上简介、索引图与播放地址
 */
public class VodBean extends CloudStatisticsShareBean {
    private String brief;
    /** 索引图 */
    private ImageData indexpic;
    /** 播放地址 */
    private String video_url;
    /** "1" 为音频 */
    private String is_audio;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

}
