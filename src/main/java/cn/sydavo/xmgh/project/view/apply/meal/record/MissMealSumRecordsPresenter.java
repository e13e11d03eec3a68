/*
 * Supplies paged miss-meal summary records and a count of missed meals. provider turns the
 * parameters stored by ListFragment into a request map for getGatherPage, filters the service
 * response and moves delivery to the main thread. getMissDinnerCount first loads the current user,
 * then asks for the count for that user's currentOrgId. That request stops when the presenter
 * reaches its DESTROY event.
 */
package cn.sydavo.xmgh.project.view.apply.meal.record;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyRecordsPresenter;

import io.reactivex.Maybe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

class MissMealSumRecordsPresenter extends ApplyRecordsPresenter<MissMealSumBean> {

    @Override
    protected Maybe<PageResponse.Page<MissMealSumBean>> provider(int page, int pageSize) {
        // Internal keys are mapped to request names here: "org_id" is sent as "deptId", "STATUS"
        // as "status" and "KEYWORD" as "keyWord".
        Map<String, String> params = new HashMap<>();
        params.put("auditState", (String) get("auditState"));
        params.put("applyEndTime", (String) get("applyEndTime"));
        params.put("applyMonth", (String) get("applyMonth"));
        params.put("applyStartTime", (String) get("applyStartTime"));
        params.put("deptId", (String) get("org_id"));
        params.put("status", (String) get("STATUS"));
        params.put("keyWord", (String) get("KEYWORD"));
        // Page numbers are sent as strings, so page 2 with a page size of 20 goes out as pageNo
        // "2" and pageSize "20".
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpHelper.trimNulls(params);
        // filterService is applied before applyIoAndMain, so the response is checked before
        // delivery switches to the main thread.
        Maybe<PageResponse.Page<MissMealSumBean>> request = Api.getApplyService().getGatherPage(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
        return request;
    }

    public void getMissDinnerCount(SimpleStatusCallback<String> cb) {
        // The user has to be loaded before the count request, because the count is looked up by
        // that user's currentOrgId.
        RxUtil.subscribe(AccountProvider.get().loadUserByLazySingle()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<UserBean, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(UserBean userBean) throws Exception {
                        return Api.getApplyService()
                                .countMissDinnerSum(userBean.currentOrgId)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain());
                    }
                })
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "");
    }
}
