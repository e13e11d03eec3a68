/*
 * Supplies the forward-target contact list and performs message forwarding for
 * SelectLinkManActivity. provider builds the list from local friends and, unless client permission
 * 256 is set, from address-book linkmen that are not already friends. Every contact is typed as a
 * user. forwardMessage wraps QDClient's callback-based forward in a Single and subscribes it with
 * the caller's StatusCallback.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class SelectLinkManPresenter extends RvPresenter<SelectLinkManActivity, List<QDContact>> {
    @Override
    protected Maybe<List<QDContact>> provider(boolean reload) {
        // Runs as a Maybe over a blocking database read, composed with RxUtil.applyIoAndMain.
        return Maybe.fromCallable(new Callable<List<QDContact>>() {
            @Override
            public List<QDContact> call() throws Exception {
                List<QDContact> resultContactList = new ArrayList<>();
                List<QDFriend> friendList = QDFriendHelper.getAllFriend();
                // Friend ids collected here stop a linkman who is also a friend from being listed
                // twice; the first entry, the friend, is kept.
                List<String> tempIdList = new ArrayList<>();
                for (QDFriend f : friendList) {
                    QDContact contact = QDContactUtil.createFriendContact(f);
                    contact.setType(QDContactUtil.TYPE_USER);
                    resultContactList.add(contact);
                    tempIdList.add(contact.getId());
                }
                // 如果有单边好友权限 不显示通讯录里面的其他用户
                if (!QDUtil.isHaveClientAce(256)) {
                    List<QDLinkman> qdLinkmanList = QDLinkmanHelper.getAll();
                    for (QDLinkman f : qdLinkmanList) {
                        // A linear List.contains check, so the cost grows with the number of
                        // friends times the number of linkmen.
                        if (tempIdList.contains(f.getId())) {
                            continue;
                        }
                        QDContact contact = QDContactUtil.createLinkmanContact(f, false);
                        contact.setType(QDContactUtil.TYPE_USER);
                        resultContactList.add(contact);
                    }
                }
                return resultContactList;
            }
        }).compose(RxUtil.<List<QDContact>>applyIoAndMain());
    }

    @Override
    protected List<QDContact> onObtainData(boolean reload, List<QDContact> result) {
        // The loaded list is passed through unchanged; reload makes no difference here or in
        // provider.
        return result;
    }


    public void forwardMessage(final QDUser user, final QDMessage message, StatusCallback<QDMessage> callback) {
        Single<QDMessage> single = Single.create(new SingleOnSubscribe<QDMessage>() {
            // Holds the message object that forwardMessage returns; the success callback emits
            // this field rather than the callback's data argument.
            QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
                    @Override
                    public void onError(String e) {
                        emitter.onError(new MobileException(e));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Emits the value already assigned from forwardMessage's return, so this
                        // relies on the callback running after that assignment.
                        emitter.onSuccess(resultMessage);
                    }
                });
            }
        });
        // The fallback text means "forward failed"; unlike SelectFriendPresenter, this Single is
        // not bound to a lifecycle event.
        RxUtil.subscribe(single, callback, "转发失败");

    }
}
