/*
 * Builds the search request for the search fragment by putting its current keyword under
 * "userName" and then choosing one of three contacts-service searches by the presenter value
 * "searchType". Each branch runs the same chain: filterService, IO-to-main threading and binding
 * to the fragment's lifecycle. onObtainData returns the response unchanged.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressSearchResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class AddressSearchPresenter extends EvPresenter<AddressSearchFragment, AddressSearchResponse> {
    @Override
    protected Maybe<AddressSearchResponse> provider() {
        Map<String, String> map = new HashMap<>();
        map.put("userName", getV().getKeyword());
        // The "searchType" value must have been stored as an Integer, because unboxing a missing
        // value throws. Any value other than 3 or 5 falls through to the last branch.
        int searchType = (Integer) get("searchType");
        if (searchType == 3) {//搜索群组人员
            // Only this branch adds "groupId", whose value is read from the "groupID" entry.
            map.put("groupId", (String) get("groupID"));
            return Api.getContactsService()
                    .searchGroupUsers(map)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        } else if(searchType==5){
            // The value 5 routes to searchSelfGroupUsers with the keyword alone.
            return Api.getContactsService()
                    .searchSelfGroupUsers(map)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        }else {//搜索通讯录人员
            return Api.getContactsService()
                    .searchAddressUsers(map)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain())
                    .compose(getV().bindToLifecycle());
        }

    }


    @Override
    protected AddressSearchResponse onObtainData(AddressSearchResponse data) {
        return data;
    }
}
