/*
 * Loads the office goods list for ChooseSuppliesActivity ten items at a time. Each call sends the
 * current unit's id as ownerId with goodsTypeId 0. The reply passes through onObtainData
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ChooseSuppliesPresenter extends RvPresenter<ChooseSuppliesActivity,String> {

    private int page = 1;

    @Override
    protected Maybe<String> provider(boolean refresh) {
        Map<String, Object> params = new HashMap<>();
        // A refresh goes back to page 1; any other call moves to the next page. For example, a
        // refresh then two load-mores ask for pages 1, 2 and 3.
        page = refresh ? 1 : page + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("goodsTypeId","0");
        map.put("ownerId",AccountProvider.getUnitIdByImmediate());
        map.put("pageNo",page);
        map.put("pageSize","10");
        // The service filter is applied first, then the switch to io and main threads, then the
        // binding to the view's lifecycle.
        return Api.getOfficeService().getGoodsList(map)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    @Override
    protected String onObtainData(boolean refresh,String netData) {
        return netData;
    }
}
