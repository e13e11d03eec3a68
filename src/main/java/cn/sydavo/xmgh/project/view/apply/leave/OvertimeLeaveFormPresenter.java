/*
 * Adds an overtime-length request to the shared leave-form presenter. calcOvertimeTimeLength first
 * fetches the current user. It then sends the begin and end times, together with that user's
 * current organisation id and user id, to the apply service. It keeps only the timeLength string
 * from the reply and reports it to the callback.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalcAttendanceTimeBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormPresenter;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

class OvertimeLeaveFormPresenter extends LeaveFormPresenter
{

    public OvertimeLeaveFormPresenter(String formTitle, String type, String typeDesc)
    {
        // The title, type and type description pass to the parent unchanged.
        super(formTitle, type, typeDesc);
    }

    public void calcOvertimeTimeLength(final String beginTime, final String endTime, final StatusCallback<String> callback)
    {
        // Work runs off the main thread and results arrive on it. The chain is bound to the
        // presenter's DESTROY event, so it ends when the presenter is destroyed. Failures reach
        // the callback along with the fixed message given last.
        RxUtil.subscribe(
                AccountProvider.get().requestUserInfo()
                        .flatMap(new Function<UserBean, SingleSource<String>>()
                        {
                            @Override
                            public SingleSource<String> apply(
                                    UserBean userBean
                            ) throws Exception
                            {
                                // flatMap makes the request wait for the user lookup, because it
                                // needs that user's organisation and user ids.
                                return Api.getApplyService().calcOvertimeTimeLength(beginTime, endTime, userBean.currentBigOrgId, userBean.userId)
                                        .compose(RxUtil.<CalcAttendanceTimeBean>filterService())
                                        .map(new Function<CalcAttendanceTimeBean, String>()
                                        {
                                            @Override
                                            public String apply(
                                                    CalcAttendanceTimeBean calcAttendanceTimeBean
                                            ) throws Exception
                                            {
                                                // Only the length string reaches the caller; all
                                                // other fields of the reply are dropped.
                                                return calcAttendanceTimeBean.timeLength;
                                            }
                                        });
                            }
                        })
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                , callback, "计算时长失败了");
    }
}
