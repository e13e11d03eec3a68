/*
 * Loads one contact's detail records for AddressDetailActivity. The request for the given user id
 * passes through the project's service filter, runs off the main thread and delivers on the main
 * thread, and the resulting list goes to the view unchanged.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.ArrayList;

class AddressDetailPresenter extends EvPresenter<AddressDetailActivity, ArrayList<AddressUserDetailResponse>> {
    private String userId;

    public AddressDetailPresenter(String userId) {
        this.userId = userId;
    }

    @Override
    protected Maybe<ArrayList<AddressUserDetailResponse>> provider() {
        return Api.getContactsService().getAddressUserDetail(userId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }


    @Override
    protected ArrayList<AddressUserDetailResponse> onObtainData(ArrayList<AddressUserDetailResponse> addressUserDetailDtoList) {
        // No mapping is needed: the list is passed on exactly as received, including when it is
        // empty.
        return addressUserDetailDtoList;
    }
}
