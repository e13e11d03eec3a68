/*
 * Declares Retrofit calls used after a QR scan: adding the current user to a labour union, reading
 * a union preparation group's info, and validating a scan sign-in.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.AddLabourUnionResultResInfo;
import cn.sydavo.xmgh.project.model.bean.CheckScanSignResInfo;
import cn.sydavo.xmgh.project.model.bean.LabourPrepareGroupInfoResInfo;

import io.reactivex.Maybe;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Credentials travel in headers passed on each call, authToken or green, and a null value makes
 * Retrofit leave that header out. The form calls throw on null map keys or values, and the
 * validation call sends its ids as query parameters.
 */
public interface QRScanService {

    /**
     * 扫码签到--添加入会凭证
     */
    @FormUrlEncoded
    @POST("api/app/base/labourUnionUserQr/currentUserAddLabourUnion")
    Maybe<AddLabourUnionResultResInfo> currentUserAddLabourUnion(@Header("authToken")String authTokenStr ,@FieldMap Map<String, String> params);

    /**
     * 获取工会筹备组信息
     */
    @FormUrlEncoded
    @POST("api/app/base/common/getLabourPrepareGroupInfo")
    Maybe<LabourPrepareGroupInfoResInfo> getLabourPrepareGroupInfo(@Header("authToken") String authTokenStr, @FieldMap Map<String, String> params);

    /**
     * 扫码签到验证
     */
    @GET("qrCode/doValidate")
    Maybe<CheckScanSignResInfo> scanCodeVerification(@Header("green") String green,
                                                     @Query("codeId") String codeId,
                                                     @Query("userId") String userId,
                                                     @Query("laborUnionId") String laborUnionId);

}
