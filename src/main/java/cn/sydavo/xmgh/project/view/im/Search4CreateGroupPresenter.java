/*
 * Supplies search results to the SearchFragment4CreateGroup list. Each load calls provider, which
 * waits until subscription before reading the text, type, group id and chat id set through the
 * setters. Empty text yields an empty list. Otherwise a remote friend search or a local search
 * chosen by the numeric type runs on an IO thread, and its results arrive on the main thread
 * unchanged through onObtainData. forwardMessage separately wraps the client's callback-based
 * forward in a Single for a status callback.
 */
package cn.sydavo.xmgh.project.view.im;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.model.gd.QDSearchModel;
import com.eldanix.base.model.gd.QDSearchUserModel;
import com.qd.eldanix.model.QDSearchInfo;
import com.qd.eldanix.util.QDSearchUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class Search4CreateGroupPresenter extends RvPresenter<SearchFragment4CreateGroup, List<QDSearchInfo>> {
    /**
     * Numeric search category read by the searchByLocal switch, where codes 101 to 110 are
     * handled; it is ignored when isRemote is set.
     */
    private int type;

    /**
     * Fixed at construction; true sends every non-empty query to the remote friend search instead
     * of the local one.
     */
    private boolean isRemote;
    private String text;
    private String groupId;
    private String chatId;

    public Search4CreateGroupPresenter(int type, boolean isRemote) {
        this.type = type;
        this.isRemote = isRemote;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Adapts the callback-based friend search to a Single. Users are mapped first, with their
     * department name as info text, then customers without info text, all tagged type 110. For
     * example, 2 users and 1 customer give 3 entries with the users first. Null or empty lists add
     * nothing, and an error becomes a MobileException.
     */
    private Maybe<List<QDSearchInfo>> searchByRemote(final String text) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                QDFriendManager.getInstance().searchFriend(text, new QDResultCallBack<QDSearchModel>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(QDSearchModel qdSearchModel) {
                        List<QDSearchUserModel> users = qdSearchModel.getList().getUsers();
                        List<QDSearchUserModel> customers = qdSearchModel.getList().getCustomers();

                        List<QDSearchInfo> infos = new ArrayList<>();
                        if (users != null && users.size() != 0)
                            for (QDSearchUserModel user : users) {
                                QDSearchInfo info = new QDSearchInfo();

                                info.setId(user.getId());
                                info.setIcon(user.getAvatar());
                                info.setName(user.getName());
                                info.setInfoText(user.getDeptName());
                                info.setType(110);

                                infos.add(info);
                            }
                        if (customers != null && customers.size() != 0)
                            for (QDSearchUserModel user : customers) {
                                QDSearchInfo info = new QDSearchInfo();

                                info.setId(user.getId());
                                info.setIcon(user.getAvatar());
                                info.setName(user.getName());
                                info.setType(110);

                                infos.add(info);
                            }

                        emitter.onSuccess(infos);
                    }
                });
            }
        }).toMaybe();
    }

    /**
     * Maps the type code to a local query. 101 joins personal-message hits followed by
     * group-message hits; 102 and 104 search users; 103 and 110 search groups; 105 and 106 search
     * one message kind; 107 and 108 search the history of chatId; 109 searches the members of
     * groupId.
     */
    private Maybe<List<QDSearchInfo>> searchByLocal(final int type, final String text, final String groupId, final String chatId) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                // 按搜索类型在本地数据中查找
                switch (type) {
                    case 101:
                        List<QDSearchInfo> qdSearchInfos = new ArrayList<>();
                        qdSearchInfos.addAll(QDSearchUtil.searchPersonalMessageForMore(text));
                        qdSearchInfos.addAll(QDSearchUtil.searchGroupMessageFroMore(text));
                        emitter.onSuccess(qdSearchInfos);
                        break;
                    case 102:
                    case 104:
                        emitter.onSuccess(QDSearchUtil.searchUser(text));
                        break;
                    case 103:
                    case 110:
                        emitter.onSuccess(QDSearchUtil.searchGroup(text));
                        break;
                    case 105:
                        emitter.onSuccess(QDSearchUtil.searchPersonalMessageForMore(text));
                        break;
                    case 106:
                        emitter.onSuccess(QDSearchUtil.searchGroupMessageFroMore(text));
                        break;
                    case 107:
                        emitter.onSuccess(QDSearchUtil.searchUserHistory(chatId, text));
                        break;
                    case 108:
                        emitter.onSuccess(QDSearchUtil.searchGroupHistory(chatId, text));
                        break;
                    case 109:
                        emitter.onSuccess(QDSearchUtil.searchGroupMember(groupId, text));
                        break;
                }
            }
        }).toMaybe();
    }

    @Override
    protected Maybe<List<QDSearchInfo>> provider(boolean refresh) {
        // Deferring makes the fields be read at subscription time, so setText followed by a
        // refresh searches the new text. The composed schedulers move the search to IO and deliver
        // results on the main thread.
        return Maybe.defer(new Callable<MaybeSource<List<QDSearchInfo>>>() {
            @Override
            public MaybeSource<List<QDSearchInfo>> call() throws Exception {
                // Empty or null text skips searching and clears the list with an empty result.
                if (TextUtils.isEmpty(text)) {
                    return Maybe.fromCallable(new Callable<List<QDSearchInfo>>() {

                        @Override
                        public List<QDSearchInfo> call() throws Exception {
                            return Collections.emptyList();
                        }
                    });
                }

                if (isRemote) {
                    return searchByRemote(text);
                } else {
                    return searchByLocal(type, text, groupId, chatId);

                }
            }
        })
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<QDSearchInfo> onObtainData(boolean refresh, List<QDSearchInfo> data) {
        return data;
    }

    /**
     * The forward call returns a message object that is held in resultMessage, and that object is
     * emitted when the client reports success.
     */
    public void forwardMessage(final QDUser user, final QDMessage message, StatusCallback<QDMessage> callback) {
        Single<QDMessage> single = Single.create(new SingleOnSubscribe<QDMessage>() {
            private QDMessage resultMessage;

            @Override
            public void subscribe(SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        // The client's error text is dropped in favour of a fixed failure message.
                        emitter.onError(new MobileException("转发失败"));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        emitter.onSuccess(resultMessage);
                    }
                });
            }
        });

        // Subscribes right away with a fallback failure text; no IO/main scheduler is composed
        // here, unlike in provider.
        RxUtil.subscribe(single, callback, "转发失败");
    }
}
