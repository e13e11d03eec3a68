/*
 * Supplies the friend-invite list screen and performs the two actions on an invite. The list comes
 * from provider, which reads every stored invite from the local invite table, and onObtainData
 * hands that list through unchanged. replyInvite and deleteInvite each wrap one client or database
 * call in an Rx source. Each then passes that source, the screen's callback and a failure message
 * to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.eldanix.base.databases.QDUserHelper;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;

import java.util.List;
import java.util.concurrent.Callable;

class FriendInvitePresenter extends RvPresenter<FriendInviteActivity, List<QDFriendInvite>> {

    @Override
    protected Maybe<List<QDFriendInvite>> provider(boolean isRefresh) {
        // fromCallable defers the table read until subscription, and the read is the same for
        // refresh and first load because isRefresh is not used.
        return Maybe.fromCallable(new Callable<List<QDFriendInvite>>() {
            @Override
            public List<QDFriendInvite> call() throws Exception {
                return QDFriendInviteHelper.loadAll();
            }
        });
    }

    public void replyInvite(final QDFriendInvite invite, LoadingStatusCallback callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {

                // When the inviter is not in the local user table, a fetch of their user info is
                // started. A user is then built from the id and name carried by the invite, so the
                // reply can still be sent.
                QDUser user = QDUserHelper.getUserById(invite.getUserId());
                if (user == null) {
                    QDClient.getInstance().fetchUserInfo(invite.getUserId());
                    user = new QDUser();
                    user.setId(invite.getUserId());
                    user.setName(invite.getUserName());
                }

                // The Single finishes only through this callback: an error string becomes a
                // MobileException, and the success value is passed on as the result.
                QDClient.getInstance().replyInvite(user, 1, new QDResultCallBack() {
                    @Override
                    public void onError(String error) {
                        emitter.onError(new MobileException(error));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        emitter.onSuccess(o);
                    }
                });
            }
        }), callback, "操作失败了");
    }

    public void deleteInvite(final QDFriendInvite invite, StatusCallback callback) {
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Invites are removed by the inviter's user id rather than by the invite object.
                QDFriendInviteHelper.deleteInvite(invite.getUserId());
            }
        }), callback, "删除失败");
    }

    @Override
    protected List<QDFriendInvite> onObtainData(boolean forceRefresh, List<QDFriendInvite> o) {
        return o;
    }
}
