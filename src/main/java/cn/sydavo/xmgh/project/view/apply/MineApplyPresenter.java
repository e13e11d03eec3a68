/*
 * Loads the tab titles for the user's application list from two workflow backends, one after the
 * other. provider fills a single shared TitleDTO. The first request goes to the default workflow
 * service and supplies the running count for oaTabs. Only when that request yields a response does
 * the second one, to the service at the business base URL, supply the count for businessTabs. Both
 * requests send the same filter map, built from values read through get.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyApplyNumResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class MineApplyPresenter extends EvPresenter<MineApplyActivity, MineApplyActivity.TitleDTO> {
    @Override
    protected Maybe<MineApplyActivity.TitleDTO> provider() {
        final MineApplyActivity.TitleDTO dto = new MineApplyActivity.TitleDTO();

        // One map serves both requests, so every filter stored under these keys narrows both
        // counts.
        final Map<String, Object> params = new HashMap<>();
        params.put(MineApplyActivity.WORKFLOW_TITLE, get(MineApplyActivity.WORKFLOW_TITLE));
        params.put(MineApplyActivity.STATUS, get(MineApplyActivity.STATUS));
        params.put(MineApplyActivity.START_TIME, get(MineApplyActivity.START_TIME));
        params.put(MineApplyActivity.END_TIME, get(MineApplyActivity.END_TIME));
        params.put(MineApplyActivity.TODO_ACTIVITY_NAME, get(MineApplyActivity.TODO_ACTIVITY_NAME));
        params.put(MineApplyActivity.TODO_REAL_NAME, get(MineApplyActivity.TODO_REAL_NAME));
        params.put(MineApplyActivity.APP_CATEGORY_ID, get(MineApplyActivity.APP_CATEGORY_ID));
        HttpHelper.trimNulls(params);

        return Api.getWorkflowService()
                .getMyApplyNum(params)
                .compose(RxUtil.filterService())
                .compose(getV().bindToLifecycle())
                .flatMap(new Function<MyApplyNumResponse, MaybeSource<MyApplyNumResponse>>() {
                    @Override
                    public MaybeSource<MyApplyNumResponse> apply(MyApplyNumResponse myApplyNumResponse) throws Exception {
                        // Only the middle tab carries a count. For example, a runningCount of 3
                        // gives the label 进行中(3).
                        dto.oaTabs = Arrays.asList("全部",
                                String.format("进行中(%d)", myApplyNumResponse.runningCount),
                                "已结束");

                        return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                                .getMyApplyNum(params)
                                .compose(RxUtil.filterService());
                    }
                })
                .map(new Function<MyApplyNumResponse, MineApplyActivity.TitleDTO>() {
                    @Override
                    public MineApplyActivity.TitleDTO apply(@NonNull MyApplyNumResponse response) throws Exception {
                        // Built with the same layout as oaTabs, but from the second backend's
                        // response.
                        dto.businessTabs = Arrays.asList("全部",
                                String.format("进行中(%d)", response.runningCount),
                                "已结束");
                        return dto;
                    }
                })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected MineApplyActivity.TitleDTO onObtainData(MineApplyActivity.TitleDTO dataSource) {
        return dataSource;
    }
}
