/*
 * Presenter for IMPrivacySettingActivity that adds nothing to LifecyclePresenter.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class IMPrivacySettingPresenter extends LifecyclePresenter<IMPrivacySettingActivity> {

}
