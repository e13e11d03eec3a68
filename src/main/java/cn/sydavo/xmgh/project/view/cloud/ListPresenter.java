/*
 * Builds and sends the cloud-space requests for one list screen. provider fills a parameter map
 * from the view's current folder (the last entry of its id list), the static
 * CloudSpaceActivity.spaceType, the search keyword and an optional file type. onObtainData then
 * decides from the page size whether more pages exist. The other methods each call one cloud
 * endpoint: download URL, delete (file state set to "1"), rename and create folder. Each request
 * is passed through RxUtil.filterService and applyIoAndMain, then tied to a lifecycle and handed
 * to RxUtil.subscribe with a callback and a failure message.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ListPresenter extends RvPresenter<CloudSpaceActivity.ListFragment, CloudSpaceResponse> {

    /**
     * Optional type filter fixed at construction; null or empty means the request carries no
     * fileType key.
     */
    private String fileType;

    @Override
    protected Maybe<CloudSpaceResponse> provider(boolean isRefresh) {
        Map params = new HashMap<>();
        // The folder being listed is the last id in the view's id list, so that list must hold at
        // least one entry or get() throws IndexOutOfBoundsException.
        params.put("folderId", getV().getIdList().get(getV().getIdList().size() - 1));
        params.put("spaceType", CloudSpaceActivity.spaceType);
        // Space type "0" sends only folderId and spaceType; any other type also sends the view's
        // spaceId and the organization id that CloudProvider derives from the space type.
        if (!TextUtils.equals(CloudSpaceActivity.spaceType, "0")) {
            params.put("spaceId", getV().spaceId);
            params.put("organizationId", CloudProvider.getOrgIdFromSpaceType(CloudSpaceActivity.spaceType));
        }
        // Lists ask for state "0", while delete sets a file to state "1", so deleted files drop
        // out of later listings.
        params.put("fileState", "0");
        params.put("fileName", getV().getKeyword());
        if(!TextUtils.isEmpty(fileType)){
            params.put("fileType", fileType);
        }
        // The keyword, spaceId or fileType can be null here, so the map is passed through
        // HttpHelper.trimNulls before it is sent.
        HttpHelper.trimNulls(params);
        Maybe<CloudSpaceResponse> maybe = Api.getCloudService()
                .getCloudSpaceList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
        return maybe;
    }

    @Override
    protected CloudSpaceResponse onObtainData(boolean isRefresh, CloudSpaceResponse data) {
        if (data != null && data.getRows() != null) {
            // A page of exactly 10 rows means more may follow: 10 rows gives hasMore true, 7 gives
            // false. A null response or null rows leaves the flag unchanged.
            setHasMore(data.getRows().size() == 10);
        }
        return data;
    }

    public ListPresenter(String fileType){
        this.fileType = fileType;
    }

    /**
     * Returns the stream unsubscribed for the caller to consume. It is bound to the presenter's
     * DESTROY event rather than the view lifecycle.
     */
    public Maybe<List<DownloadResponse>> getDownloadUrl(String id) {
        Maybe<List<DownloadResponse>> maybe = Api.getCloudService().getDownloadUrl(id)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY));
        return maybe;
    }

    /**
     * Unlike getDownloadUrl, this unwraps the first entry and subscribes at once, reporting
     * through the callback.
     */
    public void getDownLoadUrl(String id, StatusCallback<DownloadResponse> callback){
        RxUtil.subscribe(
                Api.getCloudService().getDownloadUrl(id)
                .compose(RxUtil.filterService())
                        .map(new Function<List<DownloadResponse>, DownloadResponse>() {
                            @Override
                            public DownloadResponse apply(List<DownloadResponse> downloadResponses) throws Exception {
                                // Runs before applyIoAndMain. An empty list makes get(0) throw
                                // inside map, so the stream ends in an error instead of a value.
                                return downloadResponses.get(0);
                            }
                        })
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback,
                "获取下载地址失败");
    }

    public void delete(String id, SimpleStatusCallback<String> callback) {
        // An empty id returns without any request, and the callback is never invoked.
        if(TextUtils.isEmpty(id)){
            return;
        }
        RxUtil.subscribe(
                Api.getCloudService().updateCloudFileState(id, "1")
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                callback,
                "设置失败");
    }

    /**
     * 根据Id重命名
     * @param id 文件id
     * @param newName 新的名字
     * @param callback 回调
     */
    public void rename(String id, String newName, SimpleStatusCallback<String> callback) {
        // Only the new name is checked. An empty name returns silently without calling the
        // callback, while id is sent as given.
        if(TextUtils.isEmpty(newName)){
            return;
        }
        RxUtil.subscribe(Api.getCloudService().rename(id, newName)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                callback,
                "重命名失败");
    }

    /**
     * 新建文件夹
     * @param par_id 目标父文件夹id
     * @param file_name 新的名字
     * @param space_id 目标文件夹空间ID
     * @param callback 回调
     */
    public void createFolder(String par_id, String file_name, String space_id, SimpleStatusCallback<Object> callback) {
        // An empty name returns silently. The organization id is derived from the static
        // spaceType, not from space_id.
        if(TextUtils.isEmpty(file_name)){
            return;
        }
        RxUtil.subscribe(Api.getCloudService()
                        .createCloudFolder("0", par_id, CloudSpaceActivity.spaceType, file_name, space_id, CloudProvider.getOrgIdFromSpaceType(CloudSpaceActivity.spaceType))
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                callback,
                "设置失败");
    }
}
