/*
 * Two online-document endpoints: openDcsOnline posts a download URL, conversion type and a
 * user-scalable field with a fixed green header added, and openDcsUpload posts without parameters.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.doc.DcsOnlineResponse;

import io.reactivex.Maybe;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Description  在线文档相关Service
 */
public interface DocService {

    //在线浏览

    @Headers("green: true")
    @FormUrlEncoded
    @POST("onlinefile")
    Maybe<DcsOnlineResponse> openDcsOnline(@Field("downloadUrl") String downloadUrl, @Field("convertType") String convertType, @Field("user-scalable") String param);

    @POST("upload")
    Maybe<BaseResponse<String>> openDcsUpload();

}
