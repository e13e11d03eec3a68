package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * @Describe  签名
 */

public interface SignatureService {

    /**
     * 获取签名
     */
    @FormUrlEncoded
    @POST("app/signature/get")
    Single<BaseResponse<SignatureBean>> querySignature(@FieldMap Map<String, String> urlMap);

    /**
     * 更新签名
     */
    @FormUrlEncoded
    @POST("app/signature/update")
    Single<MessageResponse> updateSignature(@FieldMap Map<String, String> urlMap);


    /**
     * 业务审核流中总链接请求（异步请求）
     * @param url 链接地址
     * @param exampleId 示例id
     * @param signatureName 图片名字
     * @param userId 用户id
     * @param realName 真实名字
     */
    @POST()
    Maybe<String> busLinkRequest(@Url String url, @Query("exampleId") String exampleId, @Query("signatureName") String signatureName, @Query("userId") String userId, @Query("realName") String realName);


    /**
     * 批量设置消息为已读状态 用于 科协总会/各地科协消息列表
     * @param types 消息类型（已发布：PUBLISHED，广而告之：ANNOUNCE，学会推荐：ORGANIZATION）
     */
    @POST("app/systemMessage/setReadStatusBatchByType.action")
    @FormUrlEncoded
    Maybe<BaseResponse<String>> setMsgReadBatchByType(@Field("types") String types);

    /**
     * 批量设置消息为已读状态 用于 工会 消息列表
     * @param types 消息类型（已发布：PUBLISHED，广而告之：ANNOUNCE，学会推荐：ORGANIZATION）
     */
    @POST("/business/app/systemMessage/setLabourUnionReadStatusByType.action")
    @FormUrlEncoded
    Maybe<BaseResponse<String>> setMsgReadLabourByType(@Field("types") String types);

}
