/*
 * Declares Retrofit calls to a document preview service. It previews a file given by download URL,
 * by uploaded local file or by server file id, and opens a server file for editing; every call
 * yields an OnLinePreviewResInfo.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;

import io.reactivex.Maybe;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The URL preview is a POST whose arguments go in the query string, not the body, and Retrofit
 * omits null query values. The local preview needs both parts prebuilt by the caller.
 */
public interface OnLinePreviewFileService {

    /**
     * 在线文件预览
     * @param fileUrl : 文件url路径
     * @param fileName : 文件名（带扩展名）
     */
    @POST("webdocs/platform/dcs/preview/online")
    Maybe<OnLinePreviewResInfo> onLinePreviewOnLineFile( @Query("downloadUrl") String fileUrl, @Query("fileName") String fileName);

    /**
     * 本地文件预览（Form-data表单提交）
     * @param uploadFile : 文件
     * @param fileName : 文件名（带扩展名）
     */
    @Multipart
    @POST("webdocs/platform/dcs/preview/local")
    Maybe<OnLinePreviewResInfo> onLinePreviewLocalFile(@Part MultipartBody.Part uploadFile, @Part MultipartBody.Part fileName);

    /**
     * 服务器文件预览
     * @param fileId : 文件 id
     */
    @GET("webdocs/platform/dcs/preview")
    Maybe<OnLinePreviewResInfo> onLinePreviewServerFile(@Query("fileId")String fileId);

    /**
     * 服务器文件编辑：
     * @param fileId : 文件 id
     */
    @GET("webdocs/platform/dcs/edit")
    Maybe<OnLinePreviewResInfo> onLineEditServerFile(@Query("fileId") String fileId);
}
