/*
 * Presenter for PurchaseApplyActivity; onObtainData returns the fetched string unchanged.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import io.reactivex.Maybe;

class PurchaseApplyPresenter extends EvPresenter<PurchaseApplyActivity, String> {

    @Override
    protected Maybe<String> provider() {
        return null;
    }

    @Override
    protected String onObtainData(String netData) {
        return netData;
    }
}
