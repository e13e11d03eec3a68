/*
 * One page of workbench search results: pageNo, pageSize and total describe paging, and rows holds
 * the RowsBean items for this page.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkBenchSearchResponse {

    public int pageNo;
    public int pageSize;
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {

        public int id;
        public String dataCode;
        public String subject;
        public String content;
        public String note;
        public String businessType;
        public String systemName;
        public String sendSys;
        public String sendSysTime;
        public String sendSysStatus;
        public int sender;
        public int creater;
        public String createName;
        public String createTime;
        public int updater;
        public String updateTime;
        public String updateName;
        public String fullName;
        /**
         * Gson reads and writes this field under the JSON key extend1, so renaming scopeId leaves
         * the wire name unchanged.
         */
        @SerializedName(value = "extend1")
        public String scopeId;
        public String url;
    }

}
