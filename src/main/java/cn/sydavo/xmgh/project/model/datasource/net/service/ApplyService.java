package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.ClockReissueBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.BreastfeedJudgeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalcAttendanceTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalcEndTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CloudFileUploadBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.DutyRecordBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.ErrandBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.GoOutBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.JudgeDutyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveAmoyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveUserInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LocalFileUploadBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumLoadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OrgParamBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OverTimeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OvertimeRecordBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.outing.OutingBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.overtime.OvertimeRuleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 考勤申请网络请求服务
 */
public interface ApplyService {

    /**
     * 获取当前登录用户及所在单位信息
     * @return
     */
    @POST("app/leave/getUserInfo")
    Single<BaseResponse<LeaveUserInfo>> getUserInfo();

    /**
     * 获取考勤申请列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getLeavePage.action")
    Maybe<PageResponse<LeaveBean>> getLeavePage(@FieldMap Map<String, String> params);

    /**
     * 获取请假类别信息
     * @return
     */
    @POST("app/leave/getLeaveRuleList")
    Maybe<BaseResponse<List<LeaveTypeBean>>> getLeaveRuleList();

    /**
     * 删除考勤申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/deleteLeaveApply")
    Maybe<MessageResponse> deleteLeaveApply(@Field("leaveIds") String params);

    /**
     * 计算结束时间
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getEndTime")
    Single<BaseResponse<CalcEndTimeBean>> getEndTime(@Field("leaveType") String leaveType, @Field("beginTime") String beginTime, @Field("days") String days);

    /**
     * 计算工作日、节假日天数
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/calWorkDays")
    Maybe<BaseResponse<CalWorkDaysBean>> calWorkDays(@Field("leaveType") String leaveType, @Field("beginTime") String beginTime, @Field("endTime") String endTime);

    /**
     * 判断时间段内的值班情况
     * @param beginTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/judgeDuty")
    Maybe<BaseResponse<List<JudgeDutyBean>>> judgeDuty(@Field("beginTime") String beginTime, @Field("endTime") String endTime);

    /**
     * 保存请假申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/saveLeaveApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveLeaveApply(@FieldMap Map<String, String> params);

    /**
     * 提交请假申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/submitLeaveApply")
    Maybe<MessageResponse> submitLeaveApply(@FieldMap Map<String, String> params);

    /**
     * 是否显示哺乳指导印发
     * @param beginTime
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/judgeBeginForBreastfeed")
    Single<BaseResponse<BreastfeedJudgeBean>> judgeBeginForBreastfeed(@Field("beginTime") String beginTime);

    /**
     * 获取申请记录详情
     * @param myId
     * @param wiId
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getLeaveInfo")
    Maybe<BaseResponse<LeaveBean>> getLeaveInfo(@Field("myId") String myId, @Field("wiId") String wiId);

    /**
     * 删除附件
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/deleteAttachment")
    Maybe<MessageResponse> deleteAttachment(@Field("id") String id);

    /**
     * 上传附件
     * @return
     */
    @Multipart
    @POST("app/leave/uploadAttach")
    Maybe<BaseResponse<LocalFileUploadBean>> uploadLeaveApplyAttr(@Part List<MultipartBody.Part> files);

    /**
     * 根据单位获取假类有效信息
     * @param leaveType
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getLeaveRuleDetail")
    Maybe<BaseResponse<LeaveTypeBean>> getLeaveRuleDetail(@Field("myId") String leaveType);

    /**
     * 获取值班记录
     * @param applyMonth
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getOnDutyLeaveList")
    Maybe<BaseResponse<List<DutyRecordBean>>> getOnDutyLeaveList(@Field("applyMonth") String applyMonth);

    /**
     * 获取加班记录
     * @param applyMonth
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/getOvertimeLeaveList")
    Maybe<BaseResponse<List<OvertimeRecordBean>>> getOvertimeLeaveList(@Field("applyMonth") String applyMonth);

    /**
     * 获取云盘附件
     * @param id
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/uploadByCloudSpace")
    Maybe<BaseResponse<CloudFileUploadBean>> uploadByCloudSpace(@Field("timestampId") String id, @Field("ids") String ids);

    /**
     * 获取加班业务信息
     * @return
     */
    @POST("app/overtime/getOvertimeRule")
    Maybe<BaseResponse<OvertimeRuleBean>> getOvertimeRule();

    /**
     * 计算加班的时长
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/calTimeLength")
    Single<BaseResponse<CalcAttendanceTimeBean>> calcOvertimeTimeLength(@Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("orgId") String orgId,
                                                                        @Field("userId") String userId);

    /**
     * 保存加班申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/overtime/saveOvertimeApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveOvertimeApply(@FieldMap Map<String, String> params);

    /**
     * 提交加班申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/overtime/submitOvertimeApply")
    Maybe<MessageResponse> submitOvertimeApply(@FieldMap Map<String, String> params);

    /**
     * 获取加班列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/overtime/getOverTimePage")
    Maybe<PageResponse<OverTimeBean>> getOverTimePage(@FieldMap Map<String, String> params);

    /**
     * 获取加班信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/overtime/getOverTimeDetail")
    Maybe<BaseResponse<OverTimeBean>> getOverTimeDetail(@Field("myId") String myId, @Field("wiId") String wiId);


    /**
     * 获取外出列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/goOut/getGoOutPage")
    Maybe<PageResponse<GoOutBean>> getGoOutPage(@FieldMap Map<String, String> params);

    /**
     * 保存外出申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/goOut/saveGoOutApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveGoOutApply(@FieldMap Map<String, String> params);

    /**
     * 删除外出申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/goOut/deleteApply")
    Maybe<MessageResponse> deleteGoOutApply(@Field("formId") String formId, @Field("wiIds") String wiIds);

    /**
     * 提交外出申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/goOut/submitGoOutApply")
    Maybe<MessageResponse> submitGoOutApply(@FieldMap Map<String, String> params);

    /**
     * 获取外出信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/goOut/getDetail")
    Maybe<BaseResponse<OutingBean>> getGoOutDetail(@Field("myId") String myId, @Field("wiId") String wiId);

    /**
     * 获取单位设置
     * @return
     */
    @FormUrlEncoded
    @POST("app/sysmanager/phone/getCloudSpaceParam")
    Maybe<BaseResponse<OrgParamBean>> getCloudSpaceParam(@Field("orgId") String orgId);

    /**
     * 获取夏季分时假申请列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/leaveAmoy/getLeaveAmoyPage")
    Maybe<PageResponse<LeaveAmoyBean>> getLeaveAmoyPage(@FieldMap Map<String, String> params);

    /**
     * 保存夏季分时假申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/leaveAmoy/saveLeaveXiaApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveLeaveXiaApply(@FieldMap Map<String, String> params);

    /**
     * 提交夏季分时假申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/leaveAmoy/submitLeaveXiaApply")
    Maybe<MessageResponse> submitLeaveXiaApply(@FieldMap Map<String, String> params);

    /**
     * 判断是否可申请请假类型
     * @param leaveType
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/judgeCanApply")
    Maybe<BaseResponse<LeaveJudgeCanApplyBean>> judgeCanApply(@Field("leaveType") String leaveType);

    /**
     * 夏季分时假申请详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/leaveAmoy/getDetail")
    Maybe<BaseResponse<LeaveAmoyBean>> getLeaveAmoyDetail(@Field("myId") String myId, @Field("wiId") String wiId);

    /**
     * 漏餐申请详情
     * @param myId
     * @param wiId
     * @return
     */
    @GET("app/leave/missDinner/getMissDinnerDetail")
    Maybe<BaseResponse<MissMealBean>> getMissDinnerDetail(@Query("myId") String myId, @Query("wiId") String wiId);


    /**
     * 汇总漏餐申请详情
     * @param myId
     * @param wiId
     * @return
     */
    @GET("app/leave/missDinnerGather/getGatherDetail")
    Maybe<BaseResponse<MissMealSumBean>> getMissDinnerSumDetail(@Query("myId") String myId, @Query("wiId") String wiId);

    /**
     * 获取汇总漏餐申请列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinnerGather/getGatherPage")
    Maybe<PageResponse<MissMealSumBean>> getGatherPage(@FieldMap Map<String, String> params);

    /**
     * 删除漏餐申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinner/delDinnerApplyProcess")
    Maybe<BaseResponse<MessageResponse>> delMissMealApply(@Field("myId") String params);

    /**
     * 删除汇总漏餐申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinnerGather/delDinnerGatherApplyProcess")
    Maybe<BaseResponse<MessageResponse>> delMissMealSumApply(@Field("myId") String params);

    /**
     * 获取漏餐申请次数
     * @param dptId
     * @return
     */
    @GET("app/leave/missDinnerGather/countGatherByStatus")
    Single<BaseResponse<String>> countMissDinnerSum(@Query("deptId") String dptId);

    /**
     * 加载对应月份漏餐人员
     */
    @GET("app/leave/missDinnerGather/loadMissDinnerData")
    Maybe<BaseResponse<List<MissMealSumLoadResponse>>> loadMissDinnerSum(@Query("month") String month);

    /**
     * 保存汇总漏餐申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinnerGather/saveMissDinnerGatherApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveMissDinnerSumApply(@FieldMap Map<String, String> params);

    /**
     * 提交汇总漏餐申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinnerGather/submitMissDinnerGatherApply")
    Maybe<BaseResponse<String>> submitMissDinnerSumApply(@FieldMap Map<String, String> params);

    /**
     * 获取漏餐申请列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinner/getMissDinnerPage")
    Maybe<PageResponse<MissMealBean>> getMissDinnerPage(@FieldMap Map<String, String> params);

    /**
     * 保存漏餐申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinner/saveMissDinnerApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveMissDinnerApply(@FieldMap Map<String, String> params);

    /**
     * 提交漏餐申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/leave/missDinner/submitMissDinnerApply")
    Maybe<BaseResponse<String>> submitMissDinnerApply(@FieldMap Map<String, String> params);

    /**
     * 获取出差列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/errand/getErrandPage")
    Maybe<PageResponse<ErrandBean>> getErrandPage(@FieldMap Map<String, String> params);

    /**
     * 保存出差申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/errand/saveErrandApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveErrandApply(@FieldMap Map<String, String> params);

    /**
     * 提交出差申请
     * @return
     */
    @FormUrlEncoded
    @POST("app/errand/submitErrandApply")
    Maybe<MessageResponse> submitErrandApply(@FieldMap Map<String, String> params);

    /**
     * 获取出差信息
     * @return
     */
    @FormUrlEncoded
    @POST("app/errand/getDetail")
    Maybe<BaseResponse<ErrandBean>> getErrandDetail(@Field("myId") String myId, @Field("wiId") String wiId);

    /**
     * 获取终止请假申请列表
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/getTerminateLeavePage")
    Maybe<PageResponse<TerminateLeaveBean>> getTerminateLeavePage(@FieldMap Map<String, String> params);

    /**
     * 删除终止请假申请附件
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/delAttach")
    Maybe<MessageResponse> delTerminateLeaveApplyAtt(@Field("id") String params);

    /**
     * 保存终止请假申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/saveProcess")
    Maybe<MessageResponse> saveTerminateLeaveApply(@FieldMap Map<String, String> params);

    /**
     * 提交终止请假申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/submitProcess")
    Maybe<BaseResponse<LeaveSaveBean>> submitTerminateLeaveApply(@FieldMap Map<String, String> params);

    /**
     * 终止请假申请详情
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/getDetail")
    Maybe<BaseResponse<TerminateLeaveDetailBean>> getTerminateLeaveDetail(@Field("myId") String myId, @Field("wiId") String wiId);

    /**
     * 上传/上传多个终止请假申请文件
     * @return
     */
    @Multipart
    @POST("app/terminateLeave/batchUpload")
    Maybe<BaseResponse<LocalFileUploadBean>> uploadTerminateLeaveApplyAttr(@Part List<MultipartBody.Part> files);

    /**
     * 获取终止请假申请附件列表
     * @param myId
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/getTerminateAttachList")
    Maybe<BaseResponse<List<AttrBean>>> getTerminateAttachList(@Field("terminateId") String myId);

    /**
     * 获取云上传附件
     * @return
     */
    @FormUrlEncoded
    @POST("app/terminateLeave/uploadFromCloudSpace")
    Maybe<BaseResponse<CloudFileUploadBean>> uploadTerminateLeaveApplyAttr(@Field("myId") String id, @Field("ids") String ids);

    /**
     * 验证是否有补卡记录
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/getHasApplyCardList")
    Maybe<BaseResponse<List<ClockReissueBean>>> getHasApplyCardList(@Field("year") String year, @Field("month") String month, @Field("type") String type);
    /**
     * 补卡时间段内是否允许补卡
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/validTimes")
    Single<BaseResponse<Boolean>> validTimes(@Field("date") String params, @Field("type") String type);

    /**
     * 补卡超期是否允许补卡
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/validDateRange")
    Single<BaseResponse<Boolean>> validDateRange(@Field("date") String params, @Field("type") String type);

    /**
     * 补卡申请列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/getCardReplacePage")
    Maybe<PageResponse<ClockReissueBean>> getCardReplacePage(@FieldMap Map<String, String> params);

    /**
     * 保存补卡申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/saveCardReplacApply")
    Maybe<BaseResponse<LeaveSaveBean>> saveCardReplacApply(@FieldMap Map<String, String> params);

    /**
     * 提交补卡申请
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/submitCardReplac")
    Maybe<MessageResponse> submitCardReplac(@FieldMap Map<String, String> params);

    /**
     * 补卡申请详情
     * @param myId
     * @param wiId
     * @return
     */
    @FormUrlEncoded
    @POST("app/cardReplace/getDetail")
    Maybe<BaseResponse<ClockReissueBean>> getCardReplaceDetail(@Field("myId") String myId, @Field("wiId") String wiId);
}
