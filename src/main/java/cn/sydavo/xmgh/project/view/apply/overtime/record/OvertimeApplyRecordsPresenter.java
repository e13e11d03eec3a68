/*
 * Builds one page request for the overtime records list from the values stored on the presenter
 * and returns it as a Maybe. Each stored key is renamed to the server's parameter name; for
 * example, "org_id" becomes deptId. Page number and page size are added as decimal strings. The
 * response then passes through RxUtil.filterService and RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.apply.overtime.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class OvertimeApplyRecordsPresenter extends ApplyRecordsPresenter<OverTimeBean> {

    @Override
    protected Maybe<PageResponse.Page<OverTimeBean>> provider(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // The casts hold because the records fragment only puts String values, including nulls for
        // keys missing from the bundle.
        params.put("applyEndTime", (String) get("APPLY_END_TIME"));
        params.put("applyStartTime", (String) get("APPLY_START_TIME"));
        params.put("auditState", (String) get("AUDIT_STATE"));
        params.put("deptId", (String) get("org_id"));
        params.put("keyWord", (String) get("KEYWORD"));
        params.put("overEndTime", (String) get("OVER_END_TIME"));
        params.put("overStartTime", (String) get("OVER_START_TIME"));
        params.put("reason", (String) get("REASON"));
        params.put("status", (String) get("STATUS"));

        // For example, pageNo 2 and pageSize 20 are sent as "2" and "20".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        HttpHelper.trimNulls(params);

        return Api.getApplyService().getOverTimePage(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
