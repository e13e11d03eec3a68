/*
 * Full notice detail reply: a message, a scopeId, the notice itself and an attachment list. The
 * notice also holds its own attachList of the same AttachBean type, so both lists share one
 * element shape.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class NoticeDetailResponse {


    public String message;
    public String scopeId;
    public NoticeBean notice;
    public List<AttachBean> attachList;



    /**
     * Nearly all fields, including times, flags and day counts, are strings; only id, creater,
     * updater, classify and popupDay are ints, and sticky starts as the empty string rather than
     * null.
     */
    public static class NoticeBean {
        public String stickyOriginal;
        public String fileName;
        public String summary;
        public String groupName;
        public String reportBeginTime;
        public String report;
        public String popup;
        public String remind;
        public String dueMessage;
        public String publishTime;
        public String scope;
        public int id;
        public String publishId;
        public String reportMethod;
        public String title;
        public String dataCode;
        public String selectedDept;
        public String storeId;
        public String type;
        public String note;
        public String reportEndTime;
        public String createTime;
        public String createName;
        public int creater;
        public int updater;
        public String updateName;
        public String publishName;
        public String fileSavingPath;
        public String updateTime;
        public String selectedDeptName;
        public String classifyName;
        public String isDelete;
        public String status;
        public String selectedGroupName;
        public String substance;
        public String content;
        public String url;

        /**
         * Numeric classification id, kept beside the text field classifyName.
         */
        public int classify;


        /**
         * Uses the same AttachBean type as the outer attachList, so elements of the two lists are
         * interchangeable.
         */
        public List<AttachBean> attachList;
        public String publishUnit;
        public String dueTime;
        /**
         * An int, while the similar stickyDay is a string.
         */
        public int popupDay;
        public String stickyDay;
        public String popupOriginal;
        public String publishDept;
        public String selectedPerson;
        public String selectedPersonName;
        public String selectedGroup;
        /**
         * 这是置顶字段
         */
        public String sticky="";
        public String versionNumber;


    }

    /**
     * Has the same six fields as NoticeModifyInfoResponse.AttachBean but is a separate type, so a
     * list of one cannot be assigned to the other without copying.
     */
    public static class AttachBean {
        public String id;
        public String name;
        public String filesavingpath;
        public String httpPath;

        /* 本地路径 */
        public String localPath;

        /* 文件尺寸 */
        public String size;
    }
}
