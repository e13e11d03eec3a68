/*
 * Declares the Retrofit endpoints for the approval workflow. They cover starting a sign-up or
 * subsidy application, reading counts and paged lists of to-do, done, copied and own items,
 * fetching a step's info and buttons, and acting on a task: approve, reject, send on, forward,
 * circulate, assist, withdraw, suspend, urge and mark circulation read. Each call is keyed by a
 * taskId, a wiid or a caller-built field map. Once Retrofit builds an implementation, each Single
 * or Maybe sends its request on subscription and emits the decoded response. Most calls are POST
 * with form-encoded fields, while toSubsidyPage is a GET whose values go into the query string.
 * sendReferredFlow is overloaded: both versions post to the same path, one with three named fields
 * and one with a free field map.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.NewSignUpApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.ApprovalRecordBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.FlowActivityBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.TaskButtonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.WidByLeaveTypeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.EmptyResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyApplyListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyCopyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyDoneListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyTodoListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkFlowStatNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApprovalHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.CirculatedHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.OpinionListBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TaskListBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 流程相关
 */
public interface WorkflowService {
    /**
     * 发起流程填报报名信息页面
     */
    @FormUrlEncoded
    @POST("app/signUpApply/getNewSignUpApply.action")
    Maybe<BaseResponse<NewSignUpApplyBean>> getNewSignUpApply(@Field("projectId") int projectId,
                                                              @Field("applyChannel") String applyChannel,
                                                              @Field("mobileSourceType") String mobileSourceType);

    /**
     * 补贴报表汇总-发起流程填报报名信息
     */
    @GET("app/LearnForDream/Subsidy/toSubsidyPage")
    Maybe<BaseResponse<NewSignUpApplyBean>> toSubsidyPage(@Query("projectId") int projectId,
                                                          @Query("applyChannel") String applyChannel,
                                                          @Query("mobileSourceType") String mobileSourceType);

    /**
     * 根据输入意见，转发待办流程
     *
     * @param taskId  taskId
     * @param toUsers toUsers
     * @param opinion opinion
     */
    @POST("app/workflow/enactment/sendReferredFlow")
    @FormUrlEncoded
    Maybe<MessageResponse> sendReferredFlow(@Field("taskId") String taskId,
                                            @Field("toUserAccounts") String toUsers,
                                            @Field("opinion") String opinion);

    @FormUrlEncoded
    @POST("app/workFlowLeave/getWidByLeaveType")
    Maybe<BaseResponse<WidByLeaveTypeBean>> getWidByLeaveType(@Field("leaveType") String leaveType);

    /**
     * The field name here is spelled wiId, with a capital I, while most other calls send wiid.
     * Form field names go out exactly as written, so changing the casing changes the request the
     * server receives. The result is a plain list of PendingNodeBean, not the PendingNodesBean
     * wrapper that getNextPendingNodeListByTaskId returns, so the two cannot be swapped without
     * changing the callers.
     */
    @FormUrlEncoded
    @POST("app/workFlowLeave/getPendingNodes")
    Maybe<BaseResponse<List<PendingNodeBean>>> getPendingNodes(@Field("wiId") String wiId);

    /**
     * Posts the lowercase wiid field to the enactment path and emits one ApprovalRecordBean. Like
     * the other Maybe calls in this interface, subscribers get at most one value, followed by
     * completion or an error. The endpoint is separate from loadApprovalHistory, which posts to
     * another path with an extra includeImg field and returns ApprovalHistoryBean.
     */
    @FormUrlEncoded
    @POST("app/workflow/enactment/getTodoApprovalRecordByWiid")
    Maybe<BaseResponse<ApprovalRecordBean>> getTodoApprovalRecordByWiid(@Field("wiid") String wiid);

    /**
     * 获取流程的步骤信息，包括流程步骤名，按钮等
     *
     * @param activityId activityId
     * @param wid        wid
     * @param taskId     taskId
     */
    @POST("app/workflow/manager/getActivityInfo")
    @FormUrlEncoded
    Maybe<BaseResponse<FlowActivityBean>> getActivityInfo(@Field("activityId") String activityId,
                                                          @Field("wid") String wid,
                                                          @Field("taskId") String taskId);

    /**
     * 得到指定活动结点的任务的流程操作列表信息，供工作流中的按钮上方的列表选择使用
     *
     * @param map 请求参数
     */
    @POST("app/workflow/manager/getTaskButton")
    @FormUrlEncoded
    Maybe<BaseResponse<TaskButtonBean>> getTaskButton(@FieldMap Map<String, String> map);


    /**
     * 退回到指定环节
     *
     * @param map Map<taskId, String> <activityId, String>
     */
    @POST("app/workflow/enactment/rejectToActivity")
    @FormUrlEncoded
    Maybe<MessageResponse> rejectToActivity(@FieldMap Map<String, String> map);

    /**
     * 送交到指定环节，或者跳转
     *
     * @param map Map<taskId, String> <subordinate, String>-->String值为上级selfUserId or 下级selfUserId
     */
    @POST("app/workflow/enactment/sendTaskToActivity")
    @FormUrlEncoded
    Maybe<MessageResponse> sendTaskToActivity(@FieldMap Map<String, String> map);


    /**
     * 获取我的待办事件统计数目（全部，会议申请，会议室申请，其它申请）
     */
    @POST("app/workflow/getBenchTodoStat")
    Single<BaseResponse<TodoNumResponse>> getTodoNum();


    /**
     * Sends a POST with no parameters and no form annotation to the workbench flow-statistics
     * path, and decodes the response as ApplyNumResponse. It returns a Single, like the
     * neighbouring getTodoNum and getMyWorkFlowStatNum, so a subscriber receives exactly one value
     * or an error. This differs from the parameterised getMyApplyNum, which posts a field map to a
     * different path and returns MyApplyNumResponse through a Maybe. Field-map values typed as
     * Object are turned into strings by Retrofit, and a null key or value in a field map makes the
     * call fail before any request is sent.
     */
    @POST("app/workflow/getBenchMyFlowStat")
    Single<BaseResponse<ApplyNumResponse>> getApplyNum();

    /**
     * 获取我的流程统计数目
     */
    @POST("app/workflow/getBenchWorkFlowStat")
    Single<BaseResponse<MyWorkFlowStatNumResponse>> getMyWorkFlowStatNum();

    /**
     * 获取我的待办列表
     */
    @POST("app/workflow/getTodoWorkItemList")
    @FormUrlEncoded
    Maybe<BaseResponse<MyTodoListResponse>> getMyTodoList(@FieldMap Map<String, Object> params);

    /**
     * 获取我的待办数目
     */
    @POST("app/workflow/getTodoWorkItemStat")
    @FormUrlEncoded
    Maybe<BaseResponse<TodoNumResponse>> getMyTodoNum(@FieldMap Map<String, Object> params);


    /**
     * 获取我的已办列表
     */
    @POST("app/workflow/getDoneWorkItemList")
    @FormUrlEncoded
    Maybe<BaseResponse<MyDoneListResponse>> getMyDoneList(@FieldMap Map<String, Object> params);

    /**
     * 获取我的抄送数目
     */
    @POST("app/workflow/getCirculatedWorkItemStat")
    @FormUrlEncoded
    Maybe<BaseResponse<MyCopyNumResponse>> getMyCopyNum(@FieldMap Map<String, Object> params);

    /**
     * 获取我的抄送列表
     */
    @POST("app/workflow/getCirculatedWorkItemList")
    @FormUrlEncoded
    Maybe<BaseResponse<MyCopyListResponse>> getMyCopyList(@FieldMap Map<String, Object> params);


    /**
     * 获取我的申请数目
     */
    @POST("app/workflow/getWorkFlowStat")
    @FormUrlEncoded
    Maybe<BaseResponse<MyApplyNumResponse>> getMyApplyNum(@FieldMap Map<String, Object> params);

    /**
     * 获取我的申请列表
     */
    @POST("app/workflow/getWorkFlowList")
    @FormUrlEncoded
    Maybe<BaseResponse<MyApplyListResponse>> getMyApplyList(@FieldMap Map<String, Object> params);



    /**
     * 根据wiid获取当前要办理的任务id，和送交当前任务人员信息
     *
     * @param wiid wiid
     */
    @POST("app/workflow/getTaskListByWiid")
    @FormUrlEncoded
    Maybe<BaseResponse<TaskListBean>> getTaskListByWiid(@Field("wiid") String wiid, @Field("userId") String userId);

    /**
     * 根据wiid获取待办的taskId
     *
     * @param wiid wiid
     */
    @POST("app/workflow/getTodoTaskListByWiid")
    @FormUrlEncoded
    Maybe<BaseResponse<TaskListBean>> getTodoTaskListByWiid(@Field("wiid") String wiid, @Field("userId") String userId);

    /**
     * 提交办理意见-------同意  不同意  退回
     *
     */
    @POST("app/workflow/enactment/approvalTask")
    @FormUrlEncoded
    Maybe<MessageResponse> approvalTask(@FieldMap Map<String, String> params);

    /**
     * 错误信息关闭申请
     *
     * @param taskId  taskId
     * @param opinion opinion
     */
    @POST("app/workflow/enactment/invalidFlow")
    @FormUrlEncoded
    Maybe<MessageResponse> invalidFlow(@Field("taskId") String taskId,
                                       @Field("opinion") String opinion);


    /**
     * 送交下级环节
     *
     */
    @POST("app/workflow/enactment/sendCommunicationToNextUser")
    @FormUrlEncoded
    Maybe<MessageResponse> sendCommunicationToNextUser(@FieldMap Map<String, String> params);


    /**
     * 抄送下级
     *
     */
    @POST("app/workflow/enactment/sendCirculatedWorkflow")
    @FormUrlEncoded
    Maybe<MessageResponse> sendCirculatedWorkflow(@FieldMap Map<String, String> params);

    /**
     * 撤回流程
     *
     * @param wiid    wiid
     * @param opinion opinion
     */
    @POST("app/workflow/enactment/withdrawWorkflow")
    @FormUrlEncoded
    Maybe<MessageResponse> withdrawWorkflow(@Field("wiid") String wiid,
                                            @Field("opinion") String opinion);

    /**
     * 暂停、恢复流程
     *
     */
    @POST("app/workflow/enactment/suspendProcess")
    @FormUrlEncoded
    Maybe<MessageResponse> suspendProcess(@Field("suspend") String isSuspend,
                                          @Field("wiid") String wiid);

    /**
     * 流程催办
     *
     * @param channelType channelType
     * @param notifyUser  notifyUser
     * @param taskIds     taskIds
     * @param title       title
     * @param opinion     opinion
     */
    @POST("app/workflow/enactment/urgeFlow")
    @FormUrlEncoded
    Maybe<BaseResponse<EmptyResponse>> urgeFlow(@Field("channelType") String channelType,
                                                @Field("notifyUser") String notifyUser,
                                                @Field("taskIds") String taskIds,
                                                @Field("title") String title,
                                                @Field("opinion") String opinion);

    /**
     * 申请获取办理意见列表数据
     *
     * @param userId userId
     */
    @POST("app/workflow/enactment/getOpinionList")
    @FormUrlEncoded
    Maybe<BaseResponse<OpinionListBean>> getOpinionList(@Field("userId") String userId);

    /**
     * 获取下一环节待选人员列表，供送交下一环节选择使用
     */
    @POST("app/workflow/enactment/getNextPendingNodeListByTaskId")
    @FormUrlEncoded
    Maybe<BaseResponse<PendingNodesBean>> getNextPendingNodeListByTaskId(@Field("taskId") String taskId);

    /**
     * 描述：获取（可退回环节和待选人员）列表，供退回使用
     */
    @POST("app/workflow/enactment/getCanBeRejectNodeAndOrigActorList")
    @FormUrlEncoded
    Maybe<BaseResponse<PendingNodesBean>> getCanBeRejectNodeAndOrigActorList(@Field("taskId") String taskId);

    /**
     * 描述：获取（可传阅的环节）列表，供传阅使用
     */
    @POST("app/workflow/enactment/getCirculatedActorByTaskId")
    @FormUrlEncoded
    Maybe<BaseResponse<PendingNodesBean>> getCirculatedActorByTaskId(@Field("taskId") String taskId);

    /**
     * 描述：获取（可协办的环节）列表，供协办使用
     */
    @POST("app/workflow/enactment/getAssistActorByTaskId")
    @FormUrlEncoded
    Maybe<BaseResponse<PendingNodesBean>> getAssistActorByTaskId(@Field("taskId") String taskId);

    /**
     * 描述：转发流程
     */
    @POST("app/workflow/enactment/sendReferredFlow")
    @FormUrlEncoded
    Maybe<MessageResponse> sendReferredFlow(@FieldMap Map<String, String> params);


    /**
     * 描述：沟通
     */
    @POST("app/workflow/enactment/completedTaskCommunication")
    @FormUrlEncoded
    Maybe<MessageResponse> completedTaskCommunication(@Field("opinion") String opinion,
                                                      @Field("taskId") String taskId);

    /**
     * 描述：办理意见
     */
    @POST("app/workflow/loadApprovalHistory")
    @FormUrlEncoded
    Maybe<BaseResponse<ApprovalHistoryBean>> loadApprovalHistory(@Field("wiid") String wiid,
                                                                 @Field("includeImg") String includeImg);

    /**
     * 描述：传阅记录
     */
    @POST("app/workflow/loadCirculatedHistory")
    @FormUrlEncoded
    Maybe<BaseResponse<CirculatedHistoryBean>> loadCirculatedHistory(@Field("wiid") String wiid);

    /**
     * 描述：设置传阅已阅
     */
    @POST("app/workflow/enactment/setDoneCirculate")
    @FormUrlEncoded
    Maybe<MessageResponse> setDoneCirculate(@Field("circulate") String circulate,
                                            @Field("taskIds") String taskIds);

}
