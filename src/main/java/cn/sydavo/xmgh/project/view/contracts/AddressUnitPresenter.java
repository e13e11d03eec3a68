/*
 * Loads one organisation's members and child units at the same time and merges them into one list
 * for AddressUnitActivity. Maybe.zip waits for both requests. Units come first, each marked as a
 * unit, pinned to the top and tagged with the arrow index; member rows follow. If either request
 * fails or ends empty, zip emits no merged list. onObtainData passes the result through unchanged.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.AddressListBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.ChildUnitResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class AddressUnitPresenter extends EvPresenter<AddressUnitActivity, List<AddressListBean>> {
    /**
     * Given to every unit row so that all units share one index entry in the index bar and sticky
     * headers.
     */
    private static final String INDEX_STRING_TOP = "↑";
    private String orgId;

    public AddressUnitPresenter(String orgId) {
        this.orgId = orgId;
    }

    @Override
    protected Maybe<List<AddressListBean>> provider() {
        return Maybe.zip(loadOrgUsers(orgId), loadChildUnit(orgId), new BiFunction<List<OrgUsersResponse.RowsBean>, List<ChildUnitResponse>, List<AddressListBean>>() {
            @Override
            public List<AddressListBean> apply(List<OrgUsersResponse.RowsBean> users, List<ChildUnitResponse> childUnits) throws Exception {
                List<AddressListBean> datas = new ArrayList<>();
                //单位
                for (int i = 0; i < childUnits.size(); i++) {
                    ChildUnitResponse childUnitResponse = childUnits.get(i);
                    AddressListBean addressListBean = new AddressListBean(childUnitResponse.organizationName);
                    // Only index 0 gets setFirstItem(true), which the unit delegate reads to show
                    // its header spacer; three units, for example, give true, false, false.
                    addressListBean.setListType(AddressListAdapter.TYPE_UNIT_LIST).setTop(true)
                            .setFirstItem(i == 0).setOrgId(childUnitResponse.id)
                            .setBaseIndexTag(INDEX_STRING_TOP);
                    datas.add(addressListBean);
                }
                //人员
                for (int i = 0; i < users.size(); i++) {
                    OrgUsersResponse.RowsBean rowsBean = users.get(i);
                    // Member rows use the no-argument constructor and set only name and userId, so
                    // they keep AddressListBean's default list type and index tag.
                    AddressListBean addressListBean = new AddressListBean();
                    addressListBean.name = (rowsBean.fullName);
                    addressListBean.userId=rowsBean.id;
                    datas.add(addressListBean);
                }
                return datas;
            }
        });
    }

    public Maybe<List<OrgUsersResponse.RowsBean>> loadOrgUsers(String orgID) {
        return Api.getContactsService()
                .getOrgUsers(orgID)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<OrgUsersResponse, List<OrgUsersResponse.RowsBean>>() {
                    @Override
                    public List<OrgUsersResponse.RowsBean> apply(OrgUsersResponse orgUsersResponse) throws Exception {
                        // Only rows is kept and the rest of the response is dropped, so zip
                        // receives a plain list.
                        return orgUsersResponse.rows;
                    }
                });
    }

    public Maybe<List<ChildUnitResponse>> loadChildUnit(String orgID) {
        // Unlike loadOrgUsers, this response is already a list, so no map step follows.
        return Api.getContactsService()
                .getChildUnit(orgID)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected List<AddressListBean> onObtainData(List<AddressListBean> data) {
        return data;
    }
}
