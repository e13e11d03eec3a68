/*
 * Data holder for the contacts screen: the child units and the organisation's users, which
 * AddressListActivity turns into list rows.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.project.model.bean.dto.respone.OrgUsersResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.ChildUnitResponse;

import java.util.List;

class AddressDTO {
    public List<ChildUnitResponse> childUnits;
    public List<OrgUsersResponse.RowsBean> orgUsers;

}
