/*
 * Holds one page of a group's members: paging counters, the total, a map of string values and the
 * member rows. Each RowsBean extends BaseIndexPinyinBean, returning fullName from getTarget, and
 * carries an isSelected flag that starts false.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersResponse {

    public List<RowsBean> rows;


    /**
     * total : 61
     */

    public int pageNo;
    public int pageSize;
    public int rowStart;
    public int rowEnd;
    public int total;
    public MapBean map;

    public ResultMapBean resultMap;

    /**
     * Starts rows as an empty list, so reading it before any rows are set gives an empty list
     * instead of null, unless a parser later assigns null.
     */
    public GroupUsersResponse() {
        rows = new ArrayList<>();
    }

    public static class ResultMapBean {
    }

    public static class MapBean {
        public String userIds;
        public String queryOaOrg;
        public String oaUseStatus;
        public String userStatus;


        public static class PageDataBean {
        }
    }


    public static class RowsBean extends BaseIndexPinyinBean {

        public String fullName;
        public String sex;
        public String oaOrganizationId;
        public String departmentName;
        public String bigDepartmenId;
        public String bigDepartmentName;
        public String phone;
        public String mobile;
        public String email;
        public String job;
        public String jobRank;
        public String politics;
        public String id;
        public String companyId;
        public boolean isSelected;


        /**
         * Gives fullName to BaseIndexPinyinBean as the target text; a null name is returned as
         * null.
         */
        @Override
        public String getTarget() {
            return fullName;
        }

    }
}
