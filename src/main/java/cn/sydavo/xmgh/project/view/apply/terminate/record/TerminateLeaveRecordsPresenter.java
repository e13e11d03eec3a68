/*
 * Builds the query for one page of termination records from the values stored on the presenter,
 * and requests that page through the apply service. The stored values come from the fragment
 * arguments in createPresenter and from the keyword set by search.
 */
package cn.sydavo.xmgh.project.view.apply.terminate.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class TerminateLeaveRecordsPresenter extends ApplyRecordsPresenter<TerminateLeaveBean> {


    @Override
    protected Maybe<PageResponse.Page<TerminateLeaveBean>> provider(int pageIndex,int pageSize) {
        // Every value is read back with a String cast, so anything stored under these keys must be
        // a String or null.
        Map<String, String> params = new HashMap<>();
        params.put(TerminateLeaveRecordsActivity.AUDIT_STATE, (String) this.get(TerminateLeaveRecordsActivity.AUDIT_STATE));
        params.put(TerminateLeaveRecordsActivity.BEFORE_END, (String) this.get(TerminateLeaveRecordsActivity.BEFORE_END));
        params.put(TerminateLeaveRecordsActivity.BEFORE_START, (String) this.get(TerminateLeaveRecordsActivity.BEFORE_START));
        params.put(TerminateLeaveRecordsActivity.KEYWORD, (String) this.get(TerminateLeaveRecordsActivity.KEYWORD));
        params.put(TerminateLeaveRecordsActivity.LEAVE_TYPE, (String) this.get(TerminateLeaveRecordsActivity.LEAVE_TYPE));
        // The value stored under DEPT_ID is sent under the name "dept".
        params.put("dept", (String) this.get(TerminateLeaveRecordsActivity.DEPT_ID));
        // Page numbers are sent as text; for example, pageIndex 2 with pageSize 20 gives pageNo
        // "2" and pageSize "20".
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put(TerminateLeaveRecordsActivity.STATE_IN_PROCESS, (String) this.get(TerminateLeaveRecordsActivity.STATE_IN_PROCESS));
        params.put(TerminateLeaveRecordsActivity.TERMINATE_LEAVE_STATUS, (String) this.get(TerminateLeaveRecordsActivity.TERMINATE_LEAVE_STATUS));

        // Unset keys hold null here, and the whole map is passed through HttpHelper.trimNulls
        // before the request is built.
        HttpHelper.trimNulls(params);
        return Api.getApplyService().getTerminateLeavePage(params).compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain());
    }
}
