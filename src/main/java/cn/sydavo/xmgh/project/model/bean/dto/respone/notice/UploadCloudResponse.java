/*
 * Holds a notice id and the list of attachment records linked to it, as plain public fields
 * without behavior.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class UploadCloudResponse {

    public int noticeId;
    public List<AttachListBean> attachList;

    public static class AttachListBean {
        public String name;
        public String createName;
        public int updater;
        public String id;
        public String createTime;
        public String updateTime;
        public String noticeId;
        public int creater;
        public String groupname;
        public String httpPath;
        public String filesavingpath;
        /**
         * updateName and note are typed Object, so their values have no fixed type and need a
         * check before they are used as text.
         */
        public Object updateName;
        public String dataCode;
        public Object note;
    }
}
