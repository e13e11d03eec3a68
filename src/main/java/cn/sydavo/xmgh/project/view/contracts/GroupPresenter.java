/*
 * Loads the current user's own groups for the group list screen and sends delete and rename
 * requests for them. Each request filters the service reply, runs on IO with results on the main
 * thread and is bound to the view's lifecycle. Success calls back into the view through
 * setDeleteGroup or setGroupName, and each call passes a failure message string to
 * RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.List;

class GroupPresenter extends RvPresenter<GroupActivity, List<GroupResponse>> {

  @Override
  protected Maybe<List<GroupResponse>> provider(boolean isRefresh) {
    // isRefresh is ignored, so every refresh reloads the whole group list in one call.
    return Api.getContactsService().getSelfGroup()
        .compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain())
        .compose(getV().bindToLifecycle());
  }

  /**
   * deleteGroup and removeGroups call the same endpoint and both end in setDeleteGroup. They
   * differ only in the callback: removeGroups uses a LoadingStatusCallback built from the view's
   * context.
   */
  public void deleteGroup(String id) {
    RxUtil.subscribe(
        Api.getContactsService().deleteSelfGroup(id).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String s) {
            getV().setDeleteGroup();
          }
        }, "删除失败");
  }

  public void removeGroups(String id) {
    RxUtil.subscribe(
        Api.getContactsService().deleteSelfGroup(id).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new LoadingStatusCallback<String>(getV().getContext()) {
          @Override
          public void onSuccess(String s) {
            getV().setDeleteGroup();
          }
        }, "删除失败");
  }

  /**
   * name is final because the success callback reports the requested name to the view, not the
   * server's reply.
   */
  public void rename(String id, final String name) {
    // The server's reply t is not used; the view only learns the name that was sent.
    RxUtil.subscribe(
        Api.getContactsService().updateGroup(id,name).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String t) {
            getV().setGroupName(name);
          }
        }, "重命名失败");
  }

  /**
   * Identity mapping: the server list goes to the view as is.
   */
  @Override
  protected List<GroupResponse> onObtainData(boolean isRefresh, List<GroupResponse> data) {
    return data;
  }
}
