/*
 * Retrofit endpoints for daily, monthly and yearly reports, each kind under its own path prefix
 * (app/dayReport, app/monthReport, app/yearReport) with a largely parallel set of operations:
 * list, next id, time validation, attachments, comments, phrase, detail, sums and submit.
 * Arguments go out as form fields, a field map or multipart parts, and replies come back wrapped
 * in PageResponse, BaseResponse or MessageResponse. Attachment edits, uploads and submissions
 * return Single; lists, details, checks and comments return Maybe. No request is sent until the
 * returned Maybe or Single is subscribed, and a non-2xx status reaches the subscriber as an error.
 */
package cn.sydavo.xmgh.project.model.datasource.net.service;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.MessageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryStatBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.NextReportIdBean;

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
 * Retrofit implements this interface at runtime; every path here is relative, so it resolves
 * against the base URL's own path.
 */
public interface DiaryService {

    /***
     * 日报.
     */
    @FormUrlEncoded
    @POST("app/dayReport/getDailyReportList")
    Maybe<PageResponse<DiaryDailyBean>> getDailyReportList(@FieldMap Map<String, String> params);

    /**
     * Monthly counterpart of getDailyReportList; each map entry becomes one form field, and
     * Retrofit rejects a null key or value when it builds the request.
     */
    @FormUrlEncoded
    @POST("app/monthReport/getMonthReportList")
    Maybe<PageResponse<DiaryMonthlyBean>> getMonthReportList(@FieldMap Map<String, String> params);

    /**
     * Yearly list; the paging fields come entirely from the caller's map, as with the daily and
     * monthly lists.
     */
    @FormUrlEncoded
    @POST("app/yearReport/getYearReportList")
    Maybe<PageResponse<DiaryYearlyBean>> getYearReportList(@FieldMap Map<String, String> params);

    /**
     * 获取下一次日报Id.
     */
    @POST("app/dayReport/getNextReportId")
    Maybe<BaseResponse<NextReportIdBean>> getNextReportId();

    /**
     * Sends no parameters and returns the same NextReportIdBean shape as the daily call, so
     * callers can share one handler for all three kinds.
     */
    @POST("app/monthReport/getNextReportId")
    Maybe<BaseResponse<NextReportIdBean>> getNextReportIdMonthly();

    @POST("app/yearReport/getNextReportId")
    Maybe<BaseResponse<NextReportIdBean>> getNextReportIdYearly();

    /**
     * 日报相关.
     */
    @FormUrlEncoded
    @POST("app/dayReport/delCommentReport")
    Maybe<MessageResponse> delCommentReport(@Field("id") String id);

    /**
     * Deletes a monthly comment by its id, mirroring delCommentReport.
     */
    @FormUrlEncoded
    @POST("app/monthReport/delCommentReport")
    Maybe<MessageResponse> delCommentMonthlyReport(@Field("id") String id);

    /**
     * Deletes a yearly comment by its id.
     */
    @FormUrlEncoded
    @POST("app/yearReport/delCommentReport")
    Maybe<MessageResponse> delCommentYearlyReport(@Field("id") String id);

    /**
     * The dateReport string is sent verbatim; its format is not checked on this side.
     */
    @FormUrlEncoded
    @POST("app/dayReport/validTime")
    Maybe<BaseResponse<DiaryValidBean>> validDailyTime(@Field("dateReport") String dateReport);

    /**
     * Returns Single, so the caller gets exactly one MessageResponse or an error.
     */
    @FormUrlEncoded
    @POST("app/dayReport/delAttachment")
    Single<MessageResponse> delAttachment(@Field("id") String id);

    /**
     * Sends id and note as two fields; Retrofit drops a field whose value is null instead of
     * sending it empty.
     */
    @FormUrlEncoded
    @POST("app/dayReport/updateAttachNote")
    Single<MessageResponse> updateAttachNote(@Field("id") String id, @Field("note") String note);

    /**
     * Posts only the report id under the field name reportId.
     */
    @FormUrlEncoded
    @POST("app/dayReport/phraseDailyReport")
    Maybe<MessageResponse> phraseDailyReport(@Field("reportId") String reportId);

    /**
     * Returns the same DiaryDailyBean type used for list items, so detail and list views can share
     * binding code.
     */
    @FormUrlEncoded
    @POST("app/dayReport/getDailyReportDetail")
    Maybe<BaseResponse<DiaryDailyBean>> getDailyReportDetail(@Field("reportId") String reportId);

    /**
     * The caller builds every part, files and any id fields alike; Retrofit adds them to the
     * multipart body in list order.
     */
    @Multipart
    @POST("app/dayReport/uploadToDailyReport")
    Single<BaseResponse<DiaryAttachBean>> uploadToDailyReport(@Part List<MultipartBody.Part> body);

    /**
     * The Java argument dateSum is sent under the field name date.
     */
    @FormUrlEncoded
    @POST("app/dayReport/getDailySum")
    Maybe<BaseResponse<DiaryStatBean>> getDailySum(@Field("date") String dateSum);

    /**
     * Posts the report id and comment text as two form fields.
     */
    @FormUrlEncoded
    @POST("app/dayReport/commentReport")
    Maybe<MessageResponse> commentReport(@Field("reportId") String reportId, @Field("comment") String comment);

    /**
     * ids is one string, so several ids must already be joined into a single value by the caller;
     * the reply lists the attachments.
     */
    @FormUrlEncoded
    @POST("app/dayReport/uploadByCloudSpace.action")
    Single<BaseResponse<List<DiaryAttachBean>>> uploadByCloudSpace(@Field("reportId") String reportId, @Field("ids") String ids);

    /**
     * Takes no arguments and returns a list of strings.
     */
    @POST("app/dayReport/getReportLeft")
    Maybe<BaseResponse<List<String>>> getDailyReportLeft();

    /**
     * The argument is sent as the date field, so this looks up a report by date, while
     * getDailyReportDetail looks one up by report id.
     */
    @FormUrlEncoded
    @POST("app/dayReport/getDetailByDate")
    Maybe<BaseResponse<DiaryDailyBean>> getDailyDetailByDate(@Field("date") String reportId);

    /**
     * Every report field travels in the map; a null value in it fails the request before it is
     * sent.
     */
    @FormUrlEncoded
    @POST("app/dayReport/submitDailyReport")
    Single<MessageResponse> submitDailyReport(@FieldMap Map<String, String> params);

    /**
     * 月报相关.
     */
    @FormUrlEncoded
    @POST("app/monthReport/validTime")
    Maybe<BaseResponse<DiaryValidBean>> validMonthTime(@Field("dateReport") String dateReport);

    /**
     * Monthly counterpart of delAttachment, also a Single.
     */
    @FormUrlEncoded
    @POST("app/monthReport/delAttachment")
    Single<MessageResponse> delAttachmentMonthly(@Field("id") String id);

    /**
     * Monthly counterpart of updateAttachNote.
     */
    @FormUrlEncoded
    @POST("app/monthReport/updateAttachNote")
    Single<MessageResponse> updateAttachNoteMonthly(@Field("id") String id, @Field("note") String note);

    /**
     * Monthly counterpart of phraseDailyReport.
     */
    @FormUrlEncoded
    @POST("app/monthReport/phraseMonthReport")
    Maybe<MessageResponse> phraseMonthReport(@Field("reportId") String reportId);

    /**
     * Returns DiaryMonthlyBean, the same type as the monthly list items.
     */
    @FormUrlEncoded
    @POST("app/monthReport/getMonthReportDetail")
    Maybe<BaseResponse<DiaryMonthlyBean>> getMonthReportDetail(@Field("reportId") String reportId);

    /**
     * Multipart upload for monthly reports; parts are built by the caller.
     */
    @Multipart
    @POST("app/monthReport/uploadToMonthReport")
    Single<BaseResponse<DiaryAttachBean>> uploadToMonthReport(@Part List<MultipartBody.Part> body);

    /**
     * Takes year and month as two separate fields, unlike the single date field of getDailySum.
     */
    @FormUrlEncoded
    @POST("app/monthReport/getMonthSum")
    Maybe<BaseResponse<DiaryStatBean>> getMonthSum(@Field("year") String year, @Field("month") String month);

    /**
     * Monthly counterpart of commentReport.
     */
    @FormUrlEncoded
    @POST("app/monthReport/commentReport")
    Maybe<MessageResponse> commentMonthlyReport(@Field("reportId") String reportId, @Field("comment") String comment);

    /**
     * ids is one pre-joined string, as in uploadByCloudSpace.
     */
    @FormUrlEncoded
    @POST("app/monthReport/uploadByCloudSpace.action")
    Single<BaseResponse<List<DiaryAttachBean>>> uploadByCloudSpaceMonthly(@Field("reportId") String reportId, @Field("ids") String ids);

    /**
     * The argument goes out as the date field, so this fetches a monthly report by date.
     */
    @FormUrlEncoded
    @POST("app/monthReport/getDetailByDate")
    Maybe<BaseResponse<DiaryMonthlyBean>> getMonthDetailByMonth(@Field("date") String reportId);

    /**
     * Submits a monthly report from the caller's field map.
     */
    @FormUrlEncoded
    @POST("app/monthReport/submitMonthReport")
    Single<MessageResponse> submitMonthReport(@FieldMap Map<String, String> params);


    /**
     * 年报相关.
     */
    @FormUrlEncoded
    @POST("app/yearReport/validTime")
    Maybe<BaseResponse<DiaryValidBean>> validYearTime(@Field("dateReport") String dateReport);

    /**
     * Yearly counterpart of delAttachment.
     */
    @FormUrlEncoded
    @POST("app/yearReport/delAttachment")
    Single<MessageResponse> delAttachmentYearly(@Field("id") String id);

    /**
     * Yearly counterpart of updateAttachNote.
     */
    @FormUrlEncoded
    @POST("app/yearReport/updateAttachNote")
    Single<MessageResponse> updateAttachNoteYearly(@Field("id") String id, @Field("note") String note);

    /**
     * Yearly counterpart of phraseDailyReport.
     */
    @FormUrlEncoded
    @POST("app/yearReport/phraseYearReport")
    Maybe<MessageResponse> phraseYearReport(@Field("reportId") String reportId);

    /**
     * Returns DiaryYearlyBean for one report id.
     */
    @FormUrlEncoded
    @POST("app/yearReport/getYearReportDetail")
    Maybe<BaseResponse<DiaryYearlyBean>> getYearReportDetail(@Field("reportId") String reportId);

    /**
     * Multipart upload for yearly reports.
     */
    @Multipart
    @POST("app/yearReport/uploadToYearReport")
    Single<BaseResponse<DiaryAttachBean>> uploadToYearReport(@Part List<MultipartBody.Part> body);

    /**
     * Sends only the year field.
     */
    @FormUrlEncoded
    @POST("app/yearReport/getYearSum")
    Maybe<BaseResponse<DiaryStatBean>> getYearSum(@Field("year") String year);

    /**
     * Yearly counterpart of commentReport.
     */
    @FormUrlEncoded
    @POST("app/yearReport/commentReport")
    Maybe<MessageResponse> commentYearlyReport(@Field("reportId") String reportId, @Field("comment") String comment);

    /**
     * ids is one pre-joined string.
     */
    @FormUrlEncoded
    @POST("app/yearReport/uploadByCloudSpace.action")
    Single<BaseResponse<List<DiaryAttachBean>>> uploadByCloudSpaceYearly(@Field("reportId") String reportId, @Field("ids") String ids);

    /**
     * The argument goes out as the date field.
     */
    @FormUrlEncoded
    @POST("app/yearReport/getDetailByDate")
    Maybe<BaseResponse<DiaryYearlyBean>> getYearReportDetailByDate(@Field("date") String reportId);

    /**
     * Submits a yearly report from the caller's field map.
     */
    @FormUrlEncoded
    @POST("app/yearReport/submitYearReport")
    Single<MessageResponse> submitYearReport(@FieldMap Map<String, String> params);

    /**
     * Takes no arguments and returns a list of strings, the yearly counterpart of
     * getDailyReportLeft.
     */
    @POST("app/YearReport/getReportLeft")
    Maybe<BaseResponse<List<String>>> getYearlyReportLeft();


}
