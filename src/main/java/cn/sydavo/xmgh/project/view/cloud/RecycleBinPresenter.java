/*
 * Loads the recycle bin's file list page by page and changes the state of single files in it.
 * provider builds the query for the next page and reads the folder from the last entry of
 * folderIdList, and onObtainData advances the page counter once that page arrives. Before every
 * page, provider calls getData, which fetches the root folder at the current page and passes the
 * whole response to the view's setBasicInfo. getChildList resets the same counter and hands a
 * folder's first page to a callback. restore and delete send state "0" or "2" for one file; every
 * list query sends fileState "1".
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc  回收站文件列表
 */
class RecycleBinPresenter extends RvPresenter<RecycleBinActivity, List<CloudSpaceResponse.RowsBean>> {


    private Bundle args;
    /**
     * Last page loaded, starting at 1. provider, onObtainData, getChildList and getData all read
     * or write it, so a folder opened through getChildList changes what the next load-more asks
     * for.
     */
    private int page = 1;
   //文件状态（0正常( 默认 )，1：回收站，2：彻 底删除）
    private final String RECYCLE_BIN_FILE_STATE = "1"; //1：表示查询回收站文件
    /**
     * Folder path being browsed: provider lists the folder in the last entry, and the root id "0"
     * when the list is empty.
     */
    public List<String> folderIdList = new ArrayList<>();

    public RecycleBinPresenter(Bundle arg) {
        this.args = arg;
    }

    @Override
    protected Maybe<List<CloudSpaceResponse.RowsBean>> provider(boolean refresh) {
        // Reloads the header info before each list page. It sends the page number from before this
        // load, because the page is only updated once the page has arrived.
        getData();
        String folderId = "0";
        if (folderIdList.size() != 0) {
            folderId = folderIdList.get(folderIdList.size() - 1).toString();
        }
        // A refresh always asks for page 1. After page 3 has arrived, a load-more asks for page 4.
        int nextPage = refresh ? 1 : page + 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", nextPage);
        params.put("folderId", folderId);
        // The page size of 10 must match the 10 in onObtainData, or paging would stop early or
        // never stop.
        params.put("pageSize", 10);
        params.put("spaceType", getV().spaceType);
        params.put("spaceId", this.getV().spaceId);
        // The organization id is derived from the space type rather than taken from the view.
        params.put("organizationId", CloudProvider.getOrgIdFromSpaceType(getV().spaceType));
        //文件状态（0正常( 默认 )，1：回收站，2：彻 底删除）
        params.put("fileState", RECYCLE_BIN_FILE_STATE); //1：表示查询回收站文件
        HttpHelper.trimNulls(params);
        // The response is filtered for service errors, moved to IO and back to the main thread,
        // and tied to the view's lifecycle before being cast.
        return Api.getCloudService().getCloudSpace(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle())
            .cast(CloudSpaceResponse.class)
            .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                @Override
                public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse cloudSpaceResponse) throws Exception {
                    // Only the rows are passed on; no rows are an empty page.
                    return cloudSpaceResponse.rows != null ? cloudSpaceResponse.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                }
            });
    }

    @Override
    protected List<CloudSpaceResponse.RowsBean> onObtainData(boolean refresh, List<CloudSpaceResponse.RowsBean> list) {
        // page advances only once a page has arrived
        page = refresh ? 1 : page + 1;
        if (list != null) {
            // hasMore is true only for a full page. Ten rows keep paging on, while 7 or 0 rows end
            // it. A null list leaves the flag as it was.
            setHasMore(list.size() == 10);
        }
        return list;
    }

    /**
     * Unlike provider, the result goes to listCallback and not to the paged list. A failure is
     * reported with the message "获取文件失败".
     */
    public void getChildList(String id, SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>> listCallback) {
        // This uses the same page counter as provider; opening a folder starts again at page 1.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("folderId", id);
        params.put("pageSize", 10);
        params.put("spaceType",getV().spaceType);
        params.put("spaceId", this.getV().spaceId);
        params.put("organizationId",CloudProvider.getOrgIdFromSpaceType(getV().spaceType));
        //文件状态（0正常( 默认 )，1：回收站，2：彻 底删除）
        params.put("fileState", RECYCLE_BIN_FILE_STATE); //1：表示查询回收站文件
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getCloudService().getCloudSpace(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle())
            .cast(CloudSpaceResponse.class)
            .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                @Override
                public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse cloudSpaceResponse) throws Exception {
                    // As in provider, a response without rows becomes an empty list.
                    return cloudSpaceResponse.rows != null ? cloudSpaceResponse.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                }
            }), listCallback, "获取文件失败");

    }

    /**
     * Always queries the root folder "0", whatever folder is being browsed. The response only
     * feeds the view's header info and never feeds the list.
     */
    public void getData() {
        Map<String, Object> params = new HashMap<>();
        // Sends the current page rather than the next one, because provider calls this before the
        // new page arrives.
        params.put("pageNo", page);
        params.put("folderId", "0");
        params.put("pageSize", 10);
        params.put("spaceType", this.getV().spaceType);
        params.put("spaceId", this.getV().spaceId);
        params.put("organizationId", CloudProvider.getOrgIdFromSpaceType(getV().spaceType));

        //文件状态（0正常( 默认 )，1：回收站，2：彻 底删除）
        params.put("fileState", RECYCLE_BIN_FILE_STATE); //1：表示查询回收站文件
        HttpHelper.trimNulls(params);
        RxUtil.subscribe(Api.getCloudService().getCloudSpace(params)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(bindToLifecycle())
            .cast(CloudSpaceResponse.class)

            , new SimpleStatusCallback<CloudSpaceResponse>() {
                @Override
                public void onSuccess(CloudSpaceResponse t) {
                    getV().setBasicInfo(t);
                }

                @Override
                public void onFail(CharSequence msg, Throwable e) {
                    // Failures fall through to the default handling, with the message "加载失败".
                    super.onFail(msg, e);
                }
            }, "加载失败");
    }

    //还原文件
    public void restore(String fileid, SimpleStatusCallback<Object> callback) {
        // A null or empty id returns silently, so the callback is never called.
        if (TextUtils.isEmpty(fileid)) {
            return;
        }
        // State "0" is the normal state in the file's state key, which moves the file out of the
        // recycle bin.
        RxUtil.subscribe(Api.getCloudService().updateCloudFileState(fileid, "0")
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    //彻底删除
    public void delete(String fileid, StatusCallback<Object> callback) {
        if (TextUtils.isEmpty(fileid)) {
            return;
        }
        // State "2" is the permanent-delete state, using the same request as restore.
        RxUtil.subscribe(Api.getCloudService().updateCloudFileState(fileid, "2")
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    /**
     * True when the current menu permissions contain the given button permission string.
     */
    public boolean hasButton(String permission) {
        return MenuProvider.get().containsButtonByProtocol(permission);
    }

}
