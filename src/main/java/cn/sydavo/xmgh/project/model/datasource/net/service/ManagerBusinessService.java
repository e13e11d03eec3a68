/*
 * Calls for keyword location search, instant-message templates, timed messages and complaints.
 * Apart from findSiteInfoList, each call sends appid and authen as request headers alongside form
 * fields, and its path starts with a slash, so Retrofit resolves it from the host root and drops
 * any path in the base URL. findSiteInfoList instead takes the whole target through @Url, so the
 * caller builds the query itself. Both complaint calls are overloads named type_list: the one with
 * a target_type field fetches complaint types and the one with a field map posts a complaint, and
 * Java chooses between them by argument types. Each reply decodes into its own ResInfo type rather
 * than a shared wrapper.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.NearByLocationInfoResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.ComplaintTypeListResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.DeleteTimingResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.MyTimingListResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.SenAppResInfo;

import io.reactivex.Maybe;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit implements this interface at runtime; no Rx call runs until it is subscribed.
 */
public interface ManagerBusinessService {


    /****
     * 根据 关键字  获取 地址信息
     */
    @GET
    Maybe<NearByLocationInfoResInfo> findSiteInfoList(@Url String url);

    /**
     * Sends seven form fields with the appid and authen headers; a null header or field value is
     * omitted from the request instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/api/im/template.html")
    Maybe<SenAppResInfo> template(@Header("appid") String appId, @Header("authen") String authen, @Field("sender") String sender, @Field("recver") String recver,
                                  @Field("ext_data") String ext_data, @Field("ctype") String ctype, @Field("subject") String subject);


    /***
     * 删除 定时消息
     */
    @FormUrlEncoded
    @POST("/api/im/timermsg_delete.html")
    Maybe<DeleteTimingResInfo> timermsg_delete(@Header("appid") String appId, @Header("authen") String authen, @Field("id") String id, @Field("sender_id") String sender_id);


    /****
     * 我的定时消息 列表
     */
    @FormUrlEncoded
    @POST("/api/im/timermsg_list.html")
    Maybe<MyTimingListResInfo> timermsg_list(@Header("appid") String appId, @Header("authen") String authen, @Field("user_id") String user_id);


    /***
     * 定时消息 保存
     */
    @FormUrlEncoded
    @POST("/api/im/timermsg_save.html")
    Maybe<MyTimingListResInfo> timermsg_save(@Header("appid") String appId, @Header("authen") String authen,
                                             @Field("sender_id") String sender_id,
                                             @Field("sender_name") String sender_name,
                                             @Field("recver_type") String recver_type,
                                             @Field("recver_id") String recver_id,
                                             @Field("recver_name") String recver_name,
                                             @Field("msgtype") String msgtype,
                                             @Field("subject") String subject,
                                             @Field("content") String content,
                                             @Field("send_time") String send_time);

    /***
     * 获取 投诉 类型列表
     */
    @FormUrlEncoded
    @POST("/api/complain/type_list.html")
    Maybe<ComplaintTypeListResInfo> type_list(@Header("appid") String appId, @Header("authen") String authen, @Field("target_type") String target_type);

    /***
     * 提交投诉
     */
    @FormUrlEncoded
    @POST("/api/complain/post.html")
    Maybe<ComplaintTypeListResInfo> type_list(@Header("appid") String appId, @Header("authen") String authen, @FieldMap Map<String, String> params);
}
