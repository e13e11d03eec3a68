/*
 * Declares the Retrofit HTTP contract for notices. It covers received and sent notice lists,
 * per-notice actions such as save, publish, withdraw, delete, pin and favourite, read receipts,
 * in-app messages, covers and attachments. Each method is a POST to a path under app/notice/,
 * resolved against the base URL of whichever Retrofit instance creates the proxy. Form methods
 * send their arguments as a URL-encoded body, multipart methods send parts the caller has built,
 * and parameterless methods post an empty body. No state is shared between methods, and no request
 * is sent until the returned Rx source is subscribed.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.NoticeSysParam;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.EmptyResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.NoticeFavoriteBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CheckNoticeResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CollectInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CountListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeIdResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeModifyInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticePopupBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.PublicRecordResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReadStatusResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportDetailResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportListResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SaveCollectResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCloudResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCollectAttrResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadPicResponse;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit.create builds the implementation. Each subscription to a returned Maybe or Single runs
 * a new HTTP request, so resubscribing or retrying repeats the call.
 */
public interface NoticeService {
    /**
     * Every map entry becomes a form field, so the caller chooses the paging and filter keys.
     * Retrofit throws on a null map, key or value, so a filter that is not needed must be left out
     * of the map rather than set to null.
     */
    @FormUrlEncoded
    @POST("app/notice/getMyStorePage.action")
    Maybe<PageResponse<NoticeFavoriteBean>> getMyStoreList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("app/notice/cancelStoreById.action")
    Maybe<BaseResponse<EmptyResponse>> cancelStore(@Field("id") String id);

    /**
     * idList is one string that already holds every id joined by the caller; Retrofit neither
     * splits nor joins it.
     */
    @FormUrlEncoded
    @POST("app/notice/cancelStoreBatch.action")
    Maybe<BaseResponse<EmptyResponse>> cancelStoreBatch(@Field("idList") String idList);

    /**
     * Marks several received notices read in one request, using the same single-string idList as
     * the batch cancel above.
     */
    @FormUrlEncoded
    @POST("app/notice/markReadBatch.action")
    Maybe<BaseResponse<EmptyResponse>> setNoticeReadBatch(@Field("idList") String idList);

    /**
     * Unlike the notice read batch above, this call answers with a String payload rather than
     * EmptyResponse.
     */
    @FormUrlEncoded
    @POST("app/notice/updateSysReadBatch.action")
    Maybe<BaseResponse<String>> setMsgReadBatch(@Field("idList") String idList);

    /**
     * Deletes messages listed in the same idList string; the outcome comes back as a
     * MessageResponse nested in BaseResponse.
     */
    @FormUrlEncoded
    @POST("app/notice/updateSysDeleteBatch.action")
    Maybe<BaseResponse<MessageResponse>> deleteMsgBatch(@Field("idList") String idList);

    /**
     * Marks messages read by category instead of by id. The Java parameter typesList is sent under
     * the form name typeList.
     */
    @FormUrlEncoded
    @POST("app/notice/updateSysReadByType.action")
    Maybe<BaseResponse<String>> setMsgReadBatchByType(@Field("typeList") String typesList);

    @FormUrlEncoded
    @POST("app/notice/checkNotice.action")
    Maybe<BaseResponse<CheckNoticeResponse>> checkNotice(@Field("noticeId") String noticeId);

    /**
     * Pinning and unpinning are separate endpoints taking the same noticeId field, so the caller
     * picks the call instead of sending a flag.
     */
    @FormUrlEncoded
    @POST("app/notice/setSticky.action")
    Maybe<BaseResponse<EmptyResponse>> setSticky(@Field("noticeId") String noticeId);

    @FormUrlEncoded
    @POST("app/notice/cancelSticky.action")
    Maybe<BaseResponse<EmptyResponse>> cancelSticky(@Field("noticeId") String noticeId);

    @FormUrlEncoded
    @POST("app/notice/publishNotice.action")
    Maybe<BaseResponse<EmptyResponse>> publishNotice(@Field("noticeId") String noticeId);

    /**
     * The Java name recallNotice posts to withdrawNotice.action.
     */
    @FormUrlEncoded
    @POST("app/notice/withdrawNotice.action")
    Maybe<BaseResponse<EmptyResponse>> recallNotice(@Field("noticeId") String noticeId);

    /**
     * deleteNotice and compDeleteNotice send the same noticeId field to different paths, so the
     * method chosen decides which delete the server runs.
     */
    @FormUrlEncoded
    @POST("app/notice/deleteNotice.action")
    Maybe<BaseResponse<EmptyResponse>> deleteNotice(@Field("noticeId") String noticeId);

    @FormUrlEncoded
    @POST("app/notice/delCompNotice.action")
    Maybe<BaseResponse<EmptyResponse>> compDeleteNotice(@Field("noticeId") String noticeId);

    /**
     * Adds a favourite keyed by noticeId. The removal calls at the top of this interface use the
     * favourite's own id field instead.
     */
    @FormUrlEncoded
    @POST("app/notice/storeNotice.action")
    Maybe<BaseResponse<EmptyResponse>> store(@Field("noticeId") String noticeId);


    @Multipart
    @POST("app/notice/uploadPic.action")
    Maybe<BaseResponse<UploadPicResponse>> uploadCover(@Part MultipartBody.Part file,
                                                       @Part MultipartBody.Part appToken);


    @FormUrlEncoded
    @POST("app/notice/deleteCover.action")
    Maybe<BaseResponse<String>> deleteCover(@Field("id") String id);

    /**
     * idList is a single string whose id order is sent to the server exactly as the caller built
     * it.
     */
    @FormUrlEncoded
    @POST("app/notice/setCoverSort.action")
    Maybe<BaseResponse<String>> setCoverSort(@Field("idList") String idList);



    /**
     * Sends a string map as form fields under the same no-null rule as the page query, and gets a
     * String payload back.
     */
    @FormUrlEncoded
    @POST("app/notice/saveNotice.action")
    Maybe<BaseResponse<String>> saveNotice(@FieldMap Map<String, String> map);


    //通知公告(收件箱)
    @FormUrlEncoded
    @POST("app/notice/getReceivePage.action")
    Maybe<BaseResponse<NoticeListResponse>> getNoticeList(@FieldMap Map<String, Object> map);

    //获取角上弹窗通知列表
    @POST("app/notice/getUnReadNoticeList.action")
    Maybe<BaseResponse<List<NoticePopupBean>>> getPopupNoticeList();

    //发送记录
    @FormUrlEncoded
    @POST("app/notice/getPublishPage.action")
    Maybe<BaseResponse<PublicRecordResponse>> getPublicList(@FieldMap Map<String, Object> map);

    //获取通知分类列表
    @POST("app/notice/getClassifyList.action")
    Maybe<BaseResponse<List<NoticeClassifyBean>>> getClassifyList();

    //获取总的通知分类列表(查阅用)
    @POST("app/notice/getClassifyListAll.action")
    Maybe<BaseResponse<List<NoticeClassifyBean>>> getClassifyListAll();

    //获取通知详情
    @FormUrlEncoded
    @POST("app/notice/getNoticeInfo.action")
    Maybe<BaseResponse<NoticeDetailResponse>> getNoticeInfo(@Field("noticeId") String noticeId);

    //获取通知发布范围
    @FormUrlEncoded
    @POST("app/notice/getScopeId.action")
    Maybe<BaseResponse<String>> getScopeId(@Field("noticeId") String noticeId,
                                           @Field("userId") String userId);

    //通知按时间统计
    @FormUrlEncoded
    @POST("app/notice/getCountList.action")
    Maybe<BaseResponse<CountListResponse>> getCountList(@Field("startTime") String statTime,
                                                        @Field("endTime") String endTime);

    //获取开始、发布时设置的配置参数
    @FormUrlEncoded
    @POST("app/notice/getSysParamDay.action")
    Single<BaseResponse<NoticeSysParam>> getSysParamDay(@Field("paramType") String paramType);
    //获取修改的时候的信息
    @FormUrlEncoded
    @POST("app/notice/detailNotice.action")
    Maybe<BaseResponse<NoticeModifyInfoResponse>> getModifyNoticeInfo(@Field("noticeId") String noticeId);

    //获取阅读状态列表
    @FormUrlEncoded
    @POST("app/notice/getReadStateList.action")
    Maybe<BaseResponse<ReadStatusResponse>> getReadList(@Field("noticeId") String noticeId);

    //回执列表
    @FormUrlEncoded
    @POST("app/notice/getReportPage.action")
    Maybe<BaseResponse<ReportListResponse>> getReportList(@Field("pageNo") int pageNo,
                                                          @Field("noticeId") String noticeId,
                                                          @Field("reportStatus") int reportStatus);

    /**
     * Shares the report-page endpoint with getReportList but sends the page number under the name
     * page rather than pageNo, adds keyWord and omits reportStatus. Because the page is an int, it
     * is always present in the form.
     */
    @FormUrlEncoded
    @POST("app/notice/getReportPage.action")
    Maybe<BaseResponse<ReportListResponse>> searchReportList(@Field("page") int pageNo,
                                                             @Field("keyWord") String keyWord,
                                                             @Field("noticeId") String noticeId);

    /**
     * Search variant of getPublicList on the same endpoint, taking String values instead of Object
     * values.
     */
    @FormUrlEncoded
    @POST("app/notice/getPublishPage.action")
    Maybe<BaseResponse<PublicRecordResponse>> searchPublicList(@FieldMap Map<String, String> map);

    //搜索站内信
    @FormUrlEncoded
    @POST("app/notice/getMessagePage.action")
    Maybe<PageResponse<MessageBean>> searchMsg(@Field("pageNo") int pageNo,
                                               @Field("businessType") String businessType,
                                               @Field("content") String keyWord);
    //获取站内信
    @FormUrlEncoded
    @POST("app/notice/getMessagePage.action")
    Maybe<PageResponse<MessageBean>> getMessagePage(@Field("pageNo") int pageNo,
                                               @Field("pageSize") int size,
                                               @Field("businessType") String businessType);


    //    获取回执详情
    @FormUrlEncoded
    @POST("app/notice/detailCollect.action")
    Maybe<BaseResponse<ReportDetailResponse>> getReportDetail(@Field("id") String id);


    //阅读回执
    @FormUrlEncoded
    @POST("app/notice/getCollectInfo.action")
    Maybe<BaseResponse<CollectInfoResponse>> getCollectInfo(
            @Field("noticeId") String noticeId,
            @Field("sid") String sid);

    //阅读回执
    @FormUrlEncoded
    @POST("app/notice/saveCollect.action")
    Maybe<BaseResponse<SaveCollectResponse>> saveCollect(@FieldMap Map<String, Object> map);


    @POST("app/notice/getNoticeId.action")
    Maybe<BaseResponse<NoticeIdResponse>> getNoticeId();

    //获取未读消息数量
    @POST("app/notice/countUnReadMessage.action")
    Single<BaseResponse<List<UnreadMsgCountBean>>> getUnreadMsgCount();


    //上传公告附件
    //单个上传
    @Multipart
    @POST("app/notice/uploadAttachment.action")
    Maybe<BaseResponse<UploadPicResponse>> uploadAttachment(@Part MultipartBody.Part file,
                                                            @Part MultipartBody.Part appToken);

    /**
     * Overload on the same path that sends every part in the list, including any token part, in
     * one request and in list order.
     */
    @Multipart
    @POST("app/notice/uploadAttachment.action")
    Maybe<BaseResponse<UploadPicResponse>> uploadAttachment(@Part List<MultipartBody.Part> fileList);

    /**
     * Unlike the other methods here, the reply is read straight into MessageResponse, not wrapped
     * in BaseResponse.
     */
    @FormUrlEncoded
    @POST("app/notice/deleteAttachment.action")
    Maybe<MessageResponse> deleteAttach(@Field("id") String id);

    //上传阅读回执附件
    @Multipart
    @POST("app/notice/uploadCollectAttach.action")
    Maybe<BaseResponse<UploadCollectAttrResponse>> uploadCollectAttr(@Part MultipartBody.Part file,
                                                                     @Part MultipartBody.Part appToken);

    /**
     * ids is one string of cloud-space file ids, and timestampId is sent alongside it unchanged.
     */
    @FormUrlEncoded
    @POST("app/notice/uploadCollectByCloudSpace.action")
    Maybe<BaseResponse<UploadCloudResponse>> uploadCollectByCloud(@Field("ids") String ids,
                                                                  @Field("timestampId") String timestampId);

    /**
     * Notice-side counterpart of the receipt call above, with the same ids field and
     * UploadCloudResponse but keyed by noticeId.
     */
    @FormUrlEncoded
    @POST("app/notice/uploadByCloudSpace.action")
    Maybe<BaseResponse<UploadCloudResponse>> uploadCloudAttr(@Field("noticeId") String noticeId,
                                                                  @Field("ids") String ids);
}
