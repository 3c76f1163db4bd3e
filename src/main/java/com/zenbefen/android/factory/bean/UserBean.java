/*
 * Holds the user's profile as one Serializable object, so it can be passed or stored whole. Every
 * field is a string except bindPlats, the list of linked platforms. Values such as is_bind_mobile
 * and is_exist_password are kept as strings, not booleans, so readers compare text. For
 * serialization to succeed, BindPlatBean must be Serializable too, and so must the list
 * implementation given to setBindPlats.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
    private String id;
    /**
     * nick_name and name are separate fields, and nothing here derives one from the other.
     */
    private String nick_name;
    private String name;
    private String mobile;
    private String avatar;
    private String brief;
    /**
     * Kept as a string code; nothing here limits its values.
     */
    private String sex;
    private String address;
    private String type;
    private String isSign;
    private String identification;
    private String passport;
    private String is_bind_mobile;
    private String is_exist_password;
    /**
     * sina_name and sina_avatar_url are held beside nick_name and avatar, and are not merged into
     * them here.
     */
    private String sina_name;
    private String sina_avatar_url;
    /**
     * Stored as given, and getBindPlats returns the same list, so changes made through it change
     * this bean.
     */
    private List<BindPlatBean> bindPlats;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }
}
