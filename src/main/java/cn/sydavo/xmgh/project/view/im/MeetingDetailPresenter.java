/*
 * Loads one meeting's details for the id fixed at construction. provider wraps
 * QDMeetingManager.getMeetingDetail in an RxJava Maybe that emits the model on success, or a
 * MobileException built from the error text on failure. onObtainData passes the model on
 * unchanged.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDMeetingManager;
import com.eldanix.base.model.gd.QDMeetingDetailModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

class MeetingDetailPresenter extends EvPresenter<MeetingDetailActivity, QDMeetingDetailModel> {
    /**
     * Fixed for the life of the presenter, so every load asks for this same id.
     */
    private String meetingId;

    public MeetingDetailPresenter(String meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    protected Maybe<QDMeetingDetailModel> provider() {
        return Maybe.create(new MaybeOnSubscribe<QDMeetingDetailModel>() {
            @Override
            public void subscribe(final MaybeEmitter<QDMeetingDetailModel> emitter) throws Exception {
                QDMeetingManager.getInstance().getMeetingDetail(meetingId, new QDResultCallBack<QDMeetingDetailModel>() {
                    @Override
                    public void onError(String error) {
                        // The error string is wrapped so that subscribers receive a Throwable.
                        emitter.onError(new MobileException(error));
                    }

                    @Override
                    public void onSuccess(QDMeetingDetailModel data) {
                        emitter.onSuccess(data);
                    }
                });
            }
        });
    }

    @Override
    protected QDMeetingDetailModel onObtainData(QDMeetingDetailModel data) {
        // No transformation: the manager's model is passed on as it is.
        return data;
    }
}
