/*
 * Holds the merged form data: attachments from one request, plus the verify result, split periods
 * and main record from the detail request.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;

import java.util.List;

class TerminateLeaveDTO {

    public List<AttrBean> attrBeans;

    public TerminateLeaveDetailBean.LeaveVerifyResult leaveVerifyResult;

    public List<TerminateLeaveDetailBean.SeparateOa> separateOaList;

    public TerminateLeaveDetailBean.TerminateLeaveOa terminateLeaveOa;
}
