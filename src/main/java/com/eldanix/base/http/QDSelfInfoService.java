/*
 * Declares, for Retrofit, the HTTP calls for the current user's profile and push token, blocked
 * users, the package check, IM sending and favourites, conversation pin and mute lists, complaints
 * and sensitive-word reports. Every call returns an RxJava Observable of QDBaseEntity. Retrofit
 * builds each request from the annotations: @Path values go into the URL, and @Field or @FieldMap
 * values go into a form-encoded body, which is why those methods also carry @FormUrlEncoded. All
 * paths begin with a slash, so Retrofit resolves them from the root of the base URL's host and
 * drops any path the base URL carries.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface QDSelfInfoService {
    /**
     * The map entries become form fields as given, and Retrofit rejects a null key or value when
     * it builds the request.
     */
    @FormUrlEncoded
    @PUT("/api/users/{user_id}.html")
    Observable<QDBaseEntity> updateSelfInfo(@Path("user_id") String userId, @FieldMap Map<String, String> body);

    @PUT("/api/token/{token}.html")
    Observable<QDBaseEntity> updateToken(@Path("token") String token);

    @FormUrlEncoded
    @POST("/api/token.html")
    Observable<QDBaseEntity> fetchToken(@Field("user_id") String userId, @Field("platform") int platform);

    /**
     * The caller's type string fills the resources segment of the path, so the caller chooses
     * which kind of resource is fetched.
     */
    @GET("/api/users/{user_id}/resources/{resources}.html")
    Observable<QDBaseEntity> getUserResource(@Path("user_id") String userId, @Path("resources") String type);

    @FormUrlEncoded
    @POST("/api/user/set_block.html")
    Observable<QDBaseEntity> setBlock(@Field("user_id") String userId, @Field("block_user_id") String blockId);

    @FormUrlEncoded
    @POST("/api/user/remove_block.html")
    Observable<QDBaseEntity> removeBlock(@Field("user_id") String userId, @Field("block_user_id") String blockId);

    @FormUrlEncoded
    @POST("/api/user/get_block.html")
    Observable<QDBaseEntity> getBlock(@Field("user_id") String userId);

    @GET("/api/package.html")
    Observable<QDBaseEntity> getUpdatePac();

    @FormUrlEncoded
    @POST("/api/im/user.html")
    Observable<QDBaseEntity> sendMessage(@FieldMap Map<String, String> fileds);

    /**
     * The int page is sent as its decimal text in the form body; for example, page 2 becomes
     * page=2.
     */
    @FormUrlEncoded
    @POST("/api/im/favorite_list.html")
    Observable<QDBaseEntity> getCollectList(@Field("user_id") String userId, @Field("key") String key, @Field("page") int page);

    //设置置顶聊天
    @FormUrlEncoded
    @POST("/api/user/chat_toplist_add.html")
    Observable<QDBaseEntity> setConversationTop(@Field("user_id") String userId, @Field("chat_id") String con_id);

    //取消置顶聊天
    @FormUrlEncoded
    @POST("/api/user/chat_toplist_remove.html")
    Observable<QDBaseEntity> removeConversationTop(@Field("user_id") String userId, @Field("chat_id") String con_id);

    //设置免打扰
    @FormUrlEncoded
    @POST("/api/user/chat_nottiplist_add.html")
    Observable<QDBaseEntity> setConversationDisturb(@Field("user_id") String userId, @Field("chat_id") String con_id);

    //取消免打扰
    @FormUrlEncoded
    @POST("/api/user/chat_nottiplist_remove.html")
    Observable<QDBaseEntity> removeConversationDisturb(@Field("user_id") String userId, @Field("chat_id") String con_id);

    //获取投诉类型
    @FormUrlEncoded
    @POST("/api/complain/type_list.html")
    Observable<QDBaseEntity> getComplaintTypeList(@Field("target_type") int complaint_type);

    //投诉聊天
    @FormUrlEncoded
    @POST("/api/complain/post.html")
    Observable<QDBaseEntity> postComplaint(@FieldMap Map<String, Object> fields);

    //敏感词统计
    @FormUrlEncoded
    @POST("/api/statistics/sensitive_word.html")
    Observable<QDBaseEntity> sendBadWordAlarm(@FieldMap Map<String, Object> fields);
}
