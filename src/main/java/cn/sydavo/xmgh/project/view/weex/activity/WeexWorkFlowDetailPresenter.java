/*
 * Supplies the presenter for the Weex workflow detail screen. Form loading does no I/O: each
 * subscription to loadFormData emits a new, empty LeaveBean and succeeds at once, and
 * signatureSource returns the fixed string "APP".
 */
package cn.sydavo.xmgh.project.view.weex.activity;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailPresenter;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.annotations.NonNull;

class WeexWorkFlowDetailPresenter extends WorkFlowDetailPresenter<WeexWorkFlowDetailActivity, LeaveBean> {
    public WeexWorkFlowDetailPresenter(String firstId, String secondId) {
        super(firstId, secondId);
    }

    @Override
    public Maybe<LeaveBean> loadFormData(String formId, String instId) {
        return Maybe.create(new MaybeOnSubscribe<LeaveBean>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<LeaveBean> emitter) throws Exception {
                // The activity's setFormData is empty, so this bean's contents are never used
                // there.
                LeaveBean bean = new LeaveBean();
                emitter.onSuccess(bean);
            }
        });
    }

    @Override
    public String signatureSource() {
        return "APP";
    }
}
