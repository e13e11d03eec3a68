/*
 * Supplies one page of errand applications to the shared ApplyRecordsPresenter. It turns the
 * stored filter values and the requested page into request parameters and calls the apply
 * service's errand page query.
 */
package cn.sydavo.xmgh.project.view.apply.errand.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ErrandApplyRecordsPresenter extends ApplyRecordsPresenter<ErrandBean> {
    @Override
    protected Maybe<PageResponse.Page<ErrandBean>> provider(int page, int length) {
        Map<String, String> params = new HashMap<>();
        //过滤条件
        params.put("applyEndTime", get("apply_end_time"));
        params.put("applyStartTime", get("apply_start_time"));
        params.put("auditState", get("audit_state"));
        params.put("deptId", get("org_id"));
        params.put("keyWord", get("keyWord"));
        params.put("overEndTime", get("over_end_time"));
        params.put("overStartTime", get("over_start_time"));
        params.put("reason", get("reason"));
        params.put("status", get("status"));

        //动态参数
        params.put("pageNo", String.valueOf(page));
        // page and length map directly to pageNo and pageSize, e.g. provider(2, 20) sends pageNo=2
        // and pageSize=20.
        params.put("pageSize", String.valueOf(length));

        // Called after the last put, so it covers the filter entries and the page entries alike.
        HttpHelper.trimNulls(params);
        // The service call is passed through RxUtil.filterService() and then
        // RxUtil.applyIoAndMain(), in that order, before it is returned as a Maybe.
        return Api.getApplyService()
                .getErrandPage(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
