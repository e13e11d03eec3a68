/*
 * Declares Retrofit endpoints for personal and company cloud drives. They cover listing a user's
 * roots, browsing roots and folders, creating, renaming and deleting files and folders, and
 * searching by key. Two form posts describe a file by name, size, MD5 and folder. Every call
 * returns an RxJava2 Observable of QDBaseEntity and runs when subscribed. Leading-slash paths
 * resolve from the host root of the base URL, so any path in the base URL is dropped.
 */
package com.eldanix.base.http;

import com.eldanix.base.http.model.QDBaseEntity;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Renames send the new name as a form field but the parent id as a query parameter: folder_id for
 * files and pid for folders.
 */
public interface QDCloudService {

    //个人云盘
    @GET("/api/pan/users/{user_id}/personal.html")
    Observable<QDBaseEntity> getPersonalCloud(@Path("user_id") String user_id);

    //企业云盘
    @GET("/api/pan/users/{user_id}/shared.html")
    Observable<QDBaseEntity> getCompanyCloud(@Path("user_id") String user_id);

    //预览文件目录
    @GET("/api/pan/roots/{root_id}/detail.html")
    Observable<QDBaseEntity> previewCloudDetail(@Path("root_id") String root_id);

    //预览文件夹目录
    @GET("/api/pan/roots/{root_id}/folders/{folder_id}/detail.html")
    Observable<QDBaseEntity> previewFolderDetail(@Path("root_id") String root_id, @Path("folder_id") String folder_id);

    //新建文件夹
    @FormUrlEncoded
    @POST("/api/pan/roots/{root_id}/folders.html")
    Observable<QDBaseEntity> createFolder(@Path("root_id") String root_id, @Field("name") String name, @Field("pid") String pid);


    //重命名文件
    @FormUrlEncoded
    @PUT("/api/pan/roots/{root_id}/files/{file_id}.html")
    Observable<QDBaseEntity> renameFile(@Field("name") String name, @Path("root_id") String root_id,
                                        @Path("file_id") String file_id, @Query("folder_id") String folder_id);


    //重命名文件夹
    @FormUrlEncoded
    @PUT("/api/pan/roots/{root_id}/folders/{folder_id}.html")
    Observable<QDBaseEntity> renameFolder(@Field("name") String name, @Path("root_id") String root_id,
                                          @Path("folder_id") String folder_id, @Query("pid") String pid);


    //删除文件
    @DELETE("/api/pan/roots/{root_id}/files/{file_id}.html")
    Observable<QDBaseEntity> deleteFile(@Path("root_id") String root_id, @Path("file_id") String file_id);


    //删除文件夹
    @DELETE("/api/pan/roots/{root_id}/folders/{folder_id}.html")
    Observable<QDBaseEntity> deleteFolder(@Path("root_id") String root_id, @Path("folder_id") String folder_id);


    //搜索文件
    @GET("/api/pan/roots/{root_id}/files.html")
    Observable<QDBaseEntity> searchFileFromRemote(@Path("root_id") String root_id, @Query("key") String key);


    //快速上传
    @FormUrlEncoded
    @POST("/api/pan/roots/{root_id}/files/md5.html")
    Observable<QDBaseEntity> checkFileIsInRemote(@Path("root_id") String root_id, @Field("name") String name,
                                                 @Field("size") int size, @Field("md5") String md5, @Field("folder_id") String folder_id);


    /**
     * Sends the same four form fields as checkFileIsInRemote, but to files/chunk.html under the
     * root. The chunk bodies themselves go through uploadChunkFile in QDFileService, to chunk.html
     * under the same root. Because size is an int, it holds at most 2147483647 bytes.
     */
    @FormUrlEncoded
    @POST("/api/pan/roots/{root_id}/files/chunk.html")
    Observable<QDBaseEntity> mergeChunk(@Path("root_id") String root_id, @Field("name") String name,
                                        @Field("size") int size, @Field("md5") String md5, @Field("folder_id") String folder_id);

}
