/*
 * Declares Retrofit endpoints for group chats. They cover creating and dissolving groups, listing
 * and reading them, membership, ownership transfer, admin roles, and muting the whole group or one
 * member. They also cover per-user nickname and notify settings, join requests and replies, and
 * the group's files and notices. Every method returns an RxJava2 Observable of QDBaseEntity, so a
 * request is sent only on subscription and its result or error arrives through that Observable.
 * Integer switches such as flag, role and notify_type go out as query parameters on PATCH calls.
 * Member muting and join replies send theirs as form fields on POST and PUT instead.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * * 描述: 群相关操作
 */
public interface QDGroupService {

    //群管理

    /*创建群*/
    @FormUrlEncoded
    @POST("/api/groups.html")
    Observable<QDBaseEntity> createGroup(@Field("name") String group_name, @Field("owner") String owner, @Field("users") String users, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/api/groups.html")
    Observable<QDBaseEntity> createGroup(@FieldMap Map<String, Object> fields);


    /*获取所有群信息*/
    @GET("api/users/{user_id}/groups.html")
    Observable<QDBaseEntity> getAllGroups(@Path("user_id") String user_id, @Query("all") int all);

    /*解散群*/
    @DELETE("/api/groups/{group_id}.html")
    Observable<QDBaseEntity> deleteGroup(@Path("group_id") String group_id);

    /*获得群信息*/
    @GET("api/groups/{group_id}.html")
    Observable<QDBaseEntity> getGroupInfo(@Path("group_id") String group_id);


    /*设置全体成员禁言模式*/
    @PATCH("/api/groups/{group_id}/flag.html")
    Observable<QDBaseEntity> setGroupBanned(@Path("group_id") String group_id, @Query("flag") int flag);

    /*添加成员*/
    @FormUrlEncoded
    @POST("/api/groups/{group_id}/users.html")
    Observable<QDBaseEntity> addMember(@Path("group_id") String group_id, @Field("users") String users);


    /*删除群成员*/
    @DELETE("/api/groups/{group_id}/users/{user_id}.html")
    Observable<QDBaseEntity> delMember(@Path("group_id") String group_id, @Path("user_id") String users);


    /*群主转让*/
    @PATCH("/api/groups/{group_id}/owner.html")
    Observable<QDBaseEntity> changeOwner(@Path("group_id") String group_id, @Query("owner") String user_id);


    /*修改群信息*/
    @FormUrlEncoded
    @PUT("/api/groups/{group_id}.html")
    Observable<QDBaseEntity> updateGroupInfo(@Path("group_id") String group_id, @FieldMap Map<String, String> options);

    /*成员退出群*/
    @DELETE("/api/users/{user_id}/groups/{group_id}.html")
    Observable<QDBaseEntity> exitGroup(@Path("user_id") String user_id, @Path("group_id") String group_id);


    /*更新群成员设置*/
    //设置群昵称
    @PATCH("/api/groups/{group_id}/users/{user_id}/nickname.html")
    Observable<QDBaseEntity> updateNickName(@Path("group_id") String group_id, @Path("user_id") String user_id, @Query("nickname") String nickname);

    //设置免打扰模式
    @PATCH("/api/users/{user_id}/groups/{group_id}/notify_type.html")
    Observable<QDBaseEntity> setNotifyType(@Path("user_id") String user_id, @Path("group_id") String group_id, @Query("notify_type") int notifyType);

    //设置/取消管理员
    @PATCH("/api/groups/{group_id}/users/{user_id}/role.html")
    Observable<QDBaseEntity> setManager(@Path("group_id") String group_id, @Path("user_id") String user_id, @Query("role") int role);

    //在群组会话设置成员禁言
    @FormUrlEncoded
    @POST("/api/group/mute.html")
    Observable<QDBaseEntity> setMemberBanned(@Field("group_id") String groupId, @Field("user_id") String userId, @Field("mute") int mute);

    //加群

    /*申请加入群*/
    @FormUrlEncoded
    @POST("/api/request/users/{user_id}/groups.html")
    Observable<QDBaseEntity> applyToGroup(@Path("user_id") String userId, @Field("user_name") String userName, @Field("group_id") String groupId, @Field("group_name") String groupName, @Field("reason") String reason);


    /*回复加群申请*/
    @FormUrlEncoded
    @PUT("/api/request/users/{user_id}/groups/{group_id}.html")
    Observable<QDBaseEntity> replyGroupInvite(@Path("user_id") String user_id, @Path("group_id") String group_id, @Field("deal_status") int deal_status, @Field("reason") String reason);


    //群文件服务
    //获取群文件列表
    @GET("/api/groups/{group_id}/file.html")
    Observable<QDBaseEntity> getGroupFiles(@Path("group_id") String group_id, @Query("key") String key, @Query("page") int pageNo, @Query("page_size") int pageSize, @Query("all") int is_all);

    //删除群文件
    @DELETE("/api/groups/{group_id}/file/{file}.html")
    Observable<QDBaseEntity> deleteGroupFile(@Path("group_id") String group_id, @Path("file") String file);

    //修改群文件名称
    @FormUrlEncoded
    @POST("/api/groups/{group_id}/file_rename.html")
    Observable<QDBaseEntity> renameFile(@Path("group_id") String group_id, @Field("file_id") String file_id, @Field("newname") String newName);


    //群公告接口
    //群公告列表
    @GET("/api/groups/{group_id}/notices.html")
    Observable<QDBaseEntity> getGroupNotices(@Path("group_id") String group_id, @Query("all") int is_all);

    //发布群公告
    @FormUrlEncoded
    @POST("/api/groups/{group_id}/notices.html")
    Observable<QDBaseEntity> issueNotice(@Path("group_id") String group_id, @Field("notice") String noticeJsonString);


    //删除群公告
    @DELETE("/api/groups/{group_id}/notices/{notice_id}.html")
    Observable<QDBaseEntity> deleteGroupNotice(@Path("group_id") String group_id, @Path("notice_id") String notice_id);

}
