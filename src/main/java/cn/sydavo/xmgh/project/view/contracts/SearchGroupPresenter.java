/*
 * Serves a list handed in at construction to the recycler-list presenter base instead of fetching
 * anything: provider wraps it in a Maybe and onObtainData returns it unchanged, so every refresh
 * shows the same list.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.ArrayList;

class SearchGroupPresenter extends RvPresenter<SearchGroupActivity, ArrayList<AddressSearchResponse.GropListBean>> {

    private ArrayList<AddressSearchResponse.GropListBean> list;

    public SearchGroupPresenter( ArrayList<AddressSearchResponse.GropListBean> list){
        this.list = list;
    }

    @Override
    protected Maybe<ArrayList<AddressSearchResponse.GropListBean>> provider(boolean refresh) {
        // Maybe.just rejects null, so the list given to the constructor must not be null.
        return Maybe.just(list);
    }

    @Override
    protected ArrayList<AddressSearchResponse.GropListBean> onObtainData(boolean refresh, ArrayList<AddressSearchResponse.GropListBean> list) {
        return list;
    }
}
