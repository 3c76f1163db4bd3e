/*
 * Base record for one list item. The view type, image, link and counters live here, and subclasses
 * such as news and special-topic rows add their own fields. It is Serializable, so it can travel
 * in an Intent or Bundle. For that to work, every field here and in its subclasses must stay
 * serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 列表中的一条内容：样式（cssid）、索引图、外链、评论数等；标识与标题等云统计字段继承自
 * CloudStatisticsShareBean，点击统计直接发送本对象
 */
public class ItemBaseBean extends CloudStatisticsShareBean implements Serializable {
    /** 列表样式编号，如 "9"，决定用哪个行视图 */
    private String cssid;
    private String imgUrl;
    /** 外链，不为空时点击打开它 */
    private String outlink;
    /**
     * The comment count as received, kept as a string.
     */
    private String comment_num;
    private String source;
    /** 图集的图片数 */
    private String tuji_num;
    /** 广告角标文字，为空时显示"广告" */
    private String card_mark;
    /** 多图样式的图片地址 */
    private List<String> child_datas;
    /**
     * Defaults to false, so an item counts as ordinary content until it is marked.
     */
    private boolean ad;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
