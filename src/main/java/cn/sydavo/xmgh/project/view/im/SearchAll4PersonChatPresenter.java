/*
 * Runs the searches behind the person chat record search screen, turns the hits into QDSearchInfo
 * rows, and also forwards a message to a user. A type code and a remote flag are fixed at
 * construction, while the query text, chat id and group id come through setters that must be
 * called before a load. provider is deferred: on subscription it returns an empty list for empty
 * text, otherwise it calls the server friend search or the local search for the type code.
 * forwardMessage is separate from the search fields and reports its result through a
 * StatusCallback.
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

class SearchAll4PersonChatPresenter extends RvPresenter<SearchAllFragment4PersonChat, List<QDSearchInfo>> {
    /**
     * Query text; null or empty makes provider skip both searches and emit an empty list.
     */
    private String text;
    /**
     * 类型：
     * 101：搜索函消息
     * 102：搜索联系人
     * 103：搜索群
     * 104：@
     * 105：聊天记录更多个人
     * 106：聊天记录更多群
     * 107：拥有历史记录联系人
     * 108：拥有历史记录群
     * 109：群成员
     * 110：选取会话
     */
    private int type;
    /**
     * Selects the server friend search; when it is true, type, chatId and groupId play no part.
     */
    private boolean isRemote;

    /**
     * Used only by codes 107 and 108 to scope the history search.
     */
    private String chatId;
    /**
     * Used only by code 109 to scope the member search.
     */
    private String groupId;

    public SearchAll4PersonChatPresenter(int type, boolean isRemote) {
        this.type = type;
        this.isRemote = isRemote;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    /**
     * Turns the callback-based searchFriend into a Maybe. onError wraps the library text in a
     * MobileException, and onSuccess emits users followed by customers as one list.
     */
    private Maybe<List<QDSearchInfo>> searchByRemote(final String text) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                QDFriendManager.getInstance().searchFriend(text, new QDResultCallBack<QDSearchModel>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(QDSearchModel data) {
                        List<QDSearchUserModel> user = data.getList().getUsers();
                        List<QDSearchUserModel> customer = data.getList().getCustomers();
                        List<QDSearchInfo> qdSearchImpls = new ArrayList<>();
                        // A null or empty group adds no rows; for example, 0 users and 4 customers
                        // give 4 rows, none with info text.
                        if (user != null && user.size() != 0) {
                            for (int i = 0; i < user.size(); i++) {
                                QDSearchInfo info = new QDSearchInfo();
                                info.setId(user.get(i).getId());
                                info.setIcon(user.get(i).getAvatar());
                                info.setName(user.get(i).getName());
                                info.setInfoText(user.get(i).getDeptName());
                                // Remote rows are always tagged 110, independent of the
                                // presenter's type. Only users carry a department name as info
                                // text.
                                info.setType(110);
                                qdSearchImpls.add(info);
                            }
                        }
                        if (customer != null && customer.size() != 0) {
                            for (QDSearchUserModel searchUserModel : customer) {
                                QDSearchInfo info = new QDSearchInfo();
                                info.setId(searchUserModel.getId());
                                info.setIcon(searchUserModel.getAvatar());
                                info.setName(searchUserModel.getName());
                                info.setType(110);
                                qdSearchImpls.add(info);
                            }
                        }
                        emitter.onSuccess(qdSearchImpls);
                    }
                });
            }
        }).toMaybe();
    }

    /**
     * Maps the type code to one QDSearchUtil query and emits its list once. The pairs 102/104 and
     * 103/110 run the same search.
     */
    private Maybe<List<QDSearchInfo>> searchByLocal(final int type, final String text, final String groupId, final String chatId) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                switch (type) {
                    //搜索全部
                    case 101:
                        List<QDSearchInfo> personalList = new ArrayList<>();
                        // The combined list puts personal hits before group hits, and only its
                        // first row is titled. For example, 2 personal hits and 1 group hit put
                        // the title on the first personal hit.
                        personalList.addAll(QDSearchUtil.searchPersonalMessageForMore(text));
                        personalList.addAll(QDSearchUtil.searchGroupMessageFroMore(text));
                        if (personalList.size() > 0) {
                            personalList.get(0).setTitle("聊天记录");
                        }
                        emitter.onSuccess(personalList);
                        break;
                    //联系人
                    case 102:
                    case 104:
                        //聊天记录的成员搜索文本
                        //会话选取列表中的成员搜索文本
                        List<QDSearchInfo> userList = QDSearchUtil.searchUser(text);
                        // The size check guards get(0) on an empty result, so only a non-empty
                        // list gets the title on its first row.
                        if (userList.size() > 0) {
                            userList.get(0).setTitle("联系人");
                        }
                        emitter.onSuccess(userList);
                        break;
                    //群聊
                    case 103:
                    //快速搜索中的群聊
                    case 110:
                        List<QDSearchInfo> groupList = QDSearchUtil.searchGroup(text);
                        if (groupList.size() > 0) {
                            groupList.get(0).setTitle("群聊");
                        }
                        emitter.onSuccess(groupList);
                        break;

                    //搜索更多---聊天记录更多 - 个人
                    case 105:
                        // These codes emit the util's list untouched, with no title added.
                        emitter.onSuccess(QDSearchUtil.searchPersonalMessageForMore(text));
                        break;

                    //搜索更多---聊天记录更多 - 群
                    case 106:
                        emitter.onSuccess(QDSearchUtil.searchGroupMessageFroMore(text));
                        break;

                    //拥有历史记录联系人
                    case 107:
                        // The history searches take chatId together with the query text.
                        emitter.onSuccess(QDSearchUtil.searchUserHistory(chatId, text));
                        break;
                    //拥有历史记录群
                    case 108:
                        emitter.onSuccess(QDSearchUtil.searchGroupHistory(chatId, text));
                        break;
                    //群成员
                    case 109:
                        // The member search takes groupId together with the query text.
                        emitter.onSuccess(QDSearchUtil.searchGroupMember(groupId, text));
                        break;

                }
            }
        }).toMaybe();

    }

    @Override
    protected Maybe<List<QDSearchInfo>> provider(boolean isRefresh) {

        return Maybe.defer(new Callable<MaybeSource<List<QDSearchInfo>>>() {
            @Override
            public MaybeSource<List<QDSearchInfo>> call() throws Exception {
                // Because TextUtils.isEmpty also covers null, an unset query returns the empty
                // list instead of searching.
                if (TextUtils.isEmpty(text)) {
                    return Maybe.fromCallable(new Callable<List<QDSearchInfo>>() {
                        @Override
                        public List<QDSearchInfo> call() throws Exception {
                            return Collections.emptyList();
                        }
                    });
                } else if (isRemote) {
                    return searchByRemote(text);
                } else {
                    return searchByLocal(type, text, groupId, chatId);
                }
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    /**
     * Forwards message to user, then passes the Single, the callback and a fixed failure text to
     * RxUtil.subscribe.
     */
    public void forwardMessage(final QDUser user, final QDMessage message, final StatusCallback<QDMessage> callback) {
        RxUtil.subscribe(Single.create(new SingleOnSubscribe<QDMessage>() {

            // Keeps the message returned by QDClient.forwardMessage for the success callback to
            // emit; the callback's own Object argument is ignored.
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        // Whatever text the library reports is replaced by the fixed failure text.
                        emitter.onError(new MobileException("转发失败"));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        emitter.onSuccess(resultMessage);
                    }
                });
            }
        }), callback, "转发失败");
    }

    @Override
    protected List<QDSearchInfo> onObtainData(boolean isRefresh, List<QDSearchInfo> data) {
        // Results reach the list unchanged, with isRefresh making no difference.
        return data;
    }
}
