/*
 * Notice data for editing, with the notice's own fields laid out flat at the top level plus lists
 * of cover images, reminder settings and attachments. It mirrors NoticeDetailResponse.NoticeBean
 * field for field in most places, but types differ in the nested beans, so values are copied
 * rather than assigned between them.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class NoticeModifyInfoResponse {

    public String versionNumber;
    public String status;
    public String selectedGroupName;
    public String selectedDeptName;
    public String remind;
    public String summary;
    public String reportBeginTime;
    public String publishName;
    public String reportEndTime;
    public String fileName;
    public String publishUnit;
    public String report;
    /**
     * creater, updater, popupDay, id and classify are ints; every other single-value field here is
     * a string.
     */
    public int creater;
    public String publishId;
    public String dataCode;
    public String fileSavingPath;
    public String groupName;
    public String selectedPerson;
    public String selectedPersonName;
    public String dueTime;
    /**
     * Has no initial value, unlike NoticeDetailResponse.NoticeBean.sticky which starts as the
     * empty string, so this one stays null until set.
     */
    public String sticky;
    public String stickyDay;
    public String createTime;
    public String selectedGroup;
    public String createName;
    public int updater;
    public String stickyOriginal;
    public String popup;
    public int popupDay;
    public String popupOriginal;
    public int id;
    public String title;
    public String reportMethod;
    public int classify;
    public String scope;
    public String content;
    public String selectedDept;
    public String updateName;
    public String type;
    public String note;
    public String publishTime;
    public String storeId;
    public String updateTime;
    public String isDelete;
    public String substance;
    public String classifyName;
    public String dueMessage;
    public String publishDept;
    public String url;

    public List<CoverBean> coverList;//封面信息List
    public List<RemindSet> remindSetList;//提醒List
    public List<AttachBean> attachList;//附件信息List




    /**
     * Cover image entry; id is a string here while NoticeListResponse's CoverBean uses an int id,
     * and this one adds httpPath.
     */
    public static class CoverBean {

        public int creater;
        public String updateName;
        public String createTime;
        public int noticeId;
        public String groupname;
        public String updateTime;
        public String id;
        public String filesavingpath;
        public String httpPath;
        public int updater;
        public String type;
        public String name;
        public String note;
        public String dataCode;
        public int sort;
        public String createName;
    }

    /**
     * Same six fields as NoticeDetailResponse.AttachBean, declared again as its own type.
     */
    public static class AttachBean {

        public String filesavingpath;
        public String httpPath;
        public String id;
        public String localPath;
        public String name;
        public String size;

    }

    /**
     * One reminder setting; timeType, num and enable are strings, so num must be parsed before use
     * as a number, and creater and updater are strings here though ints at the top level of this
     * class.
     */
    public static class RemindSet {
        public String id;
        public String noticeId;
        public String timeType;
        public String num;
        public String enable;
        public String dataCode;
        public String note;
        public String creater;
        public String createName;
        public String createTime;
        public String updater;
        public String updateName;
        public String updateTime;
    }
}
