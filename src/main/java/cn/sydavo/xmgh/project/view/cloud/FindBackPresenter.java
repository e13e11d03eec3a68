/*
 * Builds the list requests and the findBack and delete calls for FindBackActivity against the
 * cloud service. Every list request sends the folder id, the view's spaceType and spaceId, an
 * organization id from CloudProvider and the fixed fileState. provider serves the activity's
 * refresh and paging and takes its folder from the top of idList. getChildList fetches a given
 * folder and hands the rows to a callback. Each request passes through RxUtil.filterService and
 * applyIoAndMain and is bound to the view's lifecycle.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FindBackPresenter extends RvPresenter<FindBackActivity, List<CloudSpaceResponse.RowsBean>> {
    /**
     * Sent as fileState in both list queries, while findBack sends "1" to updateCloudFileState.
     */
    private final String FIND_BACK_FILE_STATE = "2";

    /**
     * Stack of opened folder ids; the activity pushes and pops it, and an empty stack means the
     * root level.
     */
    public List<String> idList = new ArrayList<>();
    private Bundle args;


    public FindBackPresenter(Bundle args) {
        this.args = args;
    }

    @Override
    protected Maybe<List<CloudSpaceResponse.RowsBean>> provider(boolean refresh) {

        // "0" is used when no folder is open; otherwise the last pushed id is used. For example,
        // [12, 40] queries folder 40.
        String id = "0";
        if (idList.size() != 0) {
            id = idList.get(idList.size() - 1).toString();
        }

        Map<String, Object> options = new HashMap<>();
        //父级id
        options.put("folderId", id);

        //空间类型
        options.put("spaceType", getV().spaceType);
        options.put("spaceId", getV().spaceId);
        options.put("organizationId", CloudProvider.getOrgIdFromSpaceType(getV().spaceType));
        //文件状态
        options.put("fileState", FIND_BACK_FILE_STATE);

        return Api.getCloudService().getCloudSpace(options)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .cast(CloudSpaceResponse.class)
                .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                    @Override
                    public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse cloudSpaceResponse) throws Exception {
                        // A missing rows field becomes an empty list, so the activity can clear
                        // and append without a null check.
                        return cloudSpaceResponse.rows != null ? cloudSpaceResponse.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                    }
                });
    }

    public void getChildList( String id, SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>> statusCallback) {
        Map<String, Object> options = new HashMap<>();
        //父级id
        options.put("folderId", id);

        //空间类型
        options.put("spaceType", getV().spaceType);
        options.put("spaceId", getV().spaceId);

        options.put("organizationId", CloudProvider.getOrgIdFromSpaceType(getV().spaceType));
        //文件状态
        options.put("fileState", FIND_BACK_FILE_STATE);

        Maybe<List<CloudSpaceResponse.RowsBean>> listMaybe = Api.getCloudService().getCloudSpace(options)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .cast(CloudSpaceResponse.class)
                .map(new Function<CloudSpaceResponse, List<CloudSpaceResponse.RowsBean>>() {
                    @Override
                    public List<CloudSpaceResponse.RowsBean> apply(CloudSpaceResponse cloudSpaceResponse) throws Exception {
                        return cloudSpaceResponse.rows != null ? cloudSpaceResponse.rows : new ArrayList<CloudSpaceResponse.RowsBean>();
                    }
                });

        // Subscribed through RxUtil.subscribe with the caller's callback and the failure text.
        RxUtil.subscribe(listMaybe, statusCallback, "获取文件失败");
    }

    public void findBack( String id, SimpleStatusCallback<Object> statusCallback) {
        // An empty id returns at once, and the callback is never called.
        if (TextUtils.isEmpty(id)) return;

        // id may be one row id or a comma-separated list built by the activity's bulk action.
        Maybe<Object> objectMaybe = Api.getCloudService().updateCloudFileState(id, "1")
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());

        RxUtil.subscribe(objectMaybe, statusCallback, "设置失败");
    }


    public void delete(final String id, SimpleStatusCallback<Object> statusCallback) {
        if (TextUtils.isEmpty(id)) return;
        // An empty id returns before the dialog opens. The delete request is sent only on confirm,
        // and cancelling just dismisses the dialog without calling the callback.
        new CustomDialog.Builder(getContext())
                .setMessage("删除后无法找回，你确定删除这些文件吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Maybe<Object> objectMaybe = Api.getCloudService().completeDelete(id)
                                .compose(RxUtil.filterService())
                                .compose(RxUtil.applyIoAndMain())
                                .compose(getV().bindToLifecycle());
                        RxUtil.subscribe(objectMaybe, statusCallback, "设置失败");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }



    @Override
    protected List<CloudSpaceResponse.RowsBean> onObtainData(boolean refresh, List<CloudSpaceResponse.RowsBean> entries) {
        // Rows are passed to the view unchanged.
        return entries;
    }
}
