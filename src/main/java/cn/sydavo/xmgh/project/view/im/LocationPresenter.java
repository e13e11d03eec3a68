/*
 * Ties LifecyclePresenter to LocationActivity and adds no members of its own.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

class LocationPresenter extends LifecyclePresenter<LocationActivity> {
}
