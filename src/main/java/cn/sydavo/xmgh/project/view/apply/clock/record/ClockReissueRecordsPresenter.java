/*
 * Loads one page of card-reissue applications for the records list. provider reads the filter
 * values stored by the fragment, adds the page number and size, passes the map to
 * HttpHelper.trimNulls, and calls getCardReplacePage. The reply then goes through
 * RxUtil.filterService and RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.apply.clock.record;

import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ClockReissueRecordsPresenter extends ApplyRecordsPresenter<ClockReissueBean> {

    @Override
    protected Maybe<PageResponse.Page<ClockReissueBean>> provider(int pageNo, int pageSize) {

        Map<String, String>
                query = new HashMap<>();
        // Values are read under the shared keys from ClockReissueRecordsActivity and sent under
        // the server's own parameter names. For example, the value stored under "org_id" is sent
        // as deptId.
        query.put("auditState", (String) get(ClockReissueRecordsActivity.AUDIT_STATE));
        // Numbers are sent as decimal strings, so page 2 with size 20 becomes "2" and "20".
        query.put("pageNo", String.valueOf(pageNo));
        query.put("pageSize", String.valueOf(pageSize));
        query.put("keyWord", (String) get(ClockReissueRecordsActivity.KEYWORD));
        query.put("deptId", (String) get(ClockReissueRecordsActivity.DEPT_ID));
        query.put("applyStartTime", (String) get(ClockReissueRecordsActivity.APPLY_START_TIME));
        query.put("applyEndTime", (String) get(ClockReissueRecordsActivity.APPLY_END_TIME));
        query.put("reason", (String) get(ClockReissueRecordsActivity.REASON));
        query.put("status", (String) get(ClockReissueRecordsActivity.STATUS));
        // Applied to the finished map, so it sees every entry, including those whose stored value
        // was null.
        HttpHelper.trimNulls(query);

        // The service filter is composed before the thread switch.
        return Api.getApplyService().getCardReplacePage(query)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
