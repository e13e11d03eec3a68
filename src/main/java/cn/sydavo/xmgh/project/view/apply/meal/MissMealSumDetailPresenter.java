/*
 * Presenter for the miss-meal summary detail screen. It gives the base workflow detail presenter a
 * signature source key and the request that loads the form by the two ids passed to its
 * constructor.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.MissMealSumBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;

/**
 * 流程表单详情Presenter
 */
class MissMealSumDetailPresenter extends WorkFlowDetailPresenter<MissMealSumDetailActivity, MissMealSumBean> {
    
    public MissMealSumDetailPresenter(String myId, String wiId) {
        super(myId, wiId);
    }
    
    @Override
    public String signatureSource() {
        // This fixed key is returned to the base presenter for this form type.
        return "leave";
    }
    
    @Override
    public Maybe<MissMealSumBean> loadFormData(String myid, String wiid) {
        // The service result is passed through RxUtil.filterService before the base presenter
        // receives the bean.
        return Api.getApplyService().getMissDinnerSumDetail(myid, wiid).compose(RxUtil.filterService());
    }
}
