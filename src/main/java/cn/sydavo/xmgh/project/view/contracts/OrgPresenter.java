/*
 * Loads the organisation list for OrgActivity. provider requests the address-book tree and applies
 * the shared RxUtil transformers and the screen's lifecycle binding. It then keeps only entries
 * whose parentId is 1 and whose organizationType equals "1", and onObtainData passes that list on
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressOrgResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class OrgPresenter extends RvPresenter<OrgActivity, List<AddressOrgResponse>> {

    @Override
    protected Maybe<List<AddressOrgResponse>> provider(boolean isRefreshEvent) {
        return Api.getContactsService()
                .getAddressBookTree("")
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<List<AddressOrgResponse>, List<AddressOrgResponse>>() {
                    @Override
                    public List<AddressOrgResponse> apply(List<AddressOrgResponse> addressTreeResponses) throws Exception {
                        List<AddressOrgResponse> result = new ArrayList<>();
                        for (AddressOrgResponse item : addressTreeResponses) {
                            // Example: entries (parentId 1, type "1"), (1, "2") and (4, "1") yield
                            // just the first; kept entries stay in response order.
                            if (item.parentId == 1 && item.organizationType.equals("1")) {
                                result.add(item);
                            }
                        }
                        return result;
                    }
                });
    }

    @Override
    protected List<AddressOrgResponse> onObtainData(boolean isRefreshEvent, List<AddressOrgResponse> data) {
        return data;
    }

}
