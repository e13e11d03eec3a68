/*
 * Holds the upload record for one attachment, together with an attachment id and a string field
 * named json.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import com.google.gson.annotations.SerializedName;

public class UploadCollectAttrResponse {

    public UploadInfoBean uploadInfo;
    public int attachId;
    public String json;

    public static class UploadInfoBean {

        /**
         * Gson fills this field from the JSON key noticeId and writes it back under that key.
         * Renaming the Java field therefore does not change the key.
         */
        @SerializedName("noticeId")
        public String timestampId;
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
        public String note;
        public String updateName;
        public String dataCode;
    }
}
