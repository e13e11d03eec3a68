package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import com.eldanix.base.dao.QDGroupNotice;
import com.eldanix.base.databases.QDGroupNoticeHelper;

import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads group notifications from the local database, not from the server.
 */
class GroupNotifyPresenter extends RvPresenter<GroupNotifyActivity, List<QDGroupNotice>> {

    @Override
    protected Maybe<List<QDGroupNotice>> provider(boolean isRefresh) {
        // isRefresh is ignored, so every load returns the full stored list. A null result completes
        // the Maybe empty.
        return Maybe.fromCallable(new Callable<List<QDGroupNotice>>() {
            @Override
            public List<QDGroupNotice> call() throws Exception {
                return QDGroupNoticeHelper.loadAll();
            }
        });
    }

    @Override
    protected List<QDGroupNotice> onObtainData(boolean isRefresh, List<QDGroupNotice> data) {
        return data;
    }
}
