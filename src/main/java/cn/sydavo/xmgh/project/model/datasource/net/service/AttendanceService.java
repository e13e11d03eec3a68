package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.AttendancePhoneBean;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarBean;
import cn.sydavo.xmgh.project.model.bean.StatisticsCalendarDayBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.RuleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockAttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRuleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockSettingsOptionBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DeptDailyGeneralBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyRestStatDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatisticsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.DptDailyStatusDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.FreePunchInformation;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.WeekMonthStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;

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
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 考勤签到网络请求服务
 */
public interface AttendanceService {

    /**
     * 获取当日考勤打卡规则
     */
    @GET("app/checkingIn/punchHeader")
    Maybe<BaseResponse<ClockRuleBean>> clockRule(@Query("punchDate") String punchDate, @Query("userId") String userId);

    /**
     * 获取当日考勤信息
     */
    @GET("app/checkingIn/basicInfo")
    Maybe<BaseResponse<ClockBasicBean>> basicInfo(@QueryMap Map<String, String> params);

    /**
     * 获取换班申请的基本信息
     */
    @GET("app/checkingIn/basicInfoForFree")
    Maybe<BaseResponse<List<FreePunchInformation>>> basicInfoForFree(@Query("punchDate")String punchDate);

    /**
     * 员工EPP 打卡
     */
    @FormUrlEncoded
    @POST("app/checkingIn/checkInOut")
    Maybe<MessageResponse> checkInOut(@FieldMap Map<String, String> params);

    /**
     * 换班上下班打卡
     */
    @FormUrlEncoded
    @POST("app/checkingIn/checkInOutForFree")
    Maybe<MessageResponse> checkInOutForFree(@FieldMap Map<String, String> params);
    /**
     * 获取值班组规则
     */
    @FormUrlEncoded
    @POST("app/checkingIn/onDutyGroupRule")
    Maybe<BaseResponse<RuleBean>> onDutyGroupRule(@Field("reqDate") String reqDate, @Field("userId") String userId);

    /**
     * 获取考勤组规则
     */
    @FormUrlEncoded
    @POST("app/checkingIn/checkInGroupRule")
    Maybe<BaseResponse<RuleBean>> checkInGroupRule(@Field("reqDate") String reqDate, @Field("userId") String userId);



    /**
     * 上传文件
     */
    @Multipart
    @POST("app/checkingIn/uploadMultiFile")
    Maybe<BaseResponse<List<ClockAttrBean>>> uploadClockAttr(@Part List<MultipartBody.Part> files);

    /**
     * 获取云考勤应用组织树
     */
    @GET("app/checkingIn/getAppOrgTree")
    Maybe<BaseResponse<String>> getAppOrgTree();

    /**
     * 绑定考勤设备
     */
    @FormUrlEncoded
    @POST("app/attendance/phone/bind")
    Maybe<MessageResponse> bindPhone(@Field("userId") String userId, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName, @Field("model") String model);

    /**
     * 解绑考勤设备
     */
    @GET("app/attendance/phone/unbind/{deviceId}")
    Maybe<BaseResponse<AttendancePhoneBean>> unbindPhone(@Path("deviceId") String deviceId);

    /**
     * 获取考勤设备信息
     */
    @GET("app/attendance/phone/configInfo")
    Maybe<BaseResponse<AttendancePhoneBean>> attendancePhoneInfo();

    /**
     * 根据日期搜索当日考勤记录
     */
    @GET("app/checkingIn/record/should")
    Maybe<BaseResponse<ClockRecordsBean>> allRecordByDate(@Query("date") String date, @Query("userId") String userId);


    /**
     * 根据日期搜索待打卡记录
     */
    @GET("app/checkingIn/record/uncheck")
    Maybe<BaseResponse<ClockRecordsBean>> tobeClockRecord(@Query("date") String date, @Query("userId") String userId);

    /**
     * 获取考勤提醒信息
     */
    @GET("app/attendance/remind/configInfo")
    Single<BaseResponse<ClockSettingsBean>> remindConfigInfo();

    /**
     * 考勤提醒配置
     */
    @FormUrlEncoded
    @POST("app/attendance/remind/config")
    Maybe<MessageResponse> postConfigInfo(@FieldMap Map<String, String> params);

    /**
     * 补卡
     */
    @GET("app/checkingIn/schedule/record/{date}")
    Maybe<MessageResponse> manualRecord(@Path("date") String date);

    /**
     * 获取考勤提醒时间选项
     */
    @GET("app/attendance/remind/remind/time")
    Maybe<BaseResponse<ClockSettingsOptionBean>> remindTimeOption();

    /**
     * 获取考勤日历
     */
    @GET("app/attendance/statistics/calendar")
    Maybe<BaseResponse<StatisticsCalendarBean>> clockCalendar(@Query("date") String date, @Query("userId") String userId);

    /**
     * 获取考勤日历详情
     */
    @GET("app/attendance/statistics/calendar/detail")
    Single<BaseResponse<StatisticsCalendarDayBean>> clockCalendarDetailByDay(@Query("date") String date, @Query("userId") String userId);

    /**
     * 获取我的考勤统计
     */
    @GET("app/attendance/statistics/stats")
    Maybe<BaseResponse<MineStatsBean>> clockStats(@Query("start") String start, @Query("end") String end, @Query("userId") String userId);


    /**
     * 获取部门考勤统计
     */
    @GET("app/attendance/statistics/dept/daily")
    Maybe<BaseResponse<DptDailyStatisticsBean>> deptDailyStatistics(@Query("date") String date);

    /**
     * 获取部门当日考勤统计
     */
    @FormUrlEncoded
    @POST("app/attendance/statistics/dept/daily/general")
    Maybe<BaseResponse<DeptDailyGeneralBean>> deptDailyGeneralDetail(@FieldMap Map<String, String> params);

    /**
     * 获取异常详情
     */
    @FormUrlEncoded
    @POST("app/attendance/statistics/dept/daily/detail")
    Maybe<BaseResponse<DptDailyStatDetailBean>> deptDailyDetail(@FieldMap Map<String, String> params);

    /**
     * 获取当日在勤在岗
     */
    @FormUrlEncoded
    @POST("app/attendance/statistics/dept/daily/leave")
    Maybe<BaseResponse<DptDailyStatusDetailBean>> deptDailyStatusDetail(@FieldMap Map<String, String> params);


    /**
     * 获取部门周/月考勤统计
     */
    @GET("app/attendance/statistics/dept/weekMonth")
    Maybe<BaseResponse<WeekMonthStatsBean>> weekMonthStatistics(@Query("start") String start, @Query("end") String end);

    /**
     * 获取部门当日休息详情
     */
    @FormUrlEncoded
    @POST("app/attendance/statistics/dept/daily/rest")
    Maybe<BaseResponse<DptDailyRestStatDetailBean>> deptDailyRestDetail(@FieldMap Map<String, String> params);
}
