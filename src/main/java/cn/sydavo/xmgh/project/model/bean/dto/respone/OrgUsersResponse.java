/*
 * Models one page of user records: rows holds that page's entries, rowStart, rowEnd, pageNo,
 * pageSize and total carry the paging counters, and map carries filter strings plus a nested
 * PageDataBean. All counters are primitive ints, so absent values read as zero rather than null.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

public class OrgUsersResponse {
    public MapBean map;
    public int rowStart;
    public int rowEnd;
    public int pageNo;
    public int pageSize;
    public int total;
    public List<RowsBean> rows;
    public ResultMapBean resultMap;

    /**
     * Declares no fields, so nothing inside resultMap is kept on this object beyond the instance
     * itself.
     */
    public static class ResultMapBean {
    }

    public static class MapBean {

        public String organizationIds;
        public PageDataBean pageData;
        public String userStatus;
        public String oaUseStatus;
        public String status;

        /**
         * A second, separate set of paging counters nested inside map, independent of the
         * top-level pageNo, pageSize and total.
         */
        public static class PageDataBean {
            public int currentPage;
            public int pageSize;
            public int totalSize;
            public int limit;
            public int offset;
            public int page;
            public int rows;
            public int totalPage;
        }
    }

    public static class RowsBean {

        public String phone;

        public String oaOrganizationId;
        public String id;
        public String oaOrganizationType;
        public String departmentName;
        public String fullName;
        public String sex;
        public String job;
        public String politics;
        public String bigDepartmenId;
        public String jobRank;
        public String mobile;
        public String email;
        public String bigDepartmentName;
    }
}
