/*
 * Holds the leave list filter as plain strings and turns it into one query map per requested page.
 * ListFragment.createPresenter sets the fields once, search changes keyWord later, and provider
 * reads them all on each call, so a change takes effect on the next load.
 */
package cn.sydavo.xmgh.project.view.apply.leave.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

 class LeaveRecordsPresenter
        extends ApplyRecordsPresenter<LeaveBean> {

    /**
     * Any field that is not set stays null until provider builds the map.
     */
    public String applyEndTime, applyStartTime, auditState, deptId,
            keyWord, leaveEndTime, leaveStartTime,leaveType, reason, status;

    public LeaveRecordsPresenter(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTime(String leaveStartTime, String leaveEndTime) {
        this.leaveStartTime = leaveStartTime;
        this.leaveEndTime = leaveEndTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public void setApplyTime(String applyStartTime, String applyEndTime) {
        this.applyStartTime = applyStartTime;
        this.applyEndTime = applyEndTime;
    }

    @Override
    protected Maybe<PageResponse.Page<LeaveBean>> provider(int page, int pageSize) {
        // Fields never set go into the map as null before HttpHelper.trimNulls runs on it. The
        // paging numbers are always present as strings; for example, page 3 with pageSize 20
        // becomes "3" and "20".
        Map<String, String> params = new HashMap<>();
        params.put("applyEndTime", applyEndTime);
        params.put("applyStartTime", applyStartTime);
        params.put("auditState", auditState);
        params.put("deptId", deptId);
        params.put("keyWord", keyWord);
        params.put("leaveEndTime", leaveEndTime);
        params.put("leaveStartTime", leaveStartTime);
        params.put("leaveType", leaveType);
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("reason", reason);
        params.put("status", status);
        HttpHelper.trimNulls(params);
        // Applies the same two transforms, in the same order, as the filter screen's leave type
        // request.
        return Api.getApplyService()
                .getLeavePage(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

}
