/*
 * Holds one group's id and sends every member request for that group: loading members, adding,
 * removing, renaming and deleting. Each request filters the service reply, runs on IO with results
 * on the main thread, and is tied to the view's lifecycle. Success calls the matching set* method
 * on GroupUsersActivity, which then reloads the list, updates the title or closes the screen. The
 * load maps the response to its rows list.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupUsersResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class GroupUsersPresenter extends EvPresenter<GroupUsersActivity, List<GroupUsersResponse.RowsBean>> {

  /**
   * Fixed for the presenter's life; every endpoint in this class receives it as the group id.
   */
  private String id;

  public GroupUsersPresenter(String id) {
    this.id = id;
  }

  @Override
  protected Maybe<List<GroupUsersResponse.RowsBean>> provider() {
    return Api.getContactsService().getGroupUsers(id).compose(RxUtil.filterService())
        .compose(RxUtil.applyIoAndMain())
        .compose(getV().bindToLifecycle())
        .map(new Function<GroupUsersResponse, List<GroupUsersResponse.RowsBean>>() {
          @Override public List<GroupUsersResponse.RowsBean> apply(
              GroupUsersResponse groupUsersResponse) throws Exception {
            // A missing rows field becomes an empty list, so the view can clear and refill mList
            // without a null check.
            return groupUsersResponse.rows != null ? groupUsersResponse.rows
                : new ArrayList<GroupUsersResponse.RowsBean>();
          }
        });
  }

  /**
   * userIds is the comma-joined id string built by the activity, for example "3,7".
   */
  public void removeGroupUsers(String userIds) {
    RxUtil.subscribe(
        Api.getContactsService().removeGroupUsers(id,userIds).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String s) {
            getV().setRemoveUsers();
          }
        }, "删除失败");
  }

  /**
   * The ids come from the add screen's selection, joined with commas in onActivityResult; success
   * makes the view reload.
   */
  public void addGroupUsers(String userIds) {
    RxUtil.subscribe(
        Api.getContactsService().addGroupUsers(id,userIds).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String s) {
            getV().setAddUsers();
          }
        }, "删除失败");
  }

  /**
   * rename is final because the callback reports the requested name to the view, not the server's
   * reply.
   */
  public void rename(final String rename) {
    RxUtil.subscribe(
        Api.getContactsService().updateGroup(id,rename).compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String s) {
            getV().setGroupName(rename);
          }
        }, "重命名失败");
  }

  /**
   * Uses the same deleteSelfGroup endpoint as the group list screen, with the stored id; success
   * closes this screen.
   */
  public void deleteGroup() {
    RxUtil.subscribe(
        Api.getContactsService()
            .deleteSelfGroup(id)
            .compose(RxUtil.filterService())
            .compose(RxUtil.applyIoAndMain())
            .compose(getV().bindToLifecycle()),
        new SimpleStatusCallback<String>() {
          @Override
          public void onSuccess(String result) {
            getV().setDeleteGroup();
          }
        },
        "删除失败");
  }

  /**
   * Identity mapping: the rows list from provider goes to the view unchanged.
   */
  @Override
  protected List<GroupUsersResponse.RowsBean> onObtainData(
      List<GroupUsersResponse.RowsBean> data) {
    return data;
  }
}
