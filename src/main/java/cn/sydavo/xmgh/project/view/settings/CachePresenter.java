/*
 * Typed LifecyclePresenter for CacheActivity with no members of its own.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class CachePresenter extends LifecyclePresenter<CacheActivity> {
}
