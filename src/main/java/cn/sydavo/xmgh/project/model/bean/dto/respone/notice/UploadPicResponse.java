/*
 * Wraps a single upload record in public fields that carry no behavior.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class UploadPicResponse {

    public UploadInfoBean uploadInfo;

    public static class UploadInfoBean {

        /**
         * Typed int here, while the same key is a String in UploadCollectAttrResponse's upload
         * record.
         */
        public int noticeId;
        public String id;
        public String createName;
        public String createTime;
        public String updateTime;
        public String name;
        public int creater;
        public int updater;
        public String groupname;
        public String httpPath;
        public String filesavingpath;
        public Object note;
        public Object updateName;
        public String dataCode;
    }
}
