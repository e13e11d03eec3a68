/*
 * Supplies one page of leaving-report records. provider, the ApplyRecordsPresenter hook, collects
 * the current filter values from the inherited key-value lookup and adds the paging numbers. It
 * then requests that page from the apply service, passing the response through filterService and
 * then applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.apply.report.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class LeavingReportRecordsPresenter extends ApplyRecordsPresenter<LeaveAmoyBean> {

    @Override
    protected Maybe<PageResponse.Page<LeaveAmoyBean>> provider(int pageNo, int pageSize) {
        // Each value is cast to String, so anything else stored under these keys throws
        // ClassCastException here. Keys are matched exactly as written, mixing upper-case names
        // with auditState, org_id and keyWord.
        Map<String, String> params = new HashMap<>();
        params.put("applyEndTime", (String) get("APPLY_END_TIME"));
        params.put("applyStartTime", (String) get("APPLY_START_TIME"));
        params.put("auditState", (String) get("auditState"));
        params.put("deptId", (String) get("org_id"));
        params.put("keyWord", (String) get("keyWord"));
        params.put("overEndTime", (String) get("OVER_END_TIME"));
        params.put("overStartTime", (String) get("OVER_START_TIME"));
        params.put("reason", (String) get("REASON"));
        params.put("status", (String) get("STATUS"));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The map goes through HttpHelper.trimNulls only after every entry, including both paging
        // values, has been added.
        HttpHelper.trimNulls(params);
        return Api.getApplyService().getLeaveAmoyPage(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain());
    }
}
