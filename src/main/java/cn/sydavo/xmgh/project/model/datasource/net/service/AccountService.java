/*
 * Declares the account endpoints as Retrofit calls. Each method posts to the path in its @POST
 * annotation, relative to the Retrofit base URL, and returns the parsed body through an RxJava
 * Single, Maybe or Flowable that runs the request when subscribed. Form-encoded methods send their
 * @Field or @FieldMap values as form fields, and multipart methods send parts. Methods with
 * neither post an empty body.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import androidx.collection.ArrayMap;

import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LostPwdFirstBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NeedReLogin;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.EmptyResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;

import io.reactivex.Flowable;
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

public interface AccountService {

    @POST("listMenuAppForGuest")
    Single<BaseResponse<List<MenuBean>>> getListMenuAppForGuest();

    /**
     * Retrofit throws for a null map and for any null key or value, and sends each entry as its
     * own form field.
     */
    @FormUrlEncoded
    @POST("listAdminAreaApp")
    Maybe<BaseResponse<List<AreaBean>>> listAdminAreaApp(@FieldMap Map<String, String> map);


    /**
     * The name goes as the single form field; the response data is typed as an ArrayMap from names
     * to string maps.
     */
    @FormUrlEncoded
    @POST("mapDictDataApp")
    Single<BaseResponse<ArrayMap<String, Map<String, String>>>> mapDictDataApp(@Field("dictTypeName") String dictTypeName);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("loginpostApp")
    Single<BaseResponse<LoginBean>> loginApp(@FieldMap Map<String, String> map);


    /**
     * 退出登录
     */
    @POST("logoutApp")
    Flowable<MessageResponse> logout();

    @FormUrlEncoded
    @POST("lostPwdFirstApp")
    Flowable<BaseResponse<LostPwdFirstBean>> lostPwdFirstApp(@Field("userName") String userName);


    /**
     * All four values go as separate form fields, and Retrofit omits any field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("lostPwdPhoneSubmitApp")
    Flowable<MessageResponse> lostPwdPhoneSubmitApp(@Field("mobile") String mobile,
                                                    @Field("userId") String userId,
                                                    @Field("checkCode") String checkCode,
                                                    @Field("password") String password);

    @Multipart
    @POST("lostPwdPersonSubmitApp")
    Single<MessageResponse> lostPwdPersonSubmitApp(@Part List<MultipartBody.Part> parts);

    /**
     * This is the Single-returning twin of sendCheckCode below, posting the mobile number to the
     * same path.
     */
    @FormUrlEncoded
    @POST("sendCheckCodeApp")
    Single<MessageResponse> sendCheckCodeApp(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("lostPwdSendEmailApp")
    Flowable<MessageResponse> lostPwdSendEmailApp(@Field("userId") String userId,
                                                  @Field("email") String email);

    /**
     * It uses the same path and field as sendCheckCodeApp and differs only in returning a
     * Flowable.
     */
    @FormUrlEncoded
    @POST("sendCheckCodeApp")
    Flowable<MessageResponse> sendCheckCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("sendEmailCheckCodeApp")
    Single<MessageResponse> sendEmailCheckCodeApp(@Field("email") String email);

    /*修改密码*/
    @FormUrlEncoded
    @POST("changePasswordApp")
    Flowable<MessageResponse> changepwd(@Field("oldPassword") String oldPasswod,
                                        @Field("newPassword") String newPassword);

    /**
     * The caller builds the part, including its form name and file name, because a
     * MultipartBody.Part parameter takes no name in its annotation.
     */
    @Multipart
    @POST("changePhotoApp")
    Single<MessageResponse> changePhotoApp(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("changeEmailApp")
    Single<MessageResponse> changeEmailApp(@Field("email") String email,
                                           @Field("checkCode") String checkCode);

    /*这里是修改电话*/
    @FormUrlEncoded
    @POST("changeMobileApp")
    Flowable<EmptyResponse> changeMobile(@Field("mobile") String mobile,
                                         @Field("checkCode") String checkCode);

    @FormUrlEncoded
    @POST("changeOrgApp")
    Flowable<MessageResponse> changeOrgApp(@Field("orgId") String orgId,
                                           @Field("orgType") String orgType);

    @FormUrlEncoded
    @POST("changeUserInfoApp")
    Single<MessageResponse> changeUserInfoApp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("setPwdApp")
    Single<MessageResponse> setPwdApp(@Field("password") String password);

    // 扫码登录部分
    @FormUrlEncoded
    @POST("checkQrcode")
    Single<MessageResponse> checkQrcode(@Field("memberId") String memberId,
                                        @Field("time") String time);


    /**
     * 验证Token
     */
    @POST("getOperaterApp")
    Single<BaseResponse<UserBean>> getOperaterApp();

    /**
     * 验证Token
     */
    @FormUrlEncoded
    @POST("getOperaterApp")
    Single<BaseResponse<UserBean>> getOperaterAppByGreen(@Field("authToken") String token);

    /**
     * 验证Token
     */
    @POST("getOperaterApp")
    Maybe<BaseResponse<UserBean>> getOperaterAppOut();

    /**
     * 获取新的Token
     */
    @POST("getNewAuthTokenApp")
    Single<BaseResponse<LoginBean>> getNewAuthTokenApp();

    /**
     * It takes a field map like loginApp and returns the same LoginBean-wrapped response type.
     */
    @FormUrlEncoded
    @POST("reLoginApp")
    Single<BaseResponse<LoginBean>> reLoginApp(@FieldMap Map<String, String> map);

    @POST("getIfNeedUpdatePwdApp")
    Single<BaseResponse<NeedReLogin>> getIfNeedUpdatePwdApp();

    /**
     * 菜单列表
     */
    @FormUrlEncoded
    @POST("listMenuApp")
    Single<BaseResponse<List<MenuBean>>> getWorkMenu(@Field("systemName") String systemName);


}
