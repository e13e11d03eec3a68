/*
 * Loads one organization's address book page for AddressListActivity. provider() settles the
 * organization id, then combines two contact-service requests into a single AddressDTO: the
 * organization's users and its child units. Each request passes through filterService,
 * applyIoAndMain and the view's bindToLifecycle transformer. Call setOrgId before a load to show
 * an organization other than the user's default one.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.ChildUnitResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 通讯录列表
 */
class AddressListPresenter extends EvPresenter<AddressListActivity, AddressDTO> {

    private String orgId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    protected Maybe<AddressDTO> provider() {
        // A null or empty orgId falls back to currentBigOrgId of the stored "userBean". The result
        // is written back to the field, so later refreshes reuse it instead of reading the bean
        // again.
        orgId = TextUtils.isEmpty(orgId) ? ((UserBean) get("userBean")).currentBigOrgId : orgId;
        // zip emits only when both requests yield a value; if either completes empty or fails, no
        // AddressDTO is produced.
        return Maybe.zip(loadOrgUsers(orgId),
                loadChildUnit(orgId),
                new BiFunction<List<OrgUsersResponse.RowsBean>, List<ChildUnitResponse>, AddressDTO>() {
                    @Override
                    public AddressDTO apply(List<OrgUsersResponse.RowsBean> usersResponses, List<ChildUnitResponse> childUnitResponses) throws Exception {
                        AddressDTO addressList = new AddressDTO();
                        addressList.orgUsers = usersResponses;
                        addressList.childUnits = childUnitResponses;
                        return addressList;
                    }
                });
    }

    public Maybe<List<OrgUsersResponse.RowsBean>> loadOrgUsers(String unitId) {
        return Api.getContactsService()
                .getOrgUsers(unitId)
                .compose(RxUtil.<OrgUsersResponse>filterService())
                .compose(RxUtil.<OrgUsersResponse>applyIoAndMain())
                .compose(getV().<OrgUsersResponse>bindToLifecycle())
                .map(new Function<OrgUsersResponse, List<OrgUsersResponse.RowsBean>>() {
                    @Override
                    public List<OrgUsersResponse.RowsBean> apply(OrgUsersResponse orgUsers) throws Exception {
                        // Only the rows list goes on to the zip; the other response fields are
                        // dropped.
                        return orgUsers.rows;
                    }
                });
    }

    public Maybe<List<ChildUnitResponse>> loadChildUnit(String orgId) {
        return Api.getContactsService()
                .getChildUnit(orgId)
                .compose(RxUtil.<List<ChildUnitResponse>>filterService())
                .compose(RxUtil.<List<ChildUnitResponse>>applyIoAndMain())
                .compose(getV().<List<ChildUnitResponse>>bindToLifecycle());
    }

    @Override
    protected AddressDTO onObtainData(AddressDTO data) {
        return data;
    }

}
