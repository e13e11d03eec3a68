/*
 * Serializable bean for one file entry in a file list built from chat messages: where the file
 * lives (path and url), its type, size and send time, the message content, and who sent it with
 * which avatar. Besides plain accessors it carries sDate, a prepared date label, so rows can be
 * grouped under a heading without formatting the date again.
 */
package com.qd.eldanix.model;

import java.io.Serializable;

/**
 * 本人文件列表中的一个文件（来自聊天消息）。
 */
public class QDFile implements Serializable {

    private String name;
    private String path;
    private String url;
    private String type;
    /**
     * Size is kept as display text, not as a byte count, so it cannot be summed or compared
     * numerically.
     */
    private String size;
    /**
     * Time the file was sent, as a raw long with no unit conversion applied here.
     */
    private long date;
    private String content;
    private String senderName;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 分组显示的日期文字
     */
    private String sDate;

    public String getsDate() {
        return sDate;
    }

    /**
     * Must be set by whoever builds the list; nothing here derives it from date.
     */
    public void setsDate(String sDate) {
        this.sDate = sDate;
    }
}
