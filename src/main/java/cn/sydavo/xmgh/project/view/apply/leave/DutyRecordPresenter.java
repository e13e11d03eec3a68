/*
 * Loads the duty records for the month selected in the activity and feeds them to the list.
 * provider reads the month from the view on each call and fetches that month's list from the apply
 * service. It passes the result through RxUtil.filterService, fills in the current account's name
 * and user id on records lacking a creator name, and then composes RxUtil.applyIoAndMain.
 * onObtainData hands the list on unchanged.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.DutyRecordBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class DutyRecordPresenter extends RvPresenter<DutyRecordActivity, List<DutyRecordBean>> {

    @Override
    protected Maybe<List<DutyRecordBean>> provider(boolean isRefresh) {
        // Read at call time, so each refresh queries whatever month the picker currently holds.
        String month = getV().getMonth();
        return Api.getApplyService().getOnDutyLeaveList(month)
                .compose(RxUtil.<List<DutyRecordBean>>filterService())
                .map(new Function<List<DutyRecordBean>, List<DutyRecordBean>>() {
                    @Override
                    public List<DutyRecordBean> apply(List<DutyRecordBean> dutyRecordBeen)
                            throws Exception {
                        String name = AccountProvider.getNameByImmediate();
                        String userId = AccountProvider.getUserIdByImmediate();
                        for (DutyRecordBean bean :
                                dutyRecordBeen) {
                            // Only records with an empty creator name are changed. Name and user
                            // id are set together, so the pair stays consistent.
                            if (TextUtils.isEmpty(bean.createName)) {
                                bean.createName = name;
                                bean.creater = userId;
                            }
                        }
                        return dutyRecordBeen;
                    }
                })
                .compose(RxUtil.<List<DutyRecordBean>>applyIoAndMain());
    }

    @Override
    protected List<DutyRecordBean> onObtainData(boolean isRefresh,
            List<DutyRecordBean> data) {
        return data;
    }
}
