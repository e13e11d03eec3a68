/*
 * An empty presenter that gives the activity only LifecyclePresenter's lifecycle behaviour.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class TimingSendMsgChooseTimePresenter extends LifecyclePresenter<TimingSendMsgChooseTimeActivity> {
}
