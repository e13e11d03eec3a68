/*
 * Loads pages of done workflow items for MineDoneActivity from the workflow service. The filter
 * values come from the bundle given at construction, under MineDoneActivity's keys. A refresh asks
 * for page 1 and a load-more asks for the page after the last one received. The list of items is
 * unwrapped from each response, and hasMore is set from how full the page is.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.os.Bundle;

import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyDoneListResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MineDonePresenter extends RvPresenter<MineDoneActivity, List<MyDoneListResponse.ItemsBean>> {
    private int page = 1;
    private Bundle args;

    public MineDonePresenter(Bundle bundle) {
        args = bundle;
    }

    @Override
    protected Maybe<List<MyDoneListResponse.ItemsBean>> provider(boolean isManualRefresh) {
        // Example: with page = 3, a load-more requests page 4, and a manual refresh requests page
        // 1.
        final int requestPage = isManualRefresh ? 1 : page + 1;
        Map<String, Object> formData = new HashMap<>();
        formData.put("pageIndex", requestPage);
        formData.put(MineDoneActivity.WORKFLOW_TITLE, args.getString(MineDoneActivity.WORKFLOW_TITLE));
        formData.put(MineDoneActivity.CREATOR_REAL_NAME, args.getString(MineDoneActivity.CREATOR_REAL_NAME));
        formData.put(MineDoneActivity.STATUS, args.getString(MineDoneActivity.STATUS));
        formData.put(MineDoneActivity.START_TIME, args.getString(MineDoneActivity.START_TIME));
        formData.put(MineDoneActivity.END_TIME, args.getString(MineDoneActivity.END_TIME));
        formData.put(MineDoneActivity.TODO_ACTIVITY_NAME, args.getString(MineDoneActivity.TODO_ACTIVITY_NAME));
        formData.put(MineDoneActivity.TODO_REAL_NAME, args.getString(MineDoneActivity.TODO_REAL_NAME));
        formData.put(MineDoneActivity.APP_CATEGORY_ID, args.getString(MineDoneActivity.APP_CATEGORY_ID));
        HttpHelper.trimNulls(formData);
        return Api.getWorkflowService()
                .getMyDoneList(formData)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<MyDoneListResponse, List<MyDoneListResponse.ItemsBean>>() {
                    @Override
                    public List<MyDoneListResponse.ItemsBean> apply(MyDoneListResponse myDoneListResponse) throws Exception {
                        // page is moved to the requested page only when a response arrives, so a
                        // failed load-more retries the same page number.
                        page = requestPage;
                        return myDoneListResponse.items;
                    }
                });
    }

    @Override
    protected List<MyDoneListResponse.ItemsBean> onObtainData(boolean isManualRefresh, List<MyDoneListResponse.ItemsBean> myDoneListResponse) {
        if (myDoneListResponse != null) {
            // Exactly 10 items counts as a full page and allows another load-more; any other size
            // stops paging. A null list leaves hasMore unchanged.
            setHasMore(myDoneListResponse.size() == 10);
        }
        return myDoneListResponse;
    }
}
