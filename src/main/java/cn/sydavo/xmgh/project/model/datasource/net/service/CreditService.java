package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.CheckScanSignResInfo;
import cn.sydavo.xmgh.project.model.bean.ListAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean2;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MemberRecordInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBeanNew;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.LegalDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.NaturalDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.UnionCreditResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @Description: 信用
 */
public interface CreditService {

    /**
     * 查询信用点
     */
    @FormUrlEncoded
    @POST("app/creditEvent.action")
    Maybe<BaseResponse<CreditEventResponse>> getCreditEvent(@FieldMap Map<String, Object> map);

    /**
     * 查询联合惩戒信息
     */
    @FormUrlEncoded
    @POST("app/creditReport.action")
    Maybe<BaseResponse<UnionCreditResponse>> getUnionCreditDetail(@FieldMap Map<String, Object> map);

    /**
     * 查询法人信息
     */
    @FormUrlEncoded
    @POST("app/govLegalDetail.action")
    Maybe<BaseResponse<LegalDetailResponse>> getLegalDetail(@Field("creditCode") String code);

    /**
     * 查询自然人信息
     */
    @FormUrlEncoded
    @POST("app/govNatureDetail.action")
    Maybe<BaseResponse<NaturalDetailResponse>> getNatureDetail(@Field("idCard") String code);

    /**
     * 查询热门事项列表
     */
    @POST("app/other/listHotItemList.action")
    Maybe<BaseResponse<List<ListAppBean>>> getListApp();

    /**
     * 查询我的消息
     */
    @FormUrlEncoded
    @POST("app/systemMessage/showMessagePage.action")
    Maybe<PageResponse<MessageBean>> getMessage(@Field("sendSysStatus") String tag
            , @Field("pageNo") int pageNo
            , @Field("pageSize") int pageSize
            , @Field("businessType") String type);

    /**
     * 查询我的消息——发件箱
     */
    @FormUrlEncoded
    @POST("app/systemMessage/showMessagePage.action")
    Maybe<PageResponse<MessageBean>> getMineOutMessage(@Field("sendSysStatus") String tag
            , @Field("pageNo") int pageNo
            , @Field("pageSize") int pageSize
            , @Field("businessType") String type);

    /**
     * 批量设置已读 状态
     */
    @FormUrlEncoded
    @POST("app/systemMessage/setReadStatus.action")
    Maybe<BaseResponse<String>> setMsgReadBatch(@Field("ids") String ids);

    /**
     * 发送 工作
     */
    @FormUrlEncoded
    @POST("app/tysp/sendById.action")
    Maybe<BaseResponse<String>> mineWorkSendById(@FieldMap Map<String, Object> map);

    /**
     * 查询我的发起事项列表
     */
    @FormUrlEncoded
    @POST("app/tyspFront/listMyApplyExample.action")
    Maybe<MyWorkResponse> getListMyApplyExample(@FieldMap Map<String, Object> map);

    /**
     * 查询我的发起事项数量
     */
    @FormUrlEncoded
    @POST("app/tyspFront/countMyApplyExample.action")
    Maybe<MyWorkNumResponse> getMyApplyExampleCount(@FieldMap Map<String, Object> map);

    /**
     * 查询我的待审批列表
     */
    @FormUrlEncoded
    @POST("app/tyspFront/listApplyExample.action")
    Maybe<MyWorkResponse> getListApplyExample(@FieldMap Map<String, Object> map);

    /**
     * 查询我的待审批数量
     */
    @FormUrlEncoded
    @POST("app/tyspFront/countApplyExample.action")
    Maybe<MyWorkNumResponse> getApplyExampleCount(@FieldMap Map<String, Object> map);


    /**
     * 查看对应的 界面交互
     */
    @FormUrlEncoded
    @POST("app/tysp/getApplyExample.action")
    Maybe<BaseResponse<MyWorkResponse.ResponseResultBean>> getApplyExample(@FieldMap Map<String, Object> map);

    /**
     * 查看对应的 界面交互
     */
    @FormUrlEncoded
    @POST("app/tysp/getMyApplyExample.action")
    Maybe<BaseResponse<MyWorkResponse.ResponseResultBean>> getMyApplyExample(@FieldMap Map<String, Object> map);

    /**
     * 获取手机号-- 法人
     */
    @FormUrlEncoded
    @POST("app/usercenter/getChairmanMobile.action")
    Single<BaseResponse<LegalPersonMobileInfo>> geLegalPersonMobile(@FieldMap Map<String, String> map);

    /**
     * 修改密码-- 法人
     */
    @FormUrlEncoded
    @POST("app/usercenter/changeLabourUnionPasswordByOldPassword.action")
    Single<BaseResponse<String>> changeLabourUnionPasswordByOldPassword(@FieldMap Map<String, String> map);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/app/usercenter/changeLabourUnionPassword.action")
    Single<BaseResponse<LoginBean>> changeLabourUnionPassword(@Field("checkCode") String checkCode, @Field("labourUnionUnifiedCode") String labourUnionUnifiedCode
            , @Field("mobile") String mobile, @Field("newPwd") String newPwd);


    /**
     * 法人登录 账号密码
     */
    @FormUrlEncoded
    @POST("app/usercenter/labourUnionLogin.action")
    Single<BaseResponse<LoginBean>> loginLegalPersonByPwd(@FieldMap Map<String, String> maps);

    /**
     * 法人登录 手机号
     */
    @FormUrlEncoded
    @POST("app/usercenter/labourUnionLoginByMobile.action")
    Single<BaseResponse<LoginBean>> loginLegalPersonByTel(@FieldMap Map<String, String> maps);

    /**
     * 法人 修改密码
     */
    @FormUrlEncoded
    @POST("app/usercenter/changeLabourUnionPassword.action")
    Single<BaseResponse<String>> modifyLegapPersonPwd(@FieldMap Map<String, String> maps);

    /**
     * 退出登录
     */
    @POST("app/usercenter/labourUnionLogout.action")
    Single<MessageResponse> labourUnionLogout();

    /**
     * 验证二维码
     */
    @GET("qrCode/doValidate")
    Maybe<CheckScanSignResInfo> scanCodeVerification(@QueryMap Map<String, Object> params);

    /**
     * 获取登录法人信息
     */
    @FormUrlEncoded
    @POST("app/usercenter/getLoginLabourUnion.action")
    Single<LegalPersonBean> getLoginLegalPersonUserInfo(@FieldMap Map<String, String> params);

    /**
     * 查询法人信息
     */
    @FormUrlEncoded
    @POST("app/usercenter/getLabourUnionByID.action")
    Single<LegalPersonBean2> getLabourUnionByID(@FieldMap Map<String, String> params);

    /**
     * 查询人员信息
     */
    @FormUrlEncoded
    @POST("app/usercenter/getUserById.action")
    Single<UserBeanNew> getUserById(@Field("id") String id);

    /**
     * MemberListUser
     */
    @FormUrlEncoded
    @POST("app/usercenter/listUser.action")
    Maybe<MemberRecordInfo> getMemberListUser(@FieldMap Map<String, String> map);

    /**
     * 法人查询我的消息
     */
    @FormUrlEncoded
    @POST("app/systemMessage/showLabourUnionMessagePage.action")
    Maybe<PageResponse<MessageBean>> getLawMessage(@Field("sendSysStatus") String tag
            , @Field("currentPage") int pageNo
            , @Field("pageSize") int pageSize
            , @Field("businessType") String type);

    /**
     * 设置法人消息已读
     */
    @FormUrlEncoded
    @POST("app/systemMessage/setLabourUnionReadStatus.action")
    Maybe<BaseResponse<String>> setLawMsgReadBatch(@Field("ids") String ids);

    //0.0法人查看待审批数量
    @FormUrlEncoded
    @POST("app/tyspFront/countLabourUnionApplyExample.action")
    Maybe<MyWorkNumResponse> getLabourUnionApplyExampleCount(@FieldMap Map<String, Object> map);

    //1.0法人查询待审批列表
    @FormUrlEncoded
    @POST("app/tyspFront/listLabourUnionApplyExample.action")
    Maybe<MyWorkResponse> getListLabourUnionApplyExample(@FieldMap Map<String, Object> map);


    //2.0法人查询已审批数量
    @FormUrlEncoded
    @POST("app/tyspFront/countMyLbourUnionApplyExample.action")
    Maybe<MyWorkNumResponse> getMyLabourUnionApplyExampleCount(@FieldMap Map<String, Object> map);

    //3.0法人查询已审批列表
    @FormUrlEncoded
    @POST("app/tyspFront/listMyLabourUnionApplyExample.action")
    Maybe<MyWorkResponse> getListMyLabourUnionApplyExample(@FieldMap Map<String, Object> map);


}
