/*
 * Declares Retrofit endpoints for service accounts and tokens queried by ssid, uid, uname, app_id
 * and authen, plus a multipart upload and a plain download by absolute URL. Relative paths resolve
 * under the base URL's path.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface QDOfficialService {

    //获取服务号列表
    @GET("getServiceAccList?module=appliance")
    Observable<QDBaseEntity> getAllOfficial(@Query("ssid") String ssid, @Query("uid") String uid, @Query("uname") String uname,
                                            @Query("app_id") String app_id, @Query("authen") String authen);

    //获取token接口
    @GET("api/oauth/create_token.html")
    Observable<QDBaseEntity> getToken(@Query("ssid") String ssid, @Query("uid") String uid, @Query("uname") String uname,
                                      @Query("app_id") String app_id, @Query("authen") String authen, @Query("expire_time") int expireTime);


    //文件上传接口
    @Multipart
    @POST("api/common/upload.html")
    Observable<QDBaseEntity> uploadFile(@QueryMap Map<String, String> queryParams, @Part MultipartBody.Part file);


    //下载文件
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
