package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * * 描述: 联系人操作
 */
public interface QDFriendService {
    //获得联系人列表
    @GET("/api/users/{user_id}/linkmans.html")
    Observable<QDBaseEntity> getLinkmans(@Path("user_id") String user_id, @Query("all") int is_friend);

    /*标记联系人*/
    @FormUrlEncoded
    @POST("/api/users/{user_id}/linkmans.html")
    Observable<QDBaseEntity> addLinkMan(@Path("user_id") String user_id, @Field("user_name") String user_name, @Field("linkman_id") String linkman_id
            , @Field("linkman_name") String linkman_name);

    /*批量标记用户为好友*/
    @FormUrlEncoded
    @POST("/api/users/{user_id}/linkmans.html")
    Observable<QDBaseEntity> addLinkmen(@Path("user_id") String user_id, @Field("user_name") String userName, @Field("linkmans") String linkmans);

    /*删除联系人标记*/
    @DELETE("/api/users/{user_id}/linkmans/{linkman_id}.html")
    Observable<QDBaseEntity> deleteLinkMan(@Path("user_id") String user_id, @Path("linkman_id") String linkman_id);


    /* 获取所有好友*/
    @GET("/api/users/{user_id}/friends.html")
    Observable<QDBaseEntity> getAllFriends(@Path("user_id") String user_id);

    /*邀请加好友*/
    @FormUrlEncoded
    @POST("/api/request/users/{user_id}/friends.html")
    Observable<QDBaseEntity> inviteFriend(@Path("user_id") String user_id, @Field("user_name") String userName,
                                          @Field("friend_id") String friendId, @Field("friend_name") String friendName,
                                          @Field("reason") String reason, @Field("ext_data") String extData);

    /*回复好友邀请*/
    @PUT("/api/request/users/{user_id}/friends/{friend_id}.html")
    Observable<QDBaseEntity> replyFriendInvite(@Path("user_id") String user_id, @Path("friend_id") String friend_id,
                                               @Query("deal_status") int deal_status);

    /*搜索好友*/
    @GET("/api/users/search.html")
    Observable<QDBaseEntity> searchFriend(@Query("key") String key);

    /*修改好友备注*/
    @PATCH("/api/users/{user_id}/friends/{friend_id}/nickname.html")
    Observable<QDBaseEntity> updateFriendNickName(@Path("user_id") String user_id,
                                                  @Path("friend_id") String friend_id, @Query("nickname") String nickname);

    /*删除好友*/
    @DELETE("/api/users/{user_id}/friends/{friend_id}.html")
    Observable<QDBaseEntity> deleteFriend(@Path("user_id") String user_id, @Path("friend_id") String friend_id);


    /*----------标签操作----------*/

    /* 新建标签*/
    @FormUrlEncoded
    @POST("/api/tag/add.html")
    Observable<QDBaseEntity> addLabel(@Field("user_id") String user_id, @Field("name") String name, @Field("type") String type, @Field("obj_id") String obj_id);

    /*   修改标签*/
    @FormUrlEncoded
    @POST("/api/tag/update.html")
    Observable<QDBaseEntity> updateLabel(@Field("tag_id") String tag_id, @Field("name") String name);

    /*  删除标签*/
    @FormUrlEncoded
    @POST("/api/tag/delete.html")
    Observable<QDBaseEntity> delLabel(@Field("tag_id") String tag_id);

    /*  标签列表*/
    @FormUrlEncoded
    @POST("/api/tag/list.html")
    Observable<QDBaseEntity> getLabelList(@Field("user_id") String user_id);

    /* 标签详情*/
    @FormUrlEncoded
    @POST("/api/tag/tag_list_obj.html")
    Observable<QDBaseEntity> getLabelDetail(@Field("tag_id") String tag_id);

    /*   标签成员增加*/
    @FormUrlEncoded
    @POST("/api/tag/tag_set_obj.html")
    Observable<QDBaseEntity> addLabelMember(@Field("tag_id") String tag_id, @Field("obj_id") String obj_id);

    /*  标签成员删除*/
    @FormUrlEncoded
    @POST("/api/tag/tag_remove_obj.html")
    Observable<QDBaseEntity> removeLabelMember(@Field("tag_id") String tag_id, @Field("obj_id") String obj_id);

}
