/*
 * Fetches the organization tree for the fragment's current keyword and keeps only entries with
 * parentId 1 and organizationType "1". The request goes through filterService, applyIoAndMain and
 * the fragment's bindToLifecycle transformer before this filter runs.
 */
package cn.sydavo.xmgh.project.view.contracts;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressOrgResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织搜索
 */
class AddressOrgSearchPresenter extends RvPresenter<AddressOrgSearchFragment, List<AddressOrgResponse>> {
    @Override
    protected Maybe<List<AddressOrgResponse>> provider(boolean isGolbalRefresh) {
        return Api.getContactsService()
                .getAddressBookTree(getV().getKeyword())
                .compose(RxUtil.<List<AddressOrgResponse>>filterService())
                .compose(RxUtil.<List<AddressOrgResponse>>applyIoAndMain())
                .compose(getV().<List<AddressOrgResponse>>bindToLifecycle())
                .map(new Function<List<AddressOrgResponse>, List<AddressOrgResponse>>() {
                    @Override
                    public List<AddressOrgResponse> apply(List<AddressOrgResponse> organizations) throws Exception {
                        List<AddressOrgResponse> list = new ArrayList<>();
                        for (AddressOrgResponse organization : organizations) {
                            // Both conditions must hold, so an entry with parentId 1 and type "2"
                            // is dropped, as is one with type "1" under parent 5. A null
                            // organizationType throws here.
                            if(organization.parentId == 1 && organization.organizationType.equals("1")){
                                list.add(organization);
                            }
                        }
                        return list;
                    }
                });
    }

    @Override
    protected List<AddressOrgResponse> onObtainData(boolean isGlobalRefresh, @Nullable List<AddressOrgResponse> data) {
        // The filtered list reaches the fragment unchanged, and the fragment filters it once more
        // by keyword.
        return data;
    }
}
