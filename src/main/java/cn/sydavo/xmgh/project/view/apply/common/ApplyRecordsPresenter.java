/*
 * Typed paging presenter base that apply-record fragments return from createPresenter(Bundle).
 */
package cn.sydavo.xmgh.project.view.apply.common;

import cn.sydavo.xmgh.project.presenter.PagePresenter;

public abstract class ApplyRecordsPresenter<T> extends PagePresenter<ApplyRecordsFragment, T> {
}
