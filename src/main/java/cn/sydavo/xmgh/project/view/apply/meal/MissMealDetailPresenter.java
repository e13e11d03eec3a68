/*
 * Provides the data source for the single missed-meal detail screen. It fetches the record by
 * record id and workflow id through the apply service, filtered by RxUtil.filterService. It
 * reports "leave" as its signature source.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

/**
 * <p class="detail">
 * 错过加班餐申请详情
 * </p>
 *
 */
class MissMealDetailPresenter extends WorkFlowDetailPresenter<MissMealDetailActivity, MissMealBean> {

    @Override
    public Maybe<MissMealBean> loadFormData(String id, String wiId) {
        return Api.getApplyService()
                .getMissDinnerDetail(id,wiId)
                .compose(RxUtil.filterService());
    }

    @Override
    public String signatureSource() {
        return "leave";
    }

    /**
     * Both ids go to the base presenter, which is the one that passes them to loadFormData.
     */
    public MissMealDetailPresenter(String id, String wiId) {
        super(id, wiId);
    }
}
