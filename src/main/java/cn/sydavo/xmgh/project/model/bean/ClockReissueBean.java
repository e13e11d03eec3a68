/*
 * Record for a clock-in reissue request, with department, shift, reason, process and audit fields,
 * almost all plain strings. Because it is Serializable, serializing it also serializes attachList,
 * so the AttrBean elements must be serializable as well.
 */
package cn.sydavo.xmgh.project.model.bean;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;

import java.io.Serializable;
import java.util.List;

public class ClockReissueBean implements Serializable {

    /**
     * deptId : 03a87d38-bdf1-4d99-80b9-39c40deee851
     * reason : 打开打开
     * unitName : 第一项目部
     * remarks :
     * recordId : 3305081574673190913
     * cardPlaceTime : 14:34
     * createName :
     * procInstState :
     * creater :
     * shiftAttachId :
     * groupName : 考勤补卡
     * updater :
     * dataCode :
     * note :
     * updateTime :
     * createTime :
     * id : 3306095083031138306
     * userId : 3302454192323350530
     * wiId :
     * shiftTime : 3
     * createdTime :
     * attachment :
     * recordType : 2
     * updateName :
     * attachList : [{"FileID":"3df1f325-f12f-4ed8-b8a6-8032bf46ac64","type":"","FileName":"testing","url":""}]
     * myId : 2cc519f40e0184554cf2b28aa8d3f1bb_10175
     * myParentId :
     */
    public String deptId;
    public String reason;
    public String unitName;
    public String remarks;
    public String recordId;
    public String cardPlaceTime;
    public String createName;
    public String procInstState;
    public String creater;
    public String shiftAttachId;
    public String groupName;
    public String updater;
    public String dataCode;
    public String note;
    public String updateTime;
    public String createTime;
    public String id;
    public String userId;
    public String wiId;
    public String shiftTime;
    public String createdTime;
    public String attachment;
    public String recordType;
    public String updateName;
    public String myId;
    public String myParentId;
    /**
     * The only structured field. Per the sample, each item carries a file id, type, file name and
     * url.
     */
    public List<AttrBean> attachList;
    /**
     * userName, applyTime, businessKey, dept and formId are not in the sample above; like the
     * others, they stay null unless set.
     */
    public String userName;
    public String applyTime;
    public String businessKey;
    public String dept;
    public String formId;
}
