/*
 * Creates a meeting by wrapping QDMeetingManager's callback API in an RxJava Single and passing it
 * to RxUtil.subscribe with the activity's callback. Success emits the manager's model list, and an
 * error string becomes a MobileException. The stream is bound to end at the presenter's DESTROY
 * event.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDMeetingManager;
import com.eldanix.base.model.gd.QDMeetingModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.Map;

class MeetingCreatePresenter extends LifecyclePresenter<MeetingCreateActivity> {

    /**
     * 创建会议
     */
    public void createMeeting(final Map<String, String> params, StatusCallback<List<QDMeetingModel>> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<List<QDMeetingModel>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDMeetingModel>> emitter) throws Exception {
                // The params map is passed on unchanged; the manager's callback decides when the
                // Single finishes, and only the first of onSuccess or onError takes effect.
                QDMeetingManager.getInstance().createMeeting(params, new QDResultCallBack<List<QDMeetingModel>>() {
                    @Override
                    public void onError(String error) {
                        emitter.onError(new MobileException(error));
                    }

                    @Override
                    public void onSuccess(List<QDMeetingModel> data) {
                        emitter.onSuccess(data);
                    }
                });
            }
        }).compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), callback, "创建会议失败");
    }


}
