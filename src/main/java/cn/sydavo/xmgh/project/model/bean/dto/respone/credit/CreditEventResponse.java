/*
 * Holds one page of credit event records: the top-level counters describe the page window, map
 * carries query values as strings, and rows holds the records themselves.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.credit;

import java.io.Serializable;
import java.util.List;

public class CreditEventResponse {

    /**
     * These counters are primitive ints, so a missing value reads as 0 rather than null.
     */
    public int total;
    public MapBean map;
    public int pageSize;
    public int pageNo;
    public int rowStart;
    public int rowEnd;
    public List<RowsBean> rows;

    /**
     * Repeats pageSize and pageNo as Strings while the outer fields are ints, so a value copied
     * between the two copies must be converted.
     */
    public static class MapBean {
        public String objType;
        public String pageSize;
        public String pageNo;
        public String cardCode;
    }

    /**
     * Only this row type is Serializable. It declares no serialVersionUID, so adding or removing a
     * field changes the computed stream version.
     */
    public static class RowsBean implements Serializable{
        public String reportData;
        public String creditNumb;
        public String status;
        public int creditCategory;
        public int creditItem;
        public String categoryName;
        public String itemName;
        public String itemDesc;
        public String createName;
        public int creater;
        public String createTime;
        public String dataCode;
        public String delInd;
        public int id;
        public String name;
        public String note;
        public String updateName;
        public String updateTime;
        public int updater;
        public String objType;
        public String company;
        public String cardType;
        public String idCard;
        public String sex;
        public String workerType;
        public String authLevel;
        public String createType;
        public String creditCode;
        public String unitNature;
    }
}
