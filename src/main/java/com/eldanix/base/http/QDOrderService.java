/*
 * Declares Retrofit endpoints for service orders. They check whether a user is a manager, list
 * types, create orders and fetch a number for a type, and list and read orders. They also post and
 * list feedback and fetch the reads list for one order. Each returns an RxJava2 Observable of
 * QDBaseEntity that is sent on subscription.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * createOrder and createFeedback send the caller's map as form fields, so the caller is
 * responsible for the keys. Retrofit rejects null keys or values.
 */
public interface QDOrderService {
    // 服务单接口

    /**
     * 判断自己是否是服务单管理员
     */
    @GET("/api/instr/managers/{user_id}")
    Observable<QDBaseEntity> isManager(@Path("user_id") String user_id);

    /**
     * 服务单类型列表
     */
    @GET("/api/instr/types")
    Observable<QDBaseEntity> getOrderTypes();

    /**
     * 新建服务单
     */
    @FormUrlEncoded
    @POST("/api/instr")
    Observable<QDBaseEntity> createOrder(@FieldMap Map<String, String> params);


    /**
     * 获取服务单列表
     */
    @GET("/api/instr")
    Observable<QDBaseEntity> getOrderList(@Query("all") int type);

    /**
     * 获取服务单详情
     */
    @GET("/api/instr/{instr_id}")
    Observable<QDBaseEntity> getOrderDetail(@Path("instr_id") String instr_id);

    //获取服务单编号
    @GET("/api/instr/code/{type_id}")
    Observable<QDBaseEntity> getOrderCode(@Path("type_id") String type_id);

    /**
     * 创建评论
     */
    @FormUrlEncoded
    @POST("/api/instr/{instr_id}/feedbacks")
    Observable<QDBaseEntity> createFeedback(@Path("instr_id") String instr_id, @FieldMap Map<String, String> params);

    //获取反馈列表
    @GET("/api/instr/{instr_id}/feedbacks")
    Observable<QDBaseEntity> getFeedbackList(@Path("instr_id") String instr_id, @Query("all") int type);


    //预览列表
    @GET("/api/instr/{instr_id}/reads")
    Observable<QDBaseEntity> getPreviewList(@Path("instr_id") String instr_id);


}
