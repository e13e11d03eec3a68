/*
 * Resolves the URL that the online preview service returns for a document and hands it to the view
 * as a string. With a cloudId it first asks the cloud service for the file's download info and
 * adopts that url and name. Without one it uses the values passed in, and skips the network for
 * extensions DcsPreviewHelper does not know. The emitted string is the preview URL, an empty
 * string when the service reports failure, or "-1" for an unsupported type. download saves the
 * file with the current URL and name after a permission request.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.Manifest;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

class DcsPreviewPresenter extends EvPresenter<DocPreviewActivity, String> {

    /**
     * These start as the constructor values. The cloud path of provider overwrites downloadUrl and
     * fileName, so a later download uses the server's values.
     */
    private String downloadUrl;
    private String fileName;
    private String cloudId;

    public DcsPreviewPresenter(String downloadUrl, String fileName, String cloudId) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.cloudId = cloudId;
    }

    @Override
    protected Maybe<String> provider() {
        if (!TextUtils.isEmpty(cloudId)) {
            return Api.getCloudService().getDownloadUrl(cloudId)
                    .compose(RxUtil.<List<DownloadResponse>>filterService())
                    .map(new Function<List<DownloadResponse>, DownloadResponse>() {
                        @Override
                        public DownloadResponse apply(List<DownloadResponse> downloadResponses) throws Exception {
                            // Only the first entry of the returned list is used.
                            return downloadResponses.get(0);
                        }
                    })
                    .flatMap(new Function<DownloadResponse, MaybeSource<String>>() {
                        @Override
                        public Maybe<String> apply(DownloadResponse downloadResponse) throws Exception {
                            downloadUrl = downloadResponse.url;
                            fileName = downloadResponse.fileName;
                            return openDcs(downloadUrl, fileName);
                        }
                    })
                    .compose(RxUtil.<String>applyIoAndMain());
        } else {
            // An unknown extension emits "-1" at once without calling the preview service.
            if (TextUtils.equals(DcsPreviewHelper.getConvertType(fileName), "-1")) {
                return Maybe.just("-1");
            } else {
                return openDcs(downloadUrl, fileName).compose(RxUtil.<String>applyIoAndMain());
            }
        }
    }

    @Override
    protected String onObtainData(String data) {
        return data;
    }


    public Maybe<String> openDcs(String url, String name) {
        return Api.getOnLinePreViewFileService()
                .onLinePreviewOnLineFile(url, name)
                .map(new Function<OnLinePreviewResInfo, String>() {
                    @Override
                    public String apply(@NonNull OnLinePreviewResInfo onLinePreviewInfo) throws Exception {
                        // Succeeds only when the result code is 0 and a URL is present; anything
                        // else maps to an empty string rather than an error.
                        if (onLinePreviewInfo.getResponse().getResult() == 0 && !TextUtils.isEmpty(onLinePreviewInfo.getResponse().getUrl())) {
                            return onLinePreviewInfo.getResponse().getUrl();
                        }
                        return "";
                    }
                });
    }

    /**
     * Requests network and storage permissions, then downloads with the fields as they stand at
     * that moment.
     */
    public void download() {
        getV().getRxPermissions()
                .request(
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .compose(RxUtil.<Boolean>applyIoAndMain())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        FileExtUtl.download(getContext(), fileName, downloadUrl);
                    }
                });

    }
}
