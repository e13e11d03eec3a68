/*
 * Declares the Retrofit HTTP contract for app-wide platform data: system, VPN and ad settings,
 * versions, protocols, FAQ and feedback, home page, banners, workbench menus, message read status
 * and device records. Most paths sit under app/plateform/ and end in .action, while the device
 * calls and listMenuAppForGuest use other paths. The two read-status calls begin with a slash,
 * which makes Retrofit resolve them from the host root and drop any path in the base URL. Calls
 * returning Single emit exactly one value or an error, the rest return Maybe, and each
 * subscription sends a fresh request.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.AdvBean;
import cn.sydavo.xmgh.project.model.bean.ConfigureBean;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.bean.FAQBean;
import cn.sydavo.xmgh.project.model.bean.FeedbackBean;
import cn.sydavo.xmgh.project.model.bean.VersionDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.AppIndexBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CertPrivilegeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackTypeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NextQusSeqBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.PopWindowNoticeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.ProtocolBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VersionBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VpnConfigureBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.WorkBenchAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.AttendanceIntroBean;

import io.reactivex.Maybe;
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
 * Retrofit.create builds the implementation; the interface holds no state, so one proxy can serve
 * all these calls.
 */
public interface PlatformService {

    /**
     * Parameterless POST with an empty body. As a Single it ends in either the ConfigureBean
     * wrapper or an error, never an empty completion.
     */
    @POST("app/plateform/getSysParamsInfo.action")
    Single<BaseResponse<ConfigureBean>> getSysParamsInfo();

    /**
     * Same shape as getSysParamsInfo, returning the VPN settings in a VpnConfigureBean.
     */
    @POST("app/plateform/getSysVpnInfo.action")
    Single<BaseResponse<VpnConfigureBean>> getSysVpnInfo();


    /**
     * systemFlag is sent unchanged; a null value is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("app/plateform/getNewestVersionDetail.action")
    Single<BaseResponse<VersionDetailBean>> getNewestVersionDetail(@Field("systemFlag") String systemFlag);


    /**
     * A null keyword omits the field entirely, while an empty string sends the field with no
     * value.
     */
    @FormUrlEncoded
    @POST("app/plateform/feedbackMngList.action")
    Maybe<BaseResponse<List<FeedbackBean>>> feedbackMngList(@Field("keyword") String keyword);

    /**
     * Posts an empty body and returns the pop-up window list wrapped in BaseResponse.
     */
    @POST("app/plateform/getWindowList.action")
    Maybe<BaseResponse<List<PopWindowNoticeBean>>> getWindowList();

    //常见问题
    @POST("app/plateform/getPublishedFAQ.action")
    Maybe<BaseResponse<List<FAQBean>>> getPublishedFAQ();

    //选择我的小程序
    @POST("app/plateform/getApplicationInfo.action")
    Maybe<BaseResponse<WorkBenchAppBean>> getApplicationInfo();

    //获取首页所需的数据
    @POST("app/plateform/getAppIndex.action")
    Maybe<BaseResponse<AppIndexBean>> getAppIndex();

    //获取认证信息
    @POST("app/plateform/getCertifInfo.action")
    Maybe<BaseResponse<CertPrivilegeBean>> getCertifInfo();

    //获取反馈类型列表
    @POST("app/plateform/getFeedbackTypeList.action")
    Maybe<BaseResponse<List<FeedbackTypeBean>>> getFeedbackTypeList();


    //获取协议详情
    @FormUrlEncoded
    @POST("app/plateform/getProtocolDetail.action")
    Single<BaseResponse<ProtocolBean>> getProtocolDetail(@Field("type") String type);





    /**
     * Posts an empty body and returns the ad setting as a Single wrapped in BaseResponse.
     */
    @POST("app/plateform/geAdSetting.action")
    Single<BaseResponse<AdvBean>> geAdSetting();



    //获取版本详情
    @FormUrlEncoded
    @POST("app/plateform/getVersionDetail.action")
    Maybe<BaseResponse<VersionBean>> getVersionDetail(@Field("id") String id);

    //获取版本列表
    @POST("app/plateform/getVersionList.action")
    Maybe<BaseResponse<List<VersionBean>>> getVersionList();


    //提交问题反馈
    @FormUrlEncoded
    @POST("app/plateform/saveQusFeedback.action")
    Maybe<MessageResponse> saveQusFeedback(@FieldMap Map<String, String> map);


    //上传图片上传
    @Multipart
    @POST("app/plateform/upLoadImagToFeedBack.action")
    Maybe<MessageResponse> upLoadImagToFeedBack(@Part MultipartBody.Part file,
                                                @Part MultipartBody.Part appToken);
    //反馈详情
    @FormUrlEncoded
    @POST("app/plateform/getFeedbackDetail.action")
    Maybe<BaseResponse<FeedbackDetailBean>> getFeedbackDetail(@Field("id") String id);


    //按类型设置消息已读
    @FormUrlEncoded
    @POST("/business/app/systemMessage/setReadStatusBatchByType.action")
    Maybe<BaseResponse<String>> setMsgReadBatchByType(@Field("types") String ids);

    //按类型设置工会消息已读
    @FormUrlEncoded
    @POST("/business/app/systemMessage/setLabourUnionReadStatusByType.action")
    Maybe<BaseResponse<String>> setMsgReadLabourByType(@Field("types") String ids);


    /**
     * Takes no arguments, so the NextQusSeqBean returned depends only on the server.
     */
    @POST("app/plateform/getNextQusSeq.action")
    Maybe<BaseResponse<NextQusSeqBean>> getNextQusSeq();

    //返回当前用户是否申请了外勤权限
    @POST("app/plateform/getMyCellPhoneInfo.action")
    Maybe<BaseResponse<AttendanceIntroBean>> getMyCellPhoneInfo();



    //工作台列表
    @POST("listMenuAppForGuest")
    Single<BaseResponse<List<MenuBean>>> getListMenuAppForGuest();

    /**
     * 校验使用记录
     */
    @FormUrlEncoded
    @POST("app/device/getDevice")
    Single<BaseResponse<DeviceBean>> checkDevice(@Field("deviceId") String deviceId);

    /**
     * 更新使用记录
     */
    @FormUrlEncoded
    @POST("app/device/updateCustomName")
    Single<MessageResponse> updateDevice(@Field("deviceId") String deviceId, @Field("customName") String customName);

    /**
     * 删除使用记录
     */
    @FormUrlEncoded
    @POST("app/device/dropDevice")
    Single<MessageResponse> dropDevice(@Field("deviceId")String deviceId);

    /**
     * 获取用户所有使用过的记录
     */
    @POST("app/device/getDeviceList")
    Single<BaseResponse<List<DeviceBean>>> getDeviceList();

    /**
     * 上报使用记录
     */
    @FormUrlEncoded
    @POST("app/device/reportDevice")
    Single<MessageResponse> reportDevice(@Field("deviceId")String deviceId, @Field("deviceName") String deviceName, @Field("model") String model);

    /**
     * 获取轮播图列表
     */
    @POST("app/plateform/getBannerList")
    Maybe<BaseResponse<List<BannerBean>>> getBannerList();
}
