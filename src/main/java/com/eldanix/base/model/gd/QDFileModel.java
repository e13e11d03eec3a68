/*
 * Mutable description of one uploaded file: ids, group, name, extension, type, size, status,
 * original and thumbnail references, creation time and creator. Most fields have a getter and a
 * setter, a few are read-only, and no method checks or links any value.
 */
package com.eldanix.base.model.gd;

/**
 * 上传文件信息
 */
public class QDFileModel {

    private String id;
    private String fileId;
    private String groupId;
    private String name;
    private String ext;
    private String type;
    /**
     * A long, so sizes above the int limit of 2147483647 still fit; 0 until set.
     */
    private long size;
    /**
     * status is a bare int with no range check.
     */
    private int status;
    private String original;
    /**
     * thumbPic has only a getter, so it stays null unless filled reflectively.
     */
    private String thumbPic;
    private long createTime;
    /**
     * createrId and createrName are likewise getter-only and null unless filled reflectively.
     */
    private String createrId;
    private String createrName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbPic() {
        return thumbPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }
}
