/*
 * Supplies each page of missed-meal records. provider reads the values stored under the activity's
 * parameter keys, renames them to the request fields, adds paging and calls getMissDinnerPage. The
 * returned Maybe goes through RxUtil.filterService and then RxUtil.applyIoAndMain before the
 * caller subscribes.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class MissMealRecordsPresenter extends ApplyRecordsPresenter<MissMealBean> {
    @Override
    protected Maybe<PageResponse.Page<MissMealBean>> provider(int pageNo, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // These literals must match MissMealRecordsActivity's key constants. Note that org_id is
        // sent as deptId and KEYWORD as keyWord.
        map.put("auditState", (String) get("auditState"));
        map.put("applyEndTime", (String) get("APPLY_END_TIME"));
        map.put("applyMonth", (String) get("APPLY_MONTH"));
        map.put("applyStartTime", (String) get("APPLY_START_TIME"));
        map.put("deptId", (String) get("org_id"));
        map.put("status", (String) get("STATUS"));
        map.put("reason", (String) get("REASON"));
        map.put("keyWord", (String) get("KEYWORD"));
        // Paging values are sent as decimal strings; page 2 of size 20 gives pageNo "2" and
        // pageSize "20".
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // Values can be null when createPresenter found no such key in the arguments; the map goes
        // through HttpHelper.trimNulls before the request.
        HttpHelper.trimNulls(map);
        return Api.getApplyService().getMissDinnerPage(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
