/*
 * Serializable entry for one history item: title, intro, cover, mobile and PC URLs and a publish
 * time.
 */
package com.eldanix.base.model.gd;

import java.io.Serializable;

/**
 * 公众号历史消息
 */
public class QDAccHistoryModel implements Serializable {

    private String title;
    private String intro;
    private String cover;
    private String mobileUrl;
    private String pcUrl;
    /**
     * publishTime has no setter here, so it keeps 0 unless filled reflectively; with no declared
     * serialVersionUID, changing these fields also changes the computed one.
     */
    private long publishTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
