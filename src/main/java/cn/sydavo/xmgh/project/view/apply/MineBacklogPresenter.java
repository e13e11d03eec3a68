/*
 * Loads tab and sub-tab titles for the user's to-do list from two workflow backends, one after the
 * other. It uses the reverse order of the application presenter. The first request goes to the
 * service at the business base URL and fills businessTitles and subTitles. Only after it yields a
 * response does the second request, to the default workflow service, fill titles. Both requests
 * share one parameter map and one BacklogDto, which the callbacks capture.
 */
package cn.sydavo.xmgh.project.view.apply;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.orhanobut.logger.Logger;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class MineBacklogPresenter extends EvPresenter<MineBacklogActivity, BacklogDto> {
    @Override
    protected Maybe<BacklogDto> provider() {
        final Map<String, Object> params = new HashMap<>();
        params.put(MineBacklogActivity.WORKFLOW_TITLE, get(MineBacklogActivity.WORKFLOW_TITLE));
        params.put(MineBacklogActivity.CREATOR_REAL_NAME, get(MineBacklogActivity.CREATOR_REAL_NAME));
        // Unlike the other keys, this one is a literal string rather than a MineBacklogActivity
        // constant, so it has to match the key under which the status value was stored.
        params.put("status", get("status"));
        params.put(MineBacklogActivity.START_TIME, get(MineBacklogActivity.START_TIME));
        params.put(MineBacklogActivity.END_TIME, get(MineBacklogActivity.END_TIME));
        params.put(MineBacklogActivity.TODO_ACTIVITY_NAME, get(MineBacklogActivity.TODO_ACTIVITY_NAME));
        params.put(MineBacklogActivity.TODO_REAL_NAME, get(MineBacklogActivity.TODO_REAL_NAME));
        params.put(MineBacklogActivity.APP_CATEGORY_ID, get(MineBacklogActivity.APP_CATEGORY_ID));
        HttpHelper.trimNulls(params);

        final BacklogDto dto = new BacklogDto();
        return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                .getMyTodoNum(params)
                .compose(RxUtil.filterService())
                .flatMap(new Function<TodoNumResponse, MaybeSource<TodoNumResponse>>() {
                    @Override
                    public MaybeSource<TodoNumResponse> apply(@NonNull TodoNumResponse response) throws Exception {
                        // Logs the whole first response as JSON at debug level before the labels
                        // are built.
                        Logger.d("全部:" + JsonUtil.objectToString(response));
                        // Each of the four counts becomes one label, and the list keeps the order
                        // given here. For example, a returnCount of 2 gives 被退回(2).
                        dto.businessTitles = Arrays.asList(String.format("全部(%d)", response.allCount),
                                String.format("被退回(%d)", response.returnCount),
                                String.format("被转办(%d)", response.referredCount),
                                String.format("挂起中(%d)", response.suspendCount));

                        // The sub-titles are four fixed labels with no counts. Since they contain
                        // no format specifiers, String.format returns each one unchanged.
                        dto.subTitles = Arrays.asList(String.format("待处理"),
                                String.format("被催办"),
                                String.format("将超时"),
                                String.format("已超时"));

                        // The second request reuses the same params map, so both backends receive
                        // identical filters.
                        return Api.getWorkflowService().getMyTodoNum(params).compose(RxUtil.filterService());
                    }
                })
                .map(new Function<TodoNumResponse, BacklogDto>() {
                    @Override
                    public BacklogDto apply(@NonNull TodoNumResponse todoNumResponse) throws Exception {
                        // The same four labels as businessTitles, built from the second response's
                        // counts.
                        dto.titles = Arrays.asList(String.format("全部(%d)", todoNumResponse.allCount),
                                String.format("被退回(%d)", todoNumResponse.returnCount),
                                String.format("被转办(%d)", todoNumResponse.referredCount),
                                String.format("挂起中(%d)", todoNumResponse.suspendCount));
                        return dto;
                    }
                })
                .compose(RxUtil.applyIoAndMain());

    }

    @Override
    protected BacklogDto onObtainData(BacklogDto dataSource) {
        return dataSource;
    }
}
