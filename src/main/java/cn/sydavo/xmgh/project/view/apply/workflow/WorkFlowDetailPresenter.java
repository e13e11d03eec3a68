/*
 * Loads everything a workflow detail screen shows and exposes the one-off actions it can trigger.
 * provider() zips the subclass's form data from loadFormData with the approval history into one
 * WorkFlowDetailDTO. It then fetches the signed-in user's tasks on the same instance and attaches
 * them as taskInfos before handing the DTO on. The form ID and instance ID given to the
 * constructor are reused on every refresh. suspendProcess, doneCirculated and loadSignature are
 * separate requests whose outcome goes straight to a StatusCallback rather than into the DTO.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApprovalHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TaskListBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Subclasses decide what DATA is by implementing loadFormData; this class only carries it through
 * to the view.
 */
public abstract class WorkFlowDetailPresenter<V extends WorkFlowDetailActivity, DATA> extends EvPresenter<WorkFlowDetailActivity, WorkFlowDetailDTO<DATA>> {

    private String wiId;
    private String formId;

    public WorkFlowDetailPresenter(String formId, @NonNull String wiid) {
        this.formId = formId;
        this.wiId = wiid;
    }

    /**
     * Requests the approval history with flag "Y". Any error, including one raised by
     * filterService, becomes an empty ApprovalHistoryBean, so a failed log request never fails the
     * whole load.
     */
    public Maybe<ApprovalHistoryBean> getWorkflowLogs(String wiid) {
        return Api.getWorkflowService()
                .loadApprovalHistory(wiid, "Y")
                .compose(RxUtil.filterService())
                .onErrorReturnItem(new ApprovalHistoryBean());
    }

    @Override
    protected Maybe<WorkFlowDetailDTO<DATA>> provider() {
        // Zip waits for both sources. An error from loadFormData still fails the load, and if
        // either source completes with no item the result is empty as well.
        return Maybe.zip(
                loadFormData(formId, wiId), getWorkflowLogs(wiId),
                new BiFunction<DATA, ApprovalHistoryBean, WorkFlowDetailDTO<DATA>>() {
                    @Override
                    public WorkFlowDetailDTO<DATA> apply(DATA formBean,
                                                         ApprovalHistoryBean bean) throws Exception {
                        WorkFlowDetailDTO dto = new WorkFlowDetailDTO();
                        dto.formBean = formBean;
                        // When getWorkflowLogs fell back to its empty bean, items and status keep
                        // whatever defaults ApprovalHistoryBean has.
                        dto.flowLogBeans = bean.items;
                        dto.status = bean.status;
                        return dto;
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<WorkFlowDetailDTO<DATA>, MaybeSource<WorkFlowDetailDTO<DATA>>>() {
                    @Override
                    public MaybeSource<WorkFlowDetailDTO<DATA>> apply(
                            final WorkFlowDetailDTO<DATA> result) throws Exception {
                        // The task query is keyed by the signed-in user's ID together with the
                        // instance ID.
                        String userId = AccountProvider.getUserIdByImmediate();
                        return Api.getWorkflowService()
                                .getTaskListByWiid(wiId, userId)
                                .compose(RxUtil.<TaskListBean>filterService())
                                .flatMap(new Function<TaskListBean, MaybeSource<List<TaskInfo>>>() {
                                    @Override
                                    public MaybeSource<List<TaskInfo>> apply(TaskListBean bean) throws Exception {
                                        return WorkFlowUtil.loadTaskInfos(bean.tasks);
                                    }
                                })
                                .map(new Function<List<TaskInfo>, WorkFlowDetailDTO<DATA>>() {
                                    @Override
                                    public WorkFlowDetailDTO<DATA> apply(List<TaskInfo> taskInfos) throws Exception {
                                        result.taskInfos = taskInfos;
                                        return result;
                                    }
                                })
                                .onErrorReturnItem(result);
                    }
                })
                .compose(RxUtil.<WorkFlowDetailDTO<DATA>>applyIoAndMain());
    }

    /**
     * The result or error goes to callback through RxUtil.subscribe, which is also given the fixed
     * failure text.
     */
    public void suspendProcess(String wiid, String orderNum, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getWorkflowService().suspendProcess(wiid, orderNum)
                .compose(RxUtil.<String>filterService())
                .compose(RxUtil.<String>applyIoAndMain()), callback, "请求失败了~");
    }

    /**
     * Sends "Y" with the instance ID and reports through callback in the same way as
     * suspendProcess.
     */
    public void doneCirculated(String wiid, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getWorkflowService().setDoneCirculate("Y", wiid)
                .compose(RxUtil.<String>filterService())
                .compose(RxUtil.<String>applyIoAndMain()), callback, "请求失败了~");
    }

    /**
     * Builds the query map through WorkFlowUtil from the four identifiers, then unwraps the
     * response so callback receives the signature list itself rather than the wrapper bean.
     */
    public void loadSignature(String source, String wid, String wiid, String taskid,
                              StatusCallback<List<SignatureBean.Signature>> callback) {
        Map<String, String> map = WorkFlowUtil.buildQuerySignatureParams(source, wid, wiid, taskid);
        RxUtil.subscribe(Api.getSignatureService().querySignature(map)
                .compose(RxUtil.<SignatureBean>filterService())
                .map(new Function<SignatureBean, List<SignatureBean.Signature>>() {
                    @Override
                    public List<SignatureBean.Signature> apply(SignatureBean bean) throws Exception {
                        return bean.data;
                    }
                })
                .compose(RxUtil.<List<SignatureBean.Signature>>applyIoAndMain()), callback, "获取签名信息失败了~");
    }

    /**
     * Returns the DTO unchanged, because all assembly already happened in provider().
     */
    @Override
    protected WorkFlowDetailDTO<DATA> onObtainData(WorkFlowDetailDTO<DATA> dto) {
        return dto;
    }

    public abstract Maybe<DATA> loadFormData(String formId, String wiId);

    public abstract String signatureSource();

}
