package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

/**
 * 描述 : 手势密码
 */
class GesturePwdPresenter extends LifecyclePresenter<GestureQuickActivity> {
}
