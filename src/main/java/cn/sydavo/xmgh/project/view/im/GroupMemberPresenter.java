/*
 * Supplies GroupMemberActivity with its member list and runs the screen's two server actions:
 * manager role changes and ownership transfer. Loading goes through RvPresenter's provider hook,
 * which wraps a local database read in a Maybe. Each action wraps a callback-style QDClient call
 * in an RxJava Single, ties it to the presenter's DESTROY event, and hands it to RxUtil along with
 * the caller's StatusCallback and a default failure message.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.qd.eldanix.util.QDSortUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.concurrent.Callable;

class GroupMemberPresenter extends RvPresenter<GroupMemberActivity, List<QDGroupMember>> {
    /**
     * Fixed at construction and used only by provider; the two actions take their own groupId
     * argument.
     */
    private String groupId;

    public GroupMemberPresenter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected List<QDGroupMember> onObtainData(boolean isRefresh, List<QDGroupMember> data) {
        // Passes the loaded data through unchanged.
        return data;
    }

    @Override
    protected Maybe<List<QDGroupMember>> provider(final boolean isRefresh) {
        // fromCallable defers the database read until subscription. If the read returns null, the
        // Maybe completes empty instead of emitting.
        return Maybe.fromCallable(new Callable<List<QDGroupMember>>() {
            @Override
            public List<QDGroupMember> call() throws Exception {
                // Members come from local storage, sorted by QDSortUtil. isRefresh is not used, so
                // cached loads and refreshes read the same source.
                return QDSortUtil.sortGroupMember(QDGroupMemberHelper.getMembersByGroupId(groupId));
            }
        });
    }

    public void setManager(final String groupId, final String id, final int role, final StatusCallback<String> statusCallback) {
        Single<String> single = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // Bridges the callback to the Single: an error string becomes a MobileException,
                // and the success string is emitted as is. The activity reads that string as
                // "uid,role".
                QDClient.getInstance().setManager(groupId, id, role, new QDResultCallBack<String>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(String o) {
                        emitter.onSuccess(o);
                    }
                });
            }
        });

        // Composed with bindUntilEvent so the request is tied to the presenter's DESTROY event
        // before RxUtil subscribes it.
        RxUtil.subscribe(single.compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), statusCallback, "操作失败~");
    }

    public void changeOwner(final String groupId, final String id, final StatusCallback<String> statusCallback) {
        Single<String> single = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // Same bridging as setManager. Here the success string is the new owner's uid,
                // which the activity's callback promotes to role 2.
                QDClient.getInstance().changeOwner(groupId, id, new QDResultCallBack<String>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(String o) {
                        emitter.onSuccess(o);
                    }
                });
            }
        });

        RxUtil.subscribe(single.compose(this.<String>bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)), statusCallback, "操作失败~");
    }
}
