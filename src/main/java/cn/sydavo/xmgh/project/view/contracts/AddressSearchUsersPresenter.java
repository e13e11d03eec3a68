/*
 * Feeds AddressSearchUsersActivity from a list handed in at construction rather than from a
 * network call. provider wraps that list in a Maybe, and onObtainData returns it as it is.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.ArrayList;

class AddressSearchUsersPresenter extends RvPresenter<AddressSearchUsersActivity, ArrayList<AddressSearchResponse.UserListBean>> {

    /**
     * Held by reference and emitted unchanged on every load.
     */
    private ArrayList<AddressSearchResponse.UserListBean> list;

    public AddressSearchUsersPresenter(ArrayList<AddressSearchResponse.UserListBean> list) {
        this.list = list;
    }

    @Override
    protected Maybe<ArrayList<AddressSearchResponse.UserListBean>> provider(boolean isRefresh) {
        // Emits the same list on every refresh and for both isRefresh values.
        return Maybe.just(list);
    }

    @Override
    protected ArrayList<AddressSearchResponse.UserListBean> onObtainData(boolean isRefresh, ArrayList<AddressSearchResponse.UserListBean> data) {
        return data;

    }
}
