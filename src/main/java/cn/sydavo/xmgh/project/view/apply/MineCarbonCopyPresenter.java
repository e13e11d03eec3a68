/*
 * Loads the tab titles for the user's carbon-copy list by asking two workflow backends for all,
 * unread and read counts, one after the other. provider builds a filter map from values read
 * through get and sends it to the default workflow service, whose response sets titles. A nested
 * request with the same map then goes to the service at the business base URL; it sets
 * businessTitles and emits the finished DTO. The lifecycle binding is composed last, after
 * applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyNumResponse;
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
import java.util.List;
import java.util.Map;

class MineCarbonCopyPresenter extends EvPresenter<MineCarbonCopyActivity, MineCarBonCopyDto> {

    @Override
    protected Maybe<MineCarBonCopyDto> provider() {
        // The keys come from MineCarbonCopyActivity and include a WI_CREATOR key that the other
        // presenters do not send.
        final Map<String, Object> params = new HashMap<>();
        params.put(MineCarbonCopyActivity.WORKFLOW_TITLE, get(MineCarbonCopyActivity.WORKFLOW_TITLE));
        params.put(MineCarbonCopyActivity.WI_CREATOR, get(MineCarbonCopyActivity.WI_CREATOR));
        params.put(MineCarbonCopyActivity.STATUS, get(MineCarbonCopyActivity.STATUS));
        params.put(MineCarbonCopyActivity.START_TIME, get(MineCarbonCopyActivity.START_TIME));
        params.put(MineCarbonCopyActivity.END_TIME, get(MineCarbonCopyActivity.END_TIME));
        params.put(MineCarbonCopyActivity.TODO_ACTIVITY_NAME, get(MineCarbonCopyActivity.TODO_ACTIVITY_NAME));
        params.put(MineCarbonCopyActivity.TODO_REAL_NAME, get(MineCarbonCopyActivity.TODO_REAL_NAME));
        params.put(MineCarbonCopyActivity.APP_CATEGORY_ID, get(MineCarbonCopyActivity.APP_CATEGORY_ID));
        HttpHelper.trimNulls(params);

        // Shared by both callbacks: the outer one writes titles, and the nested one writes
        // businessTitles and then emits the DTO.
        final MineCarBonCopyDto dto = new MineCarBonCopyDto();
        return Api.getWorkflowService()
                .getMyCopyNum(params)
                .compose(RxUtil.filterService())
                .flatMap(new Function<MyCopyNumResponse, MaybeSource<MineCarBonCopyDto>>() {
                    @Override
                    public MaybeSource<MineCarBonCopyDto> apply(@NonNull MyCopyNumResponse oaResponse) throws Exception {
                        // The three counts become three labels in the order all, unread, read. For
                        // example, allCount 10, unCirculatedCount 4 and circulatedCount 6 give
                        // 全部(10), 未读(4), 已读(6).
                        final int all = oaResponse.allCount;
                        final int notRead = oaResponse.unCirculatedCount;
                        final int read = oaResponse.circulatedCount;

                        final List<String> titles = Arrays.asList(
                                String.format("全部(%d)", all),
                                String.format("未读(%d)", notRead),
                                String.format("已读(%d)", read));
                        dto.titles = titles;

                        // This request sits inside flatMap, so it starts only when the first
                        // request yields a response. Its inner map is what emits the DTO with both
                        // lists set.
                        return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                                .getMyCopyNum(params)
                                .compose(RxUtil.filterService())
                                .map(new Function<MyCopyNumResponse, MineCarBonCopyDto>() {
                                    @Override
                                    public MineCarBonCopyDto apply(@NonNull MyCopyNumResponse response) throws Exception {
                                        final int all = response.allCount;
                                        final int notRead = response.unCirculatedCount;
                                        final int read = response.circulatedCount;

                                        // These labels follow the same order and format as titles,
                                        // but use the business backend's counts.
                                        final List<String> titles = Arrays.asList(
                                                String.format("全部(%d)", all),
                                                String.format("未读(%d)", notRead),
                                                String.format("已读(%d)", read));
                                        dto.businessTitles = titles;

                                        return dto;
                                    }
                                });
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected MineCarBonCopyDto onObtainData(MineCarBonCopyDto dataSource) {
        return dataSource;
    }
}
