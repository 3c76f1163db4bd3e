/*
 * Serializable holder for one private message, carried in an intent to the upload service and back
 * in its broadcasts. The service reads only url, user_id and imgList. imgList must be non-empty,
 * or the service stops without uploading.
 */
package com.zenbefen.android.factory.fileupload;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 一条要发给某用户的私信：文字、语音文件（时长秒数）或若干图片路径，发往 url。随 intent 交给
 * FileUploadService，再随它的广播回来。
 */
public class UploadTask implements Serializable {
    private String url;
    private String user_id;
    private String message;
    private File audioFile;
    private String pub_time;
    /**
     * Local file paths, each sent as the imgfile part. The list object must itself be
     * serializable, such as an ArrayList, or putting the task in an intent fails.
     */
    private List<String> imgList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
