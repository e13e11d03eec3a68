/*
 * Loads the data for the termination-leave detail page. loadFormData subscribes to the record
 * request and the attachment request and merges their results into one FormDetailDTO. A failed
 * attachment request becomes an empty list, but a failed record request fails the whole load.
 * signatureSource returns the fixed key "leave" to the workflow base.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.BiFunction;

import java.util.Collections;
import java.util.List;

class TerminateLeaveApplyDetailPresenter extends WorkFlowDetailPresenter<TerminateLeaveApplyDetailActivity, FormDetailDTO> {


    public TerminateLeaveApplyDetailPresenter(String myId, String wiId) {
        super(myId, wiId);
    }

    @Override
    public Maybe<FormDetailDTO> loadFormData(String myId, String procInstId) {
        // Maybe.zip emits only when both sources emit a value. If either completes empty, the
        // result completes empty, and an error from either source ends it with that error.
        return Maybe.zip(loadDetail(myId, procInstId), loadAttrs(myId), new BiFunction<TerminateLeaveDetailBean, List<AttrBean>, FormDetailDTO>() {
            @Override
            public FormDetailDTO apply(TerminateLeaveDetailBean apply, List<AttrBean> attrs) throws Exception {
                FormDetailDTO dto = new FormDetailDTO();
                dto.attrBeans = attrs;
                dto.separateOaList = apply.separateOaList;
                dto.terminateLeaveOa = apply.terminateLeaveOa;
                return dto;
            }
        });
    }

    /**
     * Attachments are fetched by the record id alone; the workflow instance id plays no part.
     */
    private Maybe<List<AttrBean>> loadAttrs(String id) {
        return Api.getApplyService().getTerminateAttachList(id).compose(RxUtil.<List<AttrBean>>filterService()).onErrorReturnItem(Collections.<AttrBean>emptyList());
    }

    /**
     * The record is fetched with both ids; the procInstId argument of loadFormData arrives here as
     * wiId.
     */
    private Maybe<TerminateLeaveDetailBean> loadDetail(String id, String wiId) {
        return Api.getApplyService().getTerminateLeaveDetail(id, wiId).compose(RxUtil.<TerminateLeaveDetailBean>filterService());
    }

    @Override
    public String signatureSource() {
        return "leave";
    }
}
