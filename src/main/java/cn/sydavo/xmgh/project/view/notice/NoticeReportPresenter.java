/*
 * Loads the record shown by NoticeReportActivity and uploads its attachments, reading that view's
 * timestampId for every upload. provider loads the record; uploadAttr sends one local file and
 * reports back to the view; uploadAttrFiles sends a list of cloud or local attachments one by one
 * and returns them all as AttachsBean objects. deleteAttr and submit send single requests and
 * report to the callback the caller passes. Most chains are bound to the view's lifecycle, while
 * uploadAttrFiles ends on the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CollectInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SaveCollectResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCloudResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCollectAttrResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.reactivestreams.Publisher;

class NoticeReportPresenter extends EvPresenter<NoticeReportActivity, CollectInfoResponse> {
    @Override
    protected Maybe<CollectInfoResponse> provider() {
        return Api.getNoticeService().getCollectInfo(get("id"), get("scopeId"))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    /**
     * Reads the file at filePath into bytes and sends it as a multipart part named "photo0" under
     * its file name. A second form part holds check=false and the view's timestampId. The response
     * goes to the view; any failure reports the fixed upload-failure message through the loading
     * callback.
     */
    public void uploadAttr(final String filePath) {
        RxUtil.subscribe(
                Maybe.just(filePath)
                        .compose(HttpHelper.fileToByteTransformer())
                        .flatMap(new Function<byte[], MaybeSource<MultipartBody.Part>>() {
                            @Override
                            public MaybeSource<MultipartBody.Part> apply(byte[] bytes) throws Exception {
                                return Maybe.just(HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(filePath), bytes));
                            }
                        })
                        .flatMap(new Function<MultipartBody.Part, MaybeSource<UploadCollectAttrResponse>>() {
                            @Override
                            public MaybeSource<UploadCollectAttrResponse> apply(MultipartBody.Part part) throws Exception {
                                FormBody.Builder builder = new FormBody.Builder();
                                builder.add("check", "false");
                                // timestampId is read when this step runs, after the file has been
                                // read, not when uploadAttr is called, so a change in between goes
                                // into the request.
                                builder.add("timestampId", getV().timestampId);
                                MultipartBody.Part paramPart = MultipartBody.Part.create(builder.build());
                                return Api.getNoticeService().uploadCollectAttr(paramPart, part).compose(RxUtil.filterService());
                            }
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                new LoadingStatusCallback<UploadCollectAttrResponse>(getV()) {
                    @Override
                    public void onSuccess(UploadCollectAttrResponse data) {
                        // The timestampId passed here is read again at success time.
                        getV().uploadAttrSuccess(data, getV().timestampId);
                    }
                }, "上传失败,请稍候再试");
    }

    /**
     * The caller's callback receives both success and failure; a failure carries the fixed delete
     * message.
     */
    public void deleteAttr(String attachId, StatusCallback statusCallback) {
        RxUtil.subscribe(Api.getNoticeService().deleteAttach(attachId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                statusCallback, "删除附件失败");
    }

    /**
     * Sends params exactly as given; nothing is checked here, and a failure reports the fixed
     * submit message.
     */
    public void submit(Map<String, Object> params, SimpleStatusCallback<SaveCollectResponse> submitCallback) {
        RxUtil.subscribe(Api.getNoticeService().saveCollect(params)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                submitCallback, "提交失败");
    }

    /**
     * Each CloudAttr with a non-empty attrId is attached from the cloud; any other is uploaded
     * from its local filePath. concatMap runs one upload at a time and keeps input order, and
     * toList emits once with every result. For [cloud A, local B], the callback gets [A', B']
     * after both finish. A single failure errors the whole list, and an empty input emits an empty
     * list.
     */
    public void uploadAttrFiles(List<CloudAttr> list, StatusCallback<List<CollectInfoResponse.AttachsBean>> statusCallback) {
        RxUtil.subscribe(
                Flowable
                        .fromIterable(list)
                        .concatMap(new Function<CloudAttr, Publisher<CollectInfoResponse.AttachsBean>>() {
                            @Override
                            public Publisher<CollectInfoResponse.AttachsBean> apply(CloudAttr cloudAttr) throws Exception {
                                if (!TextUtils.isEmpty(cloudAttr.attrId)) {
                                    return uploadAttrByCloud(cloudAttr.attrId).toFlowable();
                                } else {
                                    return uploadAttrByLocal(cloudAttr.filePath).toFlowable();
                                }
                            }
                        }).toList()
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                statusCallback, "上传附件失败");
    }

    /**
     * Makes the same upload as uploadAttr, but copies the uploadInfo fields into an AttachsBean,
     * so local uploads and cloud attachments yield the same type for uploadAttrFiles.
     */
    private Maybe<CollectInfoResponse.AttachsBean> uploadAttrByLocal(final String filePath) {
        return Maybe.just(filePath)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<MultipartBody.Part>>() {
                    @Override
                    public MaybeSource<MultipartBody.Part> apply(byte[] bytes) throws Exception {
                        return Maybe.just(HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(filePath), bytes));
                    }
                })
                .flatMap(new Function<MultipartBody.Part, MaybeSource<UploadCollectAttrResponse>>() {
                    @Override
                    public MaybeSource<UploadCollectAttrResponse> apply(MultipartBody.Part part) throws Exception {
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("check", "false");
                        builder.add("timestampId", getV().timestampId);
                        MultipartBody.Part paramPart = MultipartBody.Part.create(builder.build());
                        return Api.getNoticeService().uploadCollectAttr(paramPart, part).compose(RxUtil.filterService());
                    }
                })
                .map(new Function<UploadCollectAttrResponse, CollectInfoResponse.AttachsBean>() {
                    @Override
                    public CollectInfoResponse.AttachsBean apply(UploadCollectAttrResponse uploadCollectAttrResponse) throws Exception {
                        CollectInfoResponse.AttachsBean attachsBean = new CollectInfoResponse.AttachsBean();
                        attachsBean.name = uploadCollectAttrResponse.uploadInfo.name;
                        attachsBean.filesavingpath = uploadCollectAttrResponse.uploadInfo.filesavingpath;
                        attachsBean.id = uploadCollectAttrResponse.uploadInfo.id;
                        attachsBean.groupname = uploadCollectAttrResponse.uploadInfo.groupname;
                        attachsBean.timestampId = uploadCollectAttrResponse.uploadInfo.timestampId;
                        attachsBean.httpPath = uploadCollectAttrResponse.uploadInfo.httpPath;
                        return attachsBean;
                    }
                });
    }

    /**
     * Asks the service to attach the cloud file attrId under the current timestampId, then turns
     * the first entry of attachList into an AttachsBean.
     */
    public Maybe<CollectInfoResponse.AttachsBean> uploadAttrByCloud(String attrId) {
        return Api.getNoticeService().uploadCollectByCloud(attrId, getV().timestampId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<UploadCloudResponse, CollectInfoResponse.AttachsBean>() {
                    @Override
                    public CollectInfoResponse.AttachsBean apply(UploadCloudResponse responses) throws Exception {
                        // Only the first entry is used; an empty attachList throws here and fails
                        // the chain.
                        UploadCloudResponse.AttachListBean attachListBean = responses.attachList.get(0);
                        CollectInfoResponse.AttachsBean attachsBean = new CollectInfoResponse.AttachsBean();
                        attachsBean.id = attachListBean.id;
                        // Unlike the local path, timestampId comes from the view, not from the
                        // response.
                        attachsBean.timestampId = getV().timestampId;
                        attachsBean.name = attachListBean.name;
                        attachsBean.filesavingpath = attachListBean.filesavingpath;
                        attachsBean.httpPath = attachListBean.httpPath;
                        return attachsBean;
                    }
                });
    }

    @Override
    protected CollectInfoResponse onObtainData(CollectInfoResponse bulletinBean) {
        // The loaded record is passed on unchanged.
        return bulletinBean;
    }
}
