/*
 * Supplies SelectActivity with organisation data. provider asks OrgInfoProvider for it, passing
 * the activity's needPermission flag, and turns the stream into a Maybe; onObtainData returns the
 * result unchanged.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.OrgDTO;
import cn.sydavo.xmgh.project.model.datasource.OrgInfoProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

class SelectPresenter extends EvPresenter<SelectActivity, OrgDTO> {

    @Override
    protected Maybe<OrgDTO> provider() {
        return OrgInfoProvider.get().getOrgInfos(getV().needPermission).compose(RxUtil.applyIoAndMain()).toMaybe();
    }

    @Override
    protected OrgDTO onObtainData(OrgDTO data) {
        return data;

    }
}
