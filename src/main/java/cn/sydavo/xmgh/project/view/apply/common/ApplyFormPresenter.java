/*
 * Presenter behind ApplyFormActivity: it uploads and deletes attachments and hands the form's
 * field map to subclass save and submit. Uploads run one file at a time. A file with a cloud id is
 * registered from cloud space; any other file is sent as a multipart upload of its bytes. The
 * results are gathered into one list and delivered to the callback on the main thread. Every
 * upload carries the id from getTimestampId, which subclasses provide.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CloudFileUploadBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LocalFileUploadBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.reactivestreams.Publisher;

public abstract class ApplyFormPresenter<V extends ApplyFormActivity, DATA> extends EvPresenter<V, DATA>{
    public void uploadAttrFile(List<AttrFile> files, StatusCallback<List<AttrBean>> callback) {
        // Uses the subclass's getTimestampId() as the id sent with every file in this batch.
        uploadAttrFile(getTimestampId(), files, callback);
    }

    public void uploadAttrFile(final String timestampId, final List<AttrFile> files, StatusCallback<List<AttrBean>> callback) {
        // concatMap uploads one file at a time and keeps the input order, and toList emits only
        // after every upload has finished. Any single failure fails the whole batch with the
        // message below, and uploads already done are not reported to the callback. An empty list
        // yields an empty result, and a Maybe that completes without a value adds nothing.
        Single<List<AttrBean>> single = Flowable.fromIterable(files)
                .concatMap(new Function<AttrFile, Publisher<AttrBean>>() {
                    @Override
                    public Publisher<AttrBean> apply(AttrFile attrFile) throws Exception {
                        if (!TextUtils.isEmpty(attrFile.cloudAttrId))
                            return uploadAttrByCloud(timestampId, attrFile.cloudAttrId).toFlowable();
                        else
                            return uploadAttrByLocal(timestampId, attrFile.filePath).toFlowable();
                    }
                }).toList()
                .compose(RxUtil.applyIoAndMain());
        RxUtil.subscribe(single, callback, "上传附件失败");
    }

    /**
     * Reads the file into bytes, then sends one multipart request. It holds the bytes as part
     * photo0 under the file's name, plus a form part with check=false and the timestamp id. The
     * reply's uploadInfo becomes the AttrBean.
     */
    public Maybe<AttrBean> uploadAttrByLocal(final String timestampId,final String filePath) {
        return Maybe.just(filePath)
                .compose(HttpHelper.fileToByteTransformer())
                .flatMap(new Function<byte[], MaybeSource<AttrBean>>() {
                    @Override
                    public MaybeSource<AttrBean> apply(byte[] bytes) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(HttpHelper.createFileRequestBody("photo0", Kits.File.getFileName(filePath), bytes));
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        formBuilder.add("check", "false");
                        formBuilder.add("timestampId", timestampId);
                        parts.add(MultipartBody.Part.create(formBuilder.build()));
                        return Api.getApplyService().uploadLeaveApplyAttr(parts).compose(RxUtil.<LocalFileUploadBean>filterService())
                                .map(new Function<LocalFileUploadBean, AttrBean>() {
                                    @Override
                                    public AttrBean apply(LocalFileUploadBean bean) throws Exception {
                                        return bean.uploadInfo;
                                    }
                                });
                    }
                });
    }

    /**
     * Registers an existing cloud-space file by id without sending bytes. Only the first entry of
     * the reply's attachList is used, so an empty list raises an index error that fails the batch.
     */
    public Maybe<AttrBean> uploadAttrByCloud(String timestampId, String cloudAttrId) {
        return Api.getApplyService().uploadByCloudSpace(timestampId, cloudAttrId).compose(RxUtil.<CloudFileUploadBean>filterService())
                .map(new Function<CloudFileUploadBean, AttrBean>() {
                    @Override
                    public AttrBean apply(CloudFileUploadBean bean) throws Exception {
                        return bean.attachList.get(0);
                    }
                });
    }

    /**
     * Unlike the uploads, this request is bound until the presenter's DESTROY event. On success
     * the callback receives the server's string.
     */
    public void deleteAttr(final String attachId, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getApplyService().deleteAttachment(attachId)
                .compose(RxUtil.<String>filterService())
                .compose(RxUtil.<String>applyIoAndMain())
                .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "删除附件失败");
    }


    /**
     * Reads the field values from the view on each call, so the subclass gets what is currently on
     * screen.
     */
    public void save(StatusCallback callback) {
        Map<String, String> params = getV().loadFromFormView();
        save(params, callback);
    }

    protected abstract void save(Map<String, String> params, StatusCallback callback);

    public void submit(StatusCallback callback) {
        Map<String, String> params = getV().loadFromFormView();
        submit(params, callback);
    }

    protected abstract void submit(Map<String, String> params, StatusCallback callback);

    /**
     * Id sent with every attachment uploaded by this presenter.
     */
    public abstract String getTimestampId();
}
