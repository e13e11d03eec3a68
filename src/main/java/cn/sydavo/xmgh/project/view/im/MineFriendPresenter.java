/*
 * Presenter with no members; all behaviour comes from LifecyclePresenter.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class MineFriendPresenter extends LifecyclePresenter<MineFriendActivity> {

}
