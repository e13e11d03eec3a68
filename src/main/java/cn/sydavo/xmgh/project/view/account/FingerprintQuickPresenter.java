package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

/**
 * 描述 : 指纹解锁
 */
class FingerprintQuickPresenter extends LifecyclePresenter<FingerprintQuickActivity> {
}
