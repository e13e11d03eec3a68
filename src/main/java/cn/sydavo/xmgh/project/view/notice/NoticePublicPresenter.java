/*
 * Presenter behind the notice editing screen: it obtains a notice id for a new notice, or skips
 * that request when modifying, then runs the screen's network work. That work covers loading an
 * existing notice, uploading a cover and attachments, deleting them, loading categories, searching
 * staff, sorting covers, loading stick and popup defaults and saving. Most requests pass through
 * RxUtil.filterService and RxUtil.applyIoAndMain and are tied to the view's lifecycle, the
 * presenter's lifecycle or the presenter's DESTROY event. RxUtil.subscribe then delivers the
 * result, or the given failure message, to the callback. Attachment uploads share one shape:
 * uploadAttrFiles picks uploadAttrByCloud or uploadAttrByLocal per entry, and both map their
 * response to the same AttachBean.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.NoticeSysParam;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeIdResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeModifyInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCloudResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadPicResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.reactivestreams.Publisher;

class NoticePublicPresenter extends EvPresenter<NoticePublicActivity, NoticeIdResponse> {
    /**
     * Fixed at construction; when true, provider emits an empty NoticeIdResponse instead of
     * requesting a new id from the notice service.
     */
    private boolean isModify;

    public NoticePublicPresenter(boolean isModify) {
        this.isModify = isModify;
    }

    @Override
    protected Maybe<NoticeIdResponse> provider() {
        if (isModify) {
            return Maybe.just(new NoticeIdResponse());
        }

        return Api.getNoticeService()
                .getNoticeId()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Loads an existing notice's details by id, bound to the view's lifecycle through getV();
     * failures reach cb with the message "获取失败".
     */
    public void getModifyData(String noticeId, SimpleStatusCallback<NoticeModifyInfoResponse> cb) {
        RxUtil.subscribe(Api.getNoticeService().getModifyNoticeInfo(noticeId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), cb, "获取失败");
    }

    /**
     * Uploads a cover image as two multipart parts: a form part carrying uploadType=2 and the
     * notice id, and the file at path under the field name photo0. The response is cast to
     * UploadPicResponse before reaching cb, and unlike getModifyData the request is bound to the
     * presenter's own lifecycle.
     */
    public void uploadCover(String noticeId, String path, StatusCallback<UploadPicResponse> cb) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("uploadType", "2");
        fb.add("noticeId", noticeId);
        MultipartBody.Part formPart = MultipartBody.Part.create(fb.build());

        MultipartBody.Part filePart =
                HttpHelper.createFileRequestBody("photo0", new File(path));

        RxUtil.subscribe(Api.getNoticeService().uploadCover(formPart, filePart)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindToLifecycle())
                .cast(UploadPicResponse.class), cb, "上传失败");
    }

    /**
     * Attaches a file already stored in the cloud (attrId) to the notice and copies the first
     * entry of the response's attachList into an AttachBean. An empty attachList makes get(0)
     * throw, which the map operator turns into an error on the returned Maybe. Nothing is sent
     * until the caller subscribes.
     */
    public Maybe<NoticeModifyInfoResponse.AttachBean> uploadAttrByCloud(String noticeId, String attrId) {
        return Api.getNoticeService().uploadCloudAttr(noticeId, attrId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindToLifecycle())
                .map(new Function<UploadCloudResponse, NoticeModifyInfoResponse.AttachBean>() {
                    @Override
                    public NoticeModifyInfoResponse.AttachBean apply(UploadCloudResponse response) throws Exception {
                        UploadCloudResponse.AttachListBean attach = response.attachList.get(0);
                        NoticeModifyInfoResponse.AttachBean bean = new NoticeModifyInfoResponse.AttachBean();
                        bean.id = attach.id;
                        bean.name = attach.name;
                        bean.filesavingpath = attach.filesavingpath;
                        bean.httpPath = attach.httpPath;
                        return bean;
                    }
                });
    }

    /**
     * Uploads one local file as an attachment: the path is read into bytes, wrapped as a photo0
     * part named after the file, then sent with a form part holding check=false and the notice id.
     * The whole chain, file reading included, goes through applyIoAndMain and stays subscribed
     * until the presenter's DESTROY event.
     */
    public void uploadAttr(String noticeId, String path, StatusCallback<UploadPicResponse> cb) {
        RxUtil.subscribe(Maybe.just(path)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<MultipartBody.Part>>() {
                    @Override
                    public MaybeSource<MultipartBody.Part> apply(byte[] bytes) throws Exception {
                        MultipartBody.Part part = HttpHelper.createFileRequestBody(
                                "photo0", Kits.File.getFileName(path), bytes);
                        return Maybe.just(part);
                    }
                })
                .flatMap(new Function<MultipartBody.Part, MaybeSource<UploadPicResponse>>() {

                    @Override
                    public MaybeSource<UploadPicResponse> apply(MultipartBody.Part filePart) throws Exception {
                        FormBody.Builder fb = new FormBody.Builder();
                        fb.add("check", "false");
                        fb.add("noticeId", noticeId);
                        MultipartBody.Part formPart = MultipartBody.Part.create(fb.build());
                        // filterService is applied to the upload response inside the flatMap,
                        // ahead of applyIoAndMain and the lifecycle binding on the outer chain.
                        return Api.getNoticeService()
                                .uploadAttachment(formPart, filePart)
                                .compose(RxUtil.filterService());
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "上传失败,请稍候再试");
    }

    /**
     * Uploads a mixed list of attachments one after another: concatMap waits for each upload to
     * finish before starting the next, so the resulting list keeps the input order. An entry with
     * a non-empty attrId is attached from the cloud, and any other entry is read from its
     * filePath. toList emits once every upload is done. A failure in any upload fails the whole
     * list, and an empty input yields an empty list.
     */
    public void uploadAttrFiles(String noticeId, List<CloudAttr> list, StatusCallback<List<NoticeModifyInfoResponse.AttachBean>> cb) {
        RxUtil.subscribe(Flowable.fromIterable(list)
                .concatMap(new Function<CloudAttr, Publisher<NoticeModifyInfoResponse.AttachBean>>() {
                    @Override
                    public Publisher<NoticeModifyInfoResponse.AttachBean> apply(CloudAttr cloudAttr) throws Exception {
                        if (!TextUtils.isEmpty(cloudAttr.attrId)) {
                            return uploadAttrByCloud(noticeId, cloudAttr.attrId).toFlowable();
                        } else {
                            return uploadAttrByLocal(noticeId, cloudAttr.filePath).toFlowable();
                        }
                    }
                })
                .toList()
                .compose(RxUtil.applyIoAndMain()), cb, "上传附件失败");
    }

    /**
     * Builds, but does not start, a local-file attachment upload. The file at path becomes a
     * photo0 part named after the file, followed in the same list by a form part with check=false
     * and the notice id. The response's uploadInfo is copied field by field into an AttachBean,
     * matching what uploadAttrByCloud returns. No lifecycle binding is applied here.
     */
    public Maybe<NoticeModifyInfoResponse.AttachBean> uploadAttrByLocal(String noticeId, String path) {
        return Maybe.just(path)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<NoticeModifyInfoResponse.AttachBean>>() {
                    @Override
                    public MaybeSource<NoticeModifyInfoResponse.AttachBean> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> list = new ArrayList<>();
                        MultipartBody.Part part = HttpHelper.createFileRequestBody(
                                "photo0", Kits.File.getFileName(path), bytes);
                        list.add(part);

                        FormBody.Builder fb = new FormBody.Builder();
                        fb.add("check", "false");
                        fb.add("noticeId", noticeId);
                        MultipartBody.Part formPart = MultipartBody.Part.create(fb.build());
                        list.add(formPart);

                        return Api.getNoticeService()
                                .uploadAttachment(list)
                                .compose(RxUtil.filterService())
                                .map(new Function<UploadPicResponse, NoticeModifyInfoResponse.AttachBean>() {
                                    @Override
                                    public NoticeModifyInfoResponse.AttachBean apply(UploadPicResponse uploadResponse) throws Exception {
                                        NoticeModifyInfoResponse.AttachBean bean = new NoticeModifyInfoResponse.AttachBean();
                                        UploadPicResponse.UploadInfoBean info = uploadResponse.uploadInfo;
                                        bean.id = info.id;
                                        bean.name = info.name;
                                        bean.filesavingpath = info.filesavingpath;
                                        bean.httpPath = info.httpPath;
                                        return bean;
                                    }
                                });
                    }
                });
    }

    /**
     * Loads all notice categories, bound to the view's lifecycle; errors report "获取分类错误".
     */
    public void getClassify(StatusCallback<List<NoticeClassifyBean>> cb) {
        RxUtil.subscribe(Api.getNoticeService().getClassifyListAll()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), cb, "获取分类错误");
    }

    /**
     * Sends the caller's field map to saveNotice; the callback receives the String result or the
     * message "发布失败".
     */
    public void publish(Map<String, String> map, StatusCallback<String> cb) {
        RxUtil.subscribe(Api.getNoticeService().saveNotice(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), cb, "发布失败");
    }

    public void deleteAttch(String noticeId, NoticeModifyInfoResponse.AttachBean select, StatusCallback cb) {
        RxUtil.subscribe(Api.getNoticeService().deleteAttach(noticeId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "删除失败");
    }

    /**
     * Searches staff by full name with ifQuit fixed to "0". The map is handed to
     * HttpHelper.trimNulls before the request is built.
     */
    public void searchPerson(String name, StatusCallback<List<SearchNameResponse>> cb) {
        Map<String, String> map = new HashMap<>();
        map.put("fullName", name);
        map.put("ifQuit", "0");
        HttpHelper.trimNulls(map);
        RxUtil.subscribe(Api.getCommonService().oaUserListForAll(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "搜索失败");

    }

    public void deleteCover(String id, StatusCallback cb) {
        RxUtil.subscribe(Api.getNoticeService().deleteCover(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "删除失败");
    }

    /**
     * Sends the caller-built sortParam string as given. Like the delete and search calls, the
     * request is bound until the presenter's DESTROY event.
     */
    public void setCoverSort(String sortParam, StatusCallback<String> cb) {
        RxUtil.subscribe(Api.getNoticeService().setCoverSort(sortParam)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), cb, "排序失败");
    }

    /**
     * Fetches the defaults with two requests and zips them: the stick value is taken only from the
     * "stick" response and the popup value only from the "popup" response. zip needs both, so if
     * either request fails the callback gets "加载失败" and no partial settings.
     */
    public void loadDefaultSettings(StatusCallback<NoticeSysParam> callback) {
        RxUtil.subscribe(Single.zip(Api.getNoticeService().getSysParamDay("stick")
                        .compose(RxUtil.filterService()),
                Api.getNoticeService().getSysParamDay("popup")
                        .compose(RxUtil.filterService()), new BiFunction<NoticeSysParam, NoticeSysParam, NoticeSysParam>() {
                    @Override
                    public NoticeSysParam apply(NoticeSysParam stickBean, NoticeSysParam popupBean) throws Exception {
                        NoticeSysParam bean = new NoticeSysParam();
                        bean.popup = popupBean.popup;
                        bean.stick = stickBean.stick;
                        return bean;
                    }
                }).compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "加载失败");
    }

    /**
     * Returns data as received, with no transformation.
     */
    @Override
    protected NoticeIdResponse onObtainData(NoticeIdResponse data) {
        return data;
    }
}
