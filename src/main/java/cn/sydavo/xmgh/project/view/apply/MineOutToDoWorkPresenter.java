/*
 * Supplies paged data to MineOutToDoWorkActivity from values the activity stores with put under
 * its own key constants: the status key, filter status, date range, title and current step.
 * provider turns these values into the request map and chooses the service call. onObtainData then
 * resets or advances the page counter and sets the has-more flag once a response arrives, so the
 * counter moves only for pages that actually loaded.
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

class MineOutToDoWorkPresenter extends RvPresenter<MineOutToDoWorkActivity, MyWorkResponse> {

    private int page = 1;

    @Override
    protected Maybe<MyWorkResponse> provider(boolean isRefresh) {
        // A refresh asks for page 1, and a load-more asks for the page after the last one loaded,
        // for example page 2 after the first page.
        int nextPage = isRefresh ? 1 : page + 1;
        Map<String, Object> map = new HashMap<>();
        String dealStatus = (String) get(MineOutToDoWorkActivity.ARG_STATUS);
        String status = (String) get(MineOutToDoWorkActivity.STATUS);
        String applyStatus = "";
        // A missing status key yields no bucket codes, so only the filter status, if any, is sent.
        if (dealStatus != null) {
            if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_TODO)) {// 待办
                applyStatus = "1,2,15,20,45";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_NO_PASS)) {// 不通过
                applyStatus = "3,60";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_RUNNING)) {// 办理中
                applyStatus = "5,10,30,31,35";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_DONE)) {// 已完成
                applyStatus = "55";
            } else if (dealStatus.equals(MineOutToDoWorkActivity.TYPE_ALL)) {
                applyStatus = "1,2,3,5,10,15,20,30,31,35,45,55,60,99";
            }
        }
        if (!TextUtils.isEmpty(status)) {
            if (!TextUtils.isEmpty(applyStatus)) {
                status = applyStatus + "," + status;
            }
        } else {
            status = applyStatus;
        }
        // Status codes are combined as in ListPresenter: bucket codes first, then the filter
        // status after a comma.
        map.put("applyStatus", status);
        map.put("currentPage", nextPage);
        map.put("pageSize", 60);
        map.put("applyStartTime", get(MineOutToDoWorkActivity.START_TIME));
        map.put("applyEndTime", get(MineOutToDoWorkActivity.END_TIME));
        map.put("projectName", get(MineOutToDoWorkActivity.WORKFLOW_TITLE));
        map.put("todoThing", get(MineOutToDoWorkActivity.TODO_ACTIVITY_NAME));
        HttpHelper.trimNulls(map);
        // TextUtils.equals accepts a null status key, which then takes the getListApplyExample
        // branch.
        if (TextUtils.equals(dealStatus,MineOutToDoWorkActivity.TYPE_TODO)) {
            return Api
                    .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                    .getListMyApplyExample(map)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        }else {
            return Api
                    .getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                    .getListApplyExample(map)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        }
    }

    @Override
    protected MyWorkResponse onObtainData(boolean isRefresh, @Nullable MyWorkResponse data) {
        // page advances only once a page has arrived
        page = isRefresh ? 1 : page + 1;
        if (data != null) {
            // This 60 must match pageSize: a short page ends load-more, and null data leaves the
            // flag unchanged.
            setHasMore(data.getResponseResult().size() == 60);
        }
        return data;
    }
}
