package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

/**
 * Presenter of the chat screens. The chat talks to the IM client directly, so this only ties the
 * screen to the presenter lifecycle.
 */
class ChatPresenter extends LifecyclePresenter<ChatActivity> {
}
