/*
 * Lifecycle-bound presenter for the member-detail activity, declaring a logout method that takes a
 * status callback.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class LabourUnionMemberDetailPresenter extends LifecyclePresenter<LabourUnionMemberDetailActivity> {

  public void logout(StatusCallback<String> callback) {
  }
}
