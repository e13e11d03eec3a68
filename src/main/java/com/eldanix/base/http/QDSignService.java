/*
 * Declares, for Retrofit, the attendance calls: clock group lists and their records, a user's
 * monthly records, sign-ins by receiver, saving or adding signs and records, and notifier lookups.
 * All but one of these calls return an Observable of QDBaseEntity.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QDSignService {
    /**
     * Unlike the other calls, this one returns the raw Retrofit Response, so the caller sees the
     * HTTP status, reads the undecoded ResponseBody itself, and should close it.
     */
    @FormUrlEncoded
    @POST("/api/kaoqin/group_list.html")
    Observable<Response<ResponseBody>> getClockGroupList(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("/api/kaoqin/group_record_list.html")
    Observable<QDBaseEntity> getGroupRecordList(@Field("group_id") String group_id, @Field("kq_dt") String kq_dt, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/api/kaoqin/data_list.html")
    Observable<QDBaseEntity> getSelfRecordList(@Field("user_id") String user_id, @Field("month") String month);

    @FormUrlEncoded
    @POST("/api/kaoqin/sign_list_by_recv.html")
    Observable<QDBaseEntity> getSignRecordList(@Field("user_id") String user_id, @Field("dt") String dt, @Field("sender_id") String send_id);

    @FormUrlEncoded
    @POST("/api/kaoqin/sign_save.html")
    Observable<QDBaseEntity> saveSign(@FieldMap Map<String, String> fields);

    /**
     * The user id is the last path segment here, with no .html suffix.
     */
    @GET("/api/sign/notifiers/{user_id}")
    Observable<QDBaseEntity> getReportRecord(@Path("user_id") String userId);

    @GET("/api/sign/users/{user_id}")
    Observable<QDBaseEntity> getMineRecord(@Path("user_id") String userId);

    @FormUrlEncoded
    @POST("/api/kaoqin/record_set.html")
    Observable<QDBaseEntity> recordSet(@Field("record_id") String record_id, @Field("note") String note);

    /**
     * Retrofit converts the Object values in the map to strings before form-encoding them.
     */
    @FormUrlEncoded
    @POST("/api/kaoqin/record_add.html")
    Observable<QDBaseEntity> recordAdd(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("/api/sign")
    Observable<QDBaseEntity> addSign(@FieldMap Map<String, String> fields);
}
