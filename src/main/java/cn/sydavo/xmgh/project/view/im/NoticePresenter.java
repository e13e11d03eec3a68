/*
 * Loads the stored messages for one account ID so `NoticeActivity` can display them. The list
 * query runs inside a deferred `Maybe`, and the data is passed to the view unchanged.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

class NoticePresenter extends RvPresenter<NoticeActivity, List<QDMessage>> {
    private String accId;

    public NoticePresenter(String accId) {
        this.accId = accId;
    }

    @Override
    protected Maybe<List<QDMessage>> provider(boolean isRefresh) {

        // The query does not run until the `Maybe` is subscribed. If it returns null, the `Maybe`
        // completes empty instead of emitting.
        return Maybe.fromCallable(new Callable<List<QDMessage>>() {
            @Override
            public List<QDMessage> call() throws Exception {
                return QDMessageHelper.getMessageWithAppId(accId);
            }
        });
    }

    @Override
    protected List<QDMessage> onObtainData(boolean isRefresh, List<QDMessage> data) {
        // No filtering or mapping is applied, so duplicates are removed later by the activity's
        // adapter.
        return data;
    }
}
