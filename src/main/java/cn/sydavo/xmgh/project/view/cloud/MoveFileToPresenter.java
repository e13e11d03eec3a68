/*
 * Supplies lists of cloud space entries to a paged list screen and runs the folder actions that
 * screen triggers. The list base class calls provider for each load and passes the result through
 * onObtainData unchanged. provider reads idList to pick which level to query, so callers push and
 * pop ids there before a refresh. getChildList, createFolder and moveFile build the same request
 * chain as provider, but they hand it to RxUtil.subscribe with a callback and a failure message
 * instead of returning it. page never changes in this class, so every request asks for page 1.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class MoveFileToPresenter extends RvPresenter<MoveFileToActivity, List<CloudSpaceResponse.RowsBean>> {

    /**
     * Stack of folder ids: an empty list means the top level, otherwise the last entry is the
     * folder provider lists. This class only reads it.
     */
    public List<String> idList;
    private final String NORMAL_FILE_STATE = "0";
    public List<CloudSpaceResponse.RowsBean> folderList;
    private int page = 1;
    private Bundle args;

    public MoveFileToPresenter(Bundle args) {
        this.idList = new ArrayList<>();
        this.folderList = new ArrayList<>();
        this.args = args;
    }

    @Override
    protected List<CloudSpaceResponse.RowsBean> onObtainData(boolean isRefresh, List<CloudSpaceResponse.RowsBean> list) {
        return list;
    }

    @Override
    protected Maybe<List<CloudSpaceResponse.RowsBean>> provider(boolean isRefresh) {
        // With no folder id on the stack the third query argument is the literal "0"; otherwise it
        // is the last pushed id, e.g. ["12", "40"] lists folder "40". The other arguments are the
        // same in both branches.
        if (idList.size() == 0) {
            return Api.getCloudService().getCloudSpace(page, "0", NORMAL_FILE_STATE, NORMAL_FILE_STATE)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .cast(CloudSpaceResponse.class)
                    .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                        @Override
                        public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse bean) throws Exception {
                            // A response with null rows yields an empty list, so the list base
                            // class gets an empty result rather than null.
                            return bean.rows != null ? bean.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                        }
                    });
        } else {
            return Api.getCloudService().getCloudSpace(page, NORMAL_FILE_STATE, idList.get(idList.size() - 1).toString(), NORMAL_FILE_STATE)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle())
                    .cast(CloudSpaceResponse.class)
                    .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                        @Override
                        public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse bean) throws Exception {
                            return bean.rows != null ? bean.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                        }
                    });
        }

    }

    /**
     * Lists one folder's entries without touching idList, using the same argument slot for the
     * folder id as provider does. Results and failures go to callback rather than to the list base
     * class.
     */
    public void getChildList(String folderId, SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>> callback) {
        RxUtil.subscribe(Api.getCloudService().getCloudSpace(page, "0", folderId, NORMAL_FILE_STATE)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .cast(CloudSpaceResponse.class)
                .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                    @Override
                    public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse bean) throws Exception {
                        return bean.rows != null ? bean.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                    }
                }), callback, "获取文件失败");

    }

    /**
     * 新建文件夹
     */
    public void createFolder(String spaceType, String spaceId, String fileName, String remark, SimpleStatusCallback<Object> callback) {
        // An empty or null name returns before any request is made, and the callback is never
        // invoked, so a caller waiting on it gets no answer.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        RxUtil.subscribe(Api.getCloudService()
                .createCloudFolder(NORMAL_FILE_STATE, spaceId, spaceType, fileName, remark, CloudProvider.getOrgIdFromSpaceType(spaceType))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    /**
     * Sends fileId and parentId as given. Success or failure goes only to callback, and no list
     * reload happens here.
     */
    public void moveFile(String fileId, String parentId, SimpleStatusCallback<Object> callback) {
        RxUtil.subscribe(Api.getCloudService().
                moveCloudFile(fileId, parentId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }
}
