/*
 * Supplies the overtime record list for OvertimeRecordActivity. Each load asks the apply service
 * for the month the activity currently shows and passes the reply through filterService. It then
 * fills in the signed-in user's name and id on records with no creator name, and delivers the
 * result on the main thread. onObtainData passes the list to the view as is.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OvertimeRecordBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

class OvertimeRecordPresenter extends RvPresenter<OvertimeRecordActivity, List<OvertimeRecordBean>> {

    @Override
    protected Maybe<List<OvertimeRecordBean>> provider(boolean isRefresh) {
        // The month is read on every load, so a refresh after a month change fetches the new
        // month; isRefresh does not affect the request.
        String searchDate = getV().getMonth();
        return Api.getApplyService().getOvertimeLeaveList(searchDate)
                .compose(RxUtil.<List<OvertimeRecordBean>>filterService())
                .map(new Function<List<OvertimeRecordBean>, List<OvertimeRecordBean>>() {

                    @Override
                    public List<OvertimeRecordBean> apply(List<OvertimeRecordBean> list) throws Exception {
                        String userName = AccountProvider.getNameByImmediate();
                        String userId = AccountProvider.getUserIdByImmediate();
                        // The beans are changed in place and the same list is returned.
                        for (OvertimeRecordBean item : list) {
                            // Records without a creator name are treated as the current user's
                            // own, so both the name and the creator id are set together.
                            if (TextUtils.isEmpty(item.createName)) {
                                item.createName = userName;
                                item.creater = userId;
                            }
                        }
                        return list;
                    }
                })
                .compose(RxUtil.<List<OvertimeRecordBean>>applyIoAndMain());
    }

    @Override
    protected List<OvertimeRecordBean> onObtainData(
            boolean isRefresh,
            List<OvertimeRecordBean> data
    ) {
        return data;
    }

}
