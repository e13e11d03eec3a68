/*
 * Declares Retrofit endpoints that move file bytes: streamed downloads from any absolute URL, a
 * resumable download with a Range header, and multipart uploads to the general upload path, to a
 * cloud root, and to a root in chunks.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface QDFileService {


    //下载文件
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    //下载文件 断点续传
    @Streaming
    @GET
    Call<ResponseBody> download(@Header("Range") String range, @Url String url);


    @Multipart
    @POST("/api/pan/roots/{root_id}/files.html")
    Observable<QDBaseEntity> uploadCloudFile(@Path("root_id") String root_id, @Part MultipartBody.Part file, @Part MultipartBody.Part fileName,
                                             @Part MultipartBody.Part size, @Part MultipartBody.Part md5);


    /**
     * 上传文件
     */
    @Multipart
    @POST("/api/upload.html")
    Observable<QDBaseEntity> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part fileName, @Part MultipartBody.Part fileType);

    /**
     * Uses the same path as the three-part overload, with an extra opt_type part. Each Part
     * carries its own form name, which the caller sets.
     */
    @Multipart
    @POST("/api/upload.html")
    Observable<QDBaseEntity> uploadFile(@Part MultipartBody.Part file, @Part MultipartBody.Part fileName, @Part MultipartBody.Part fileType, @Part MultipartBody.Part opt_type);


    //断点续传


    @Multipart
    @POST("/api/pan/roots/{root_id}/chunk.html")
    Observable<QDBaseEntity> uploadChunkFile(@Path("root_id") String root_id, @Part MultipartBody.Part file, @Part MultipartBody.Part fileName,
                                             @Part MultipartBody.Part md5, @Part MultipartBody.Part index, @Part MultipartBody.Part chunks);


}
