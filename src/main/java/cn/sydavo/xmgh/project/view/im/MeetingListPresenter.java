/*
 * Loads the meeting list for one status code by adapting QDMeetingManager's callback API into an
 * RxJava Maybe. It then sorts the list with QDSortUtil.sortMeeting before the base presenter
 * delivers it to the fragment.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDMeetingManager;
import com.eldanix.base.model.gd.QDMeetingModel;
import com.qd.eldanix.util.QDSortUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

class MeetingListPresenter extends RvPresenter<MeetingListActivity.MeetingListFragment, List<QDMeetingModel>> {
    private int status;

    public MeetingListPresenter(int status) {
        this.status = status;
    }

    @Override
    protected Maybe<List<QDMeetingModel>> provider(boolean pullToRefresh) {
        // The callback's onSuccess emits the list, and onError emits a MobileException carrying
        // the error text. The request is issued again on every subscription, and pullToRefresh
        // does not change it.
        return Maybe.create(new MaybeOnSubscribe<List<QDMeetingModel>>() {
            @Override
            public void subscribe(final MaybeEmitter<List<QDMeetingModel>> emitter) throws Exception {
                QDMeetingManager.getInstance().getMeetingList(status, new QDResultCallBack<List<QDMeetingModel>>() {
                    @Override
                    public void onError(String errorInfo) {
                        emitter.onError(new MobileException(errorInfo));
                    }

                    @Override
                    public void onSuccess(List<QDMeetingModel> qdMeetingModels) {
                        emitter.onSuccess(qdMeetingModels);
                    }
                });
            }
        }).map(new Function<List<QDMeetingModel>, List<QDMeetingModel>>() {
            @Override
            public List<QDMeetingModel> apply(List<QDMeetingModel> models) throws Exception {
                // Sorting is applied to every emitted list, so the fragment receives the sorted
                // order.
                return QDSortUtil.sortMeeting(models);
            }
        });
    }

    @Override
    protected List<QDMeetingModel> onObtainData(boolean pullToRefresh, List<QDMeetingModel> data) {
        // Returned unchanged; the fragment decides whether to clear or append.
        return data;
    }
}
