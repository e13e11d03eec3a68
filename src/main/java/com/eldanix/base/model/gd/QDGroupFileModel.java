/*
 * Group file list wrapper: a list of ListBean entries, each describing one file with ids, group,
 * name, extension, type, size, status, URLs, creation time and creator. The fields resemble
 * QDFileModel but several names differ, urlOriginal against original and createUid against
 * createrId, so moving data between the two types needs explicit field-by-field copying.
 */
package com.eldanix.base.model.gd;

import java.util.List;

/**
 * 群文件列表
 */
public class QDGroupFileModel {

    private List<ListBean> list;

    /**
     * Returns the stored list itself; with no setter it is null unless filled reflectively, and
     * edits through it change this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested class, so entries can be built and filled through setters without an outer
     * instance.
     */
    public static class ListBean {

        private String id;
        private String fileId;
        private String groupId;
        private String name;
        private String ext;
        private String type;
        /**
         * A long, so sizes above 2147483647 fit; 0 until set.
         */
        private long size;
        /**
         * status is a bare int; nothing here checks its range.
         */
        private int status;
        private String urlOriginal;
        private String urlThumbpic;
        /**
         * createTime is a long here, unlike the String createTime in the group models.
         */
        private long createTime;
        private String createUid;
        private String createUname;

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

        public String getUrlOriginal() {
            return urlOriginal;
        }

        public void setUrlOriginal(String urlOriginal) {
            this.urlOriginal = urlOriginal;
        }

        public void setUrlThumbpic(String urlThumbpic) {
            this.urlThumbpic = urlThumbpic;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUid(String createUid) {
            this.createUid = createUid;
        }

        public String getCreateUname() {
            return createUname;
        }

        public void setCreateUname(String createUname) {
            this.createUname = createUname;
        }
    }
}
