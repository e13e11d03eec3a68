/*
 * Builds the paged request for a work-item list from filter values read through the presenter's
 * get lookups, and sends it to one of two CreditService endpoints. provider works out the page it
 * wants without storing it. onObtainData then moves page to match when the result comes in, so the
 * counter stays in step only if each request is followed by onObtainData. A page of exactly 60
 * items means more may follow.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.CreditService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class MineToDoWorkPresenter extends RvPresenter<MineToDoWorkActivity, MyWorkResponse> {
    private int page = 1;

    @Override
    protected Maybe<MyWorkResponse> provider(final boolean refresh) {
        // A refresh goes back to page 1. Any other call asks for the next page, so page always
        // holds the number of the last page loaded.
        int nextPage = refresh ? 1 : page + 1;
        Map<String, Object> params = new HashMap<>();
        String status = get("dealStatus");
        String statusOther = get(MineToDoWorkActivity.STATUS);
        String statusAll = "";

        // With no dealStatus, or a value that matches no branch, statusAll stays empty and
        // applyStatus falls back to whatever STATUS holds.
        if (status != null) {
            if (!TextUtils.isEmpty(statusOther)) {
                statusAll = statusOther;
            } else if (status.equals("todo")) {
                statusAll = "1,2,15,20,45";

            } else if (status.equals("noPass")) {
                statusAll = "3,60";
            } else if (status.equals("Running")) {
                statusAll = "5,10,30,31,35";

            } else if (status.equals("Done")) {
                statusAll = "55";
            }
        }

        // When STATUS is empty, only the preset list is sent; for example, dealStatus "Running"
        // sends "5,10,30,31,35".
        if (!TextUtils.isEmpty(statusOther)) {
            if (!TextUtils.isEmpty(statusAll)) {
                statusOther = statusAll + "," + statusOther;
            }
        } else {
            statusOther = statusAll;
        }

        params.put("applyStatus", statusOther);
        // An empty or missing date is passed through unchanged. A set date gets a start-of-day
        // suffix here and an end-of-day suffix on the next line, so the range covers both whole
        // days.
        String startTime = TextUtils.isEmpty((String)get(MineToDoWorkActivity.START_TIME)) ? get(MineToDoWorkActivity.START_TIME) : get(MineToDoWorkActivity.START_TIME) + " 00:00:00";
        String endTime = TextUtils.isEmpty((String)get(MineToDoWorkActivity.END_TIME)) ? get(MineToDoWorkActivity.END_TIME) : get(MineToDoWorkActivity.END_TIME) + " 23:59:59";

        params.put("applyStartTime", startTime);
        params.put("applyEndTime", endTime);
        if (!TextUtils.isEmpty(get(MineToDoWorkActivity.WORKFLOW_TITLE))) {
            params.put("projectName", get(MineToDoWorkActivity.WORKFLOW_TITLE));
        }
        if (!TextUtils.isEmpty(get(MineToDoWorkActivity.TODO_ACTIVITY_NAME))) {
            params.put("todoThing", get(MineToDoWorkActivity.TODO_ACTIVITY_NAME));
        }
        // currentPage and pageIndex carry the same number, and the page size of 60 must match the
        // check in onObtainData.
        params.put("currentPage", nextPage);
        params.put("pageIndex", nextPage);
        params.put("pageSize", 60);


        HttpHelper.trimNulls(params);
        if (TextUtils.equals(status, "todo")) {
            return Api
                    .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                    .getListMyApplyExample(params)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        } else {
            return Api
                    .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                    .getListApplyExample(params)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());

        }

    }

    @Override
    protected MyWorkResponse onObtainData(boolean refresh, @Nullable MyWorkResponse data) {
        // page advances only once a page has arrived
        page = refresh ? 1 : page + 1;
        if (data != null) {
            // A page shorter than 60 ends load-more, while a null response leaves the hasMore flag
            // as it was.
            setHasMore(data.getResponseResult().size() == 60);
        }
        return data;
    }
}
