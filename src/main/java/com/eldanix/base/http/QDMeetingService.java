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

/*
 * 会议服务接口
 * **/
public interface QDMeetingService {


    /*发起会议*/
    @FormUrlEncoded
    @POST("/api/meeting")
    Observable<QDBaseEntity> createMeeting(@FieldMap Map<String, String> params);


    /*获取会议列表*/
    @GET("/api/meeting/users/{user_id}")
    Observable<QDBaseEntity> getMeetingList(@Path("user_id") String user_id, @Query("all") int all, @Query("status") int status);

    /*获取会议详情*/
    @GET("/api/meeting/{meeting_id}")
    Observable<QDBaseEntity> getMeetingDetail(@Path("meeting_id") String meeting_id);


}
