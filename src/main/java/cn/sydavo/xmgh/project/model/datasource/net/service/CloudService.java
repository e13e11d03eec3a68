package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudCatalogResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudOrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudPowerResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudUploadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @Description: 云盘
 */
public interface CloudService {

    /**
     * 上传
     */
    @Multipart
    @POST("app/cloud/uploadFile.action")
    Maybe<BaseResponse<CloudUploadResponse>> upload(@Part List<MultipartBody.Part> files);

    /**
     * 重命名
     */
    @GET("app/cloud/update.action")
    Maybe<MessageResponse> rename(@Query("id") String fileId, @Query("fileName") String fileName);

    /**
     * 获取云盘列表
     */
    @FormUrlEncoded
    @POST("app/cloud/listCloudSpace.action")
    Maybe<BaseResponse<cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse>> getCloudSpaceList(@FieldMap Map<String, Object> map);

    /**
     * 新建云盘文件夹
     */
    @FormUrlEncoded
    @POST("app/cloud/newFolder.action")
    Maybe<BaseResponse<Object>> createCloudFolder(@Field("fileType") String fileType
            , @Field("folderId") String folderId
            , @Field("spaceType") String spaceType
            , @Field("fileName") String fileName
            , @Field("spaceId") String spaceId
            , @Field("organizationId") String organizationId);

    /**
     * 获取云盘文件列表
     */
    @FormUrlEncoded
    @POST("app/cloud/listCloudSpace.action")
    Maybe<BaseResponse<CloudSpaceResponse>> getCloudSpace(@Field("pageNo") int pageNo,
                                                          @Field("spaceType") String spaceType,
                                                          @Field("folderId") String folderId,
                                                          @Field("fileState") String fileState);

    /**
     * 删除云盘文件列表
     */
    @FormUrlEncoded
    @POST("app/cloud/updateFileState.action")
    Maybe<BaseResponse<MessageResponse>> updateCloudFileState(@Field("ids") String fileIds,
                                                              @Field("fileState") String state);

    /**
     * 获取下载地址
     *
     * @param fileId 文件ID
     */
    @GET("app/cloud/download.action")
    Maybe<BaseResponse<List<DownloadResponse>>> getDownloadUrl(@Query("id") String fileId);

    /**
     * 彻底删除
     */
    @FormUrlEncoded
    @POST("app/cloud/delete.action")
    Maybe<BaseResponse<MessageResponse>> completeDelete(@Field("id") String id);

    /**
     * 搜索云盘/共享
     */
    @FormUrlEncoded
    @POST("app/cloud/listCloudSpace.action")
    Maybe<BaseResponse<CloudSpaceResponse>> getCloudSpace(@FieldMap Map<String, Object> map);

    /**
     * 获取云盘操作权限
     */
    @POST("app/cloud/getCloudPower.action")
    Maybe<BaseResponse<CloudPowerResponse>> getCloudPower();

    /**
     * 获取我的共享列表
     */
    @POST("app/cloud/getListSpaceInfoOrgTree.action")
    Maybe<BaseResponse<List<CloudCatalogResponse>>> getCloudShareContents();

    /**
     * 获取云盘树状结构（我的云盘列表）
     */
    @FormUrlEncoded
    @POST("app/cloud/getListSpaceInfoOrgTree.action")
    Maybe<BaseResponse<List<CloudCatalogResponse>>> getCloudOrgContents(@Field("organizationType") String organizationType
            , @Field("organizationId") String organizationId);


    /**
     * 移动云盘文件
     */
    @FormUrlEncoded
    @POST("app/cloud/moveFile.action")
    Maybe<BaseResponse<Object>> moveCloudFile(@Field("fileIds") String fileIds
            , @Field("folderParentId") String folderParentId);

    /**
     * 获取云盘组织机构列表
     */
    @FormUrlEncoded
    @POST("app/cloud/listUserAndOaOrganization.action")
    Maybe<BaseResponse<List<CloudOrgResponse>>> getCloudOrgList(@Field("organizationType") String organizationType);

}
