/*
 * Declares Retrofit endpoints for service accounts: listing, details, article history, bottom
 * menus, follow and unfollow, and sending a custom message. Each method returns an RxJava2
 * Observable of QDBaseEntity, so a request goes out only when that Observable is subscribed.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * sendCustomMsg posts the caller's map as form fields, and Retrofit rejects a null key or value in
 * that map. The list call uses the /addon_acc path, while the others use /api/acc.
 */
public interface QDAccService {

    //服务号相关
    //订阅号服务器右接口

    //获取服务号列表
    @GET("/addon_acc/api/index.html")
    Observable<QDBaseEntity> getAccList(@Query("all") int all);

    //获取服务号详情
    @GET("/api/acc/{acc_id}")
    Observable<QDBaseEntity> getAccDetail(@Path("acc_id") String accId);

    //发送给服务号
    @FormUrlEncoded
    @POST("/api/im/custom.html")
    Observable<QDBaseEntity> sendCustomMsg(@FieldMap Map<String, String> params);

    //获取服务号历史消息
    @GET("/api/acc/{acc_id}/articles")
    Observable<QDBaseEntity> getAccHistory(@Path("acc_id") String accId, @Query("page") int pageNo, @Query("page_size") int pageSize);

    //获取服务号底部菜单
    @GET("/api/acc/{acc_id}/menus")
    Observable<QDBaseEntity> getAccMenus(@Path("acc_id") String accId);

    //关注服务号
    @POST("/api/acc/{acc_id}/follow")
    Observable<QDBaseEntity> followAcc(@Path("acc_id") String accId);

    //取消关注服务号
    @DELETE("/api/acc/{acc_id}/follow/users/{user_id}")
    Observable<QDBaseEntity> cancelFollowAcc(@Path("acc_id") String accId, @Path("user_id") String user_id);
}
