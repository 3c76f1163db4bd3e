/*
 * Carries one row type shared by three lists: a chat message, a friend request and a conversation
 * summary. Each instance fills only the fields its kind needs, and the rest stay null. Every field
 * is a plain string or list filled from the server, except audioIsPlaying, which records playback
 * state per row. Each getter hands back the stored reference, so the list from getImgs is the same
 * object the bean holds.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 私信与好友通知的一条：消息（发送人、类型、文字/图片/语音、发送时间）、好友申请（申请人、附言、状态）
 * 与会话（对方、未读数）共用。时间为秒。
 */
public class CommunityChatBean {
    private String message_id;
    private String send_uid;
    private String send_uname;
    private String send_uavatar;
    private String user_id;
    private String nickname;
    private String avatar;
    /** 1 文字，2 图片，3 语音 */
    private String mtype;
    private String message;
    /**
     * Image URLs for a type-2 message; nothing here initializes it, so it is null for other types
     * unless set.
     */
    private List<String> imgs;
    private String audio;
    /** 语音时长，秒 */
    private String audio_duration;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before handing it to java.util.Date or other
     * millisecond-based APIs.
     */
    private String send_time;
    /** 上一条消息的发送时间，第一条为空 */
    private String lastSendTime;
    /** 好友申请的附言 */
    private String text;
    /** 好友申请：1 待接受，其余已处理（见 status_text） */
    private String status;
    private String status_text;
    private String apply_id;
    /**
     * The unread count is a string as received; parse it before testing it against zero.
     */
    private String unread_num;
    /**
     * A client-side flag outside the server data. It defaults to false, so a freshly parsed row
     * shows as not playing until it is set.
     */
    private boolean audioIsPlaying;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getSend_uname() {
        return send_uname;
    }

    public void setSend_uname(String send_uname) {
        this.send_uname = send_uname;
    }

    public String getSend_uavatar() {
        return send_uavatar;
    }

    public void setSend_uavatar(String send_uavatar) {
        this.send_uavatar = send_uavatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(String audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(String lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }

    public boolean isAudioIsPlaying() {
        return audioIsPlaying;
    }

    public void setAudioIsPlaying(boolean audioIsPlaying) {
        this.audioIsPlaying = audioIsPlaying;
    }
}
