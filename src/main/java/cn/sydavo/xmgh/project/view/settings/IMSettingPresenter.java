package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

/**
 * Presenter typed to IMSettingActivity; it adds nothing to LifecyclePresenter.
 */
class IMSettingPresenter extends LifecyclePresenter<IMSettingActivity> {

}
