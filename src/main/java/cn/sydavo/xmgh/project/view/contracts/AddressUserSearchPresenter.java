/*
 * Supplies the user rows for the user search fragment. The provider reads the organisation id that
 * the fragment stored in this presenter and requests that organisation's users. It passes the
 * response through the project's service filter, runs the work off the main thread and delivers on
 * it, ties the stream to the fragment's lifecycle and unwraps the rows.
 */
package cn.sydavo.xmgh.project.view.contracts;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class AddressUserSearchPresenter extends RvPresenter<AddressUserSearchFragment, List<OrgUsersResponse.RowsBean>> {

    @Override
    protected Maybe<List<OrgUsersResponse.RowsBean>> provider(boolean isRefresh) {
        return Api.getContactsService().getOrgUsers((String)get(AddressUserSearchFragment.ARG_ORG_ID))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<OrgUsersResponse, List<OrgUsersResponse.RowsBean>>() {
                    @Override
                    public List<OrgUsersResponse.RowsBean> apply(OrgUsersResponse orgUsersResponse) throws Exception {
                        // Only the rows list is passed on; the other response fields are dropped
                        // here.
                        return orgUsersResponse.rows;
                    }
                });

    }

    @Override
    protected List<OrgUsersResponse.RowsBean> onObtainData(boolean isRefresh, @Nullable List<OrgUsersResponse.RowsBean> originData) {
        // Returns the rows unchanged, since all keyword filtering happens in the fragment.
        return originData;
    }
}
