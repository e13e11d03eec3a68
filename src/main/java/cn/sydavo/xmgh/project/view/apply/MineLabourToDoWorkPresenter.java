/*
 * Fetches pages of work items for MineLabourToDoWorkActivity, building request parameters from the
 * type and filter values the activity puts into this presenter's key-value store. The type selects
 * the endpoint and a set of status codes, which are joined with any filter status. onObtainData
 * then advances the page count and decides, from the page size, whether load-more should continue.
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

class MineLabourToDoWorkPresenter extends RvPresenter<MineLabourToDoWorkActivity, MyWorkResponse> {
    /**
     * Number of the last page received; it changes only in onObtainData.
     */
    private int page = 1;

    @Override
    protected Maybe<MyWorkResponse> provider(boolean refresh) {
        // A refresh restarts at page 1, and each load-more asks for the page after the last one loaded.
        int requestPage = refresh ? 1 : page + 1;
        Map<String, Object> params = new HashMap<>();
        // The type may be absent from the store; a null type adds no status codes and, through
        // TextUtils.equals, uses the general endpoint.
        String type = (String) get(MineLabourToDoWorkActivity.ARG_STATUS);
        String statusType = "";
        String status = (String) get(MineLabourToDoWorkActivity.STATUS);
        String arg;
        if (type != null) {
            if (!type.equals(MineLabourToDoWorkActivity.TYPE_TODO)) {
                if (type.equals(MineLabourToDoWorkActivity.TYPE_NO_PASS)) {
                    //不通过
                    statusType = "3,60";
                } else if (type.equals(MineLabourToDoWorkActivity.TYPE_RUNNING)) {
                    //办理中
                    statusType = "5,10,30,31,35";
                } else if (type.equals(MineLabourToDoWorkActivity.TYPE_DONE)) {
                    //已完成
                    statusType = "55";
                } else if (type.equals(MineLabourToDoWorkActivity.TYPE_ALL)) {
                    //全部
                    statusType = "";
                }
            }
        }
        // For example TYPE_RUNNING with filter status "55" sends "5,10,30,31,35,55"; with no
        // filter status only the type's codes are sent.
        if (!TextUtils.isEmpty(status)) {
            if (!TextUtils.isEmpty(statusType)) {
                arg = statusType + "," + status;
            } else {
                arg = status;
            }
        } else {
            arg = statusType;
        }

        params.put("applyStatus", arg);
        params.put("currentPage", requestPage);
        params.put("pageSize", MineLabourToDoWorkActivity.pageSize);
        params.put("applyStartTime", get(MineLabourToDoWorkActivity.START_TIME));
        params.put("applyEndTime", get(MineLabourToDoWorkActivity.END_TIME));

        params.put(MineLabourToDoWorkActivity.PROJECT_NAME, get(MineLabourToDoWorkActivity.WORKFLOW_TITLE));
        params.put("todoThing", get(MineLabourToDoWorkActivity.TODO_ACTIVITY_NAME));

        HttpHelper.trimNulls(params);

        // TYPE_TODO uses the "my" endpoint; any other type, or none, uses the general one.
        if (TextUtils.equals(type, MineLabourToDoWorkActivity.TYPE_TODO)) {
            return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class).getListMyLabourUnionApplyExample(params)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        } else {
            return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class).getListLabourUnionApplyExample(params)
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        }

    }

    @Override
    protected MyWorkResponse onObtainData(boolean refresh, @Nullable MyWorkResponse data) {
        // A null response leaves both the page count and the has-more flag unchanged; otherwise a
        // page of exactly 60 items keeps load-more on.
        if (data != null) {
            page = refresh ? 1 : page + 1;
            setHasMore(data.getResponseResult().size() == MineLabourToDoWorkActivity.pageSize);
        }
        return data;
    }
}
