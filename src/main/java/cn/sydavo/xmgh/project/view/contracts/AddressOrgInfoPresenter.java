/*
 * Supplies a list fixed at construction instead of making a request. Every refresh, global or not,
 * emits that same list, and onObtainData passes it through unchanged.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

import java.util.ArrayList;

/**
 * 组织信息
 */
class AddressOrgInfoPresenter extends RvPresenter<AddressOrgInfoActivity, ArrayList<AddressUserDetailResponse>> {

    private ArrayList<AddressUserDetailResponse> list;

    public AddressOrgInfoPresenter(ArrayList<AddressUserDetailResponse> list) {
        this.list = list;
    }

    @Override
    protected Maybe<ArrayList<AddressUserDetailResponse>> provider(boolean isGolbalRefresh) {
        // The list must be non-null, since Maybe.just rejects null.
        return Maybe.just(list);
    }

    @Override
    protected ArrayList<AddressUserDetailResponse> onObtainData(boolean isGlobalRefresh, ArrayList<AddressUserDetailResponse> data) {
        return data;
    }
}
