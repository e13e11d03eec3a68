/*
 * Loads the four address levels from AddressProvider while keeping at most one request alive: each
 * load cancels the previous one before storing its new handle, and destroying the presenter
 * cancels whatever is still pending.
 */
package cn.sydavo.xmgh.project.presenter;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.datasource.AddressProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddressPresenter extends LifecyclePresenter {

    /**
     * One handle is shared by all four loaders, so a city request started while provinces are
     * still loading cancels the province request.
     */
    private Disposable disposable;

    public void loadProvince(StatusCallback<List<AreaBean>> callback) {
        disposableRequest();
        disposable = AddressProvider.loadProvince(callback);
    }

    public void loadCity(String id, StatusCallback<List<AreaBean>> callback) {
        disposableRequest();
        disposable = AddressProvider.loadCity(id, callback);
    }

    public void loadDistrict(String id, StatusCallback<List<AreaBean>> callback) {
        disposableRequest();
        disposable = AddressProvider.loadDistrict(id, callback);
    }

    public void loadStreet(String id, StatusCallback<List<AreaBean>> callback) {
        disposableRequest();
        disposable = AddressProvider.loadStreet(id, callback);
    }

    @Override
    public void onDestroy() {
        disposableRequest();
        super.onDestroy();
    }

    private void disposableRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared even when already disposed, so the field is null between requests.
        disposable = null;
    }
}
