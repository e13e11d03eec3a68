/*
 * Empty presenter for AddUnionActivity; the join request is made in the activity itself.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class AddUnionPresenter extends LifecyclePresenter<AddUnionActivity> {
}
