/*
 * Serves the lactation form on top of the shared leave presenter. It seeds each new form with
 * exactly one nursing-period row that carries the creator's details, and asks the server whether a
 * given start moment falls inside an attendance period. The activity calls judgeTimeValid whenever
 * a row's start time changes and reacts to the Boolean it returns.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.BreastfeedJudgeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormPresenter;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.ArrayList;

class LactationLeaveFormPresenter extends LeaveFormPresenter {

    public LactationLeaveFormPresenter(String leaveType, String busKey, String wiId) {
        super(leaveType, busKey, wiId);
    }

    @Override
    public Maybe<LeaveBean> newFormBean(String businessKey) {
        // Replaces whatever row list the base bean had with a single row copying createTime,
        // createrId and applyName. The form therefore opens with one row, the one the list's UI
        // won't let the user delete.
        return super.newFormBean(businessKey).map(new Function<LeaveBean, LeaveBean>() {
            @Override
            public LeaveBean apply(LeaveBean lineBean) throws Exception {
                lineBean.breastfeedList = new ArrayList<>();
                LeaveBean.Breastfeed breastfeedBean = new LeaveBean.Breastfeed();
                breastfeedBean.createTime = lineBean.createTime ;
                breastfeedBean.creater = lineBean.createrId ;
                breastfeedBean.createName = lineBean.applyName ;
                lineBean.breastfeedList.add(breastfeedBean);
                return lineBean;
            }
        });
    }

    public void judgeTimeValid(String sDateTime, StatusCallback<Boolean> callback) {
        // The request passes through RxUtil's filterService and applyIoAndMain transformers and is
        // reduced to the reply's result flag. It is tied to the presenter's DESTROY event, and a
        // failure is reported to the callback with the given message.
        RxUtil.subscribe(Api.getApplyService().judgeBeginForBreastfeed(sDateTime)
                        .compose(RxUtil.<BreastfeedJudgeBean>filterService())
                        .map(new Function<BreastfeedJudgeBean, Boolean>() {
                            @Override
                            public Boolean apply(BreastfeedJudgeBean arg) throws Exception {
                                return arg.result;
                            }
                        })
                        .compose(RxUtil.<Boolean>applyIoAndMain())
                        .compose(this.<Boolean>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "校验时间段失败");
    }

}
