/*
 * Paged file listing: total, pageNo and pageSize, a rows list of entries that carry both file and
 * folder fields, and a MapObject with orgId, cleanDay and retrieveDay. Rows can be turned into a
 * one-line debug text through toString, and each row has an isSelected flag that no reply field
 * fills.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class CloudSpaceResponse {


    public int total;
    public MapObject map;
    public int pageNo;
    public int pageSize;
    public List<RowsBean> rows;

    /**
     * Unlike the rows, keeps its three ints private behind getters and setters; each reads 0 until
     * set.
     */
    public static class MapObject {

        private int orgId;
        private int cleanDay;
        private int retrieveDay;

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getCleanDay() {
            return cleanDay;
        }

        public void setCleanDay(int cleanDay) {
            this.cleanDay = cleanDay;
        }

        public int getRetrieveDay() {
            return retrieveDay;
        }

        public void setRetrieveDay(int retrieveDay) {
            this.retrieveDay = retrieveDay;
        }
    }

    /**
     * Ids, sizes, lengths and remaining time are strings here, while creater, updater, spaceType,
     * userId and organizationId are ints, so code that compares or adds sizes must parse the
     * strings first.
     */
    public static class RowsBean {

        public String id;
        public String dataCode;
        public String note;
        public int creater;
        public String createName;
        public String createTime;
        public int updater;
        public String updateName;
        public String updateTime;
        public String spaceId;
        public int spaceType;
        public int userId;
        public int organizationId;
        public String fileName;
        public String fileSize;
        public String fileType;
        public String fileState;
        public String remoteFileName;
        public String groupName;
        public String localPath;
        public String folderId;
        public String fileLength;
        public String surplusTime;
        public String folderName;
        public String childSize;


        public boolean isSelected;//item选中状态

        /**
         * Builds one line of debug text: id, spaceId and folderId print bare even though they are
         * strings, the ints print bare, and every other string prints inside single quotes, with
         * null shown as null. For example id "5" and fileName null give RowsBean{id=5, ...
         * fileName='null' ...}. isSelected is left out, so two rows differing only in selection
         * print the same.
         */
        @Override
        public String toString() {
            return "RowsBean{" +
                    "id=" + id +
                    ", dataCode='" + dataCode + '\'' +
                    ", note='" + note + '\'' +
                    ", creater=" + creater +
                    ", createName='" + createName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updater=" + updater +
                    ", updateName='" + updateName + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", spaceId=" + spaceId +
                    ", spaceType=" + spaceType +
                    ", userId=" + userId +
                    ", organizationId=" + organizationId +
                    ", fileName='" + fileName + '\'' +
                    ", fileSize='" + fileSize + '\'' +
                    ", fileType='" + fileType + '\'' +
                    ", fileState='" + fileState + '\'' +
                    ", remoteFileName='" + remoteFileName + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", localPath='" + localPath + '\'' +
                    ", folderId=" + folderId +
                    ", fileLength='" + fileLength + '\'' +
                    ", surplusTime='" + surplusTime + '\'' +
                    ", folderName='" + folderName + '\'' +
                    ", childSize='" + childSize + '\'' +
                    '}';
        }


    }
}
