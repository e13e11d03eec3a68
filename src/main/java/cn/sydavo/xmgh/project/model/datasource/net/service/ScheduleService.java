package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleLabelBean;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @Describe 日程相关
 */
public interface ScheduleService {


    /**
     * 保存日程
     *
     */
    @FormUrlEncoded
    @POST("app/schedule/saveSchedule")
    Single<BaseResponse<ScheduleBean>> saveSchedule(@FieldMap Map<String, String> urlMap);


    /**
     * 修改日程
     *
     */
    @FormUrlEncoded
    @POST("app/schedule/updateSchedule")
    Single<BaseResponse<ScheduleBean>> updateSchedule(@FieldMap Map<String, String> urlMap);

    /**
     * 修改循环日程
     *
     */
    @FormUrlEncoded
    @POST("app/schedule/updateScheduleLoop")
    Single<BaseResponse<ScheduleBean>> updateScheduleLoop(@FieldMap Map<String, String> urlMap);

    /**
     * 删除日程
     *
     * @param id    日程id
     * @param start 日程开始时间
     */
    @FormUrlEncoded
    @POST("app/schedule/delSchedule")
    Single<MessageResponse> delSchedule(@Field("id") String id, @Field("start") String start);

    /**
     * 完成日程
     *
     * @param id    日程id
     * @param start 日程开始时间
     */
    @FormUrlEncoded
    @POST("app/schedule/finishSchedule")
    Single<MessageResponse> finishSchedule(@Field("id") String id, @Field("start") String start);

    /**
     * 获取日程信息
     *
     * @param id    日程id
     * @param start 日程开始时间
     */
    @FormUrlEncoded
    @POST("app/schedule/getScheduleInfo")
    Single<BaseResponse<ScheduleDetailBean>> getScheduleInfo(@Field("id") String id, @Field("start") String start);

    /**
     * 获取日程列表
     */
    @FormUrlEncoded
    @POST("app/schedule/getScheduleJson")
    Single<BaseResponse<List<ScheduleBean>>> getScheduleJson(@FieldMap Map<String, String> urlMap);

    /**
     * 结束循环规则
     *
     * @param id    日程id
     * @param start 日程开始时间
     */
    @FormUrlEncoded
    @POST("app/schedule/endLoopSchedule")
    Single<MessageResponse> endLoopSchedule(@Field("id") String id, @Field("start") String start);

    /**
     * 删除附件
     *
     * @param attachFileId 附件id
     */
    @FormUrlEncoded
    @POST("app/schedule/delScheduleAttach")
    Single<MessageResponse> delScheduleAttach(@Field("attachFileId") String attachFileId);

    /**
     * 获取日程标签列表
     */
    @POST("app/schedule/getLabelList")
    Single<BaseResponse<List<ScheduleLabelBean>>> getLabelList();


    /**
     * 日程文件上传
     *
     * @param part MultipartBody.Part （scheduleId日程id，attachExtList文件列表）
     */
    @Multipart
    @POST("app/schedule/uploadFileToSchedule")
    Single<BaseResponse<ScheduleDetailBean.Attach>> uploadFileToSchedule(@Part List<MultipartBody.Part> part);

    /**
     * 引用云盘文件列表至日程
     *
     * @param scheduleId 日程id
     * @param ids   文件id
     */
    @FormUrlEncoded
    @POST("app/schedule/uploadToScheduleByCloudSpace")
    Single<BaseResponse<List<ScheduleDetailBean.Attach>>> uploadCloudFileToSchedule(@Field("scheduleId") String scheduleId,@Field("ids") String ids);
}
