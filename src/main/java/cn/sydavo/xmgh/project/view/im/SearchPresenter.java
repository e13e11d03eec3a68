/*
 * Supplies search results for SearchFragment's list, either from the server's friend search or
 * from local queries chosen by a numeric type. The fragment sets text, chatId and groupId, and
 * provider reads them each time its deferred source is subscribed. Empty text yields an empty list
 * without any query. Both search paths wrap a callback or a direct call in a Single that is turned
 * into a Maybe. forwardMessage sends one message to a user and reports the outcome through a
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

class SearchPresenter extends RvPresenter<SearchFragment, List<QDSearchInfo>> {
    /**
     * text, groupId and chatId are read when provider's source is subscribed, so the setters must
     * run before the refresh that should use them.
     */
    private String text;
    private String groupId;
    private String chatId;
    /**
     * Fixed at construction: type selects the local query branch, and a true isRemote takes the
     * server path, where type is not used.
     */
    private int type;
    private boolean isRemote;

    public SearchPresenter(int type, boolean isRemote) {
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

    private Maybe<List<QDSearchInfo>> searchByRemote(final String text) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                // Server search: users and customers in the result both become QDSearchInfo with
                // type 110, and a null or empty list adds nothing. Only users get their department
                // as info text. Errors become a MobileException carrying the callback's message.
                QDFriendManager.getInstance().searchFriend(text, new QDResultCallBack<QDSearchModel>() {
                    @Override
                    public void onError(String s) {
                        emitter.onError(new MobileException(s));
                    }

                    @Override
                    public void onSuccess(QDSearchModel qdSearchModel) {
                        List<QDSearchUserModel> infos = qdSearchModel.getList().getUsers();
                        List<QDSearchUserModel> cusInfos = qdSearchModel.getList().getCustomers();
                        List<QDSearchInfo> listInfo = new ArrayList<>();
                        if (infos == null || infos.size() == 0) {
                        } else {
                            for (QDSearchUserModel info : infos) {
                                QDSearchInfo searchInfo = new QDSearchInfo();
                                searchInfo.setId(info.getId());
                                searchInfo.setIcon(info.getAvatar());
                                searchInfo.setName(info.getName());
                                searchInfo.setInfoText(info.getDeptName());
                                searchInfo.setType(110);
                                listInfo.add(searchInfo);
                            }
                        }
                        if (cusInfos == null || cusInfos.size() == 0) {
                        } else {
                            for (QDSearchUserModel info : cusInfos) {
                                QDSearchInfo searchInfo = new QDSearchInfo();
                                searchInfo.setId(info.getId());
                                searchInfo.setIcon(info.getAvatar());
                                searchInfo.setName(info.getName());
                                searchInfo.setType(110);
                                listInfo.add(searchInfo);
                            }
                        }
                        emitter.onSuccess(listInfo);
                    }
                });
            }
        }).toMaybe();
    }

    private Maybe<List<QDSearchInfo>> searchByLocal(final int type, final String text, final String groupId, final String chatId) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {

                // Type codes: 101 gives personal then group message matches; 102 and 104 give
                // users; 103 and 110 give groups; 105 gives personal messages only; 106 gives
                // group messages only; 107 and 108 search history within chatId; 109 gives members
                // of groupId. Any other value emits nothing.
                switch (type) {
                    case 101:

                        //搜索聊天记录
                        List<QDSearchInfo> listInfo = new ArrayList<>();
                        listInfo.addAll(QDSearchUtil.searchPersonalMessageForMore(text));
                        listInfo.addAll(QDSearchUtil.searchGroupMessageFroMore(text));
                        // Only the first item gets the section title, and an empty list gets none.
                        if (listInfo.size() > 0) {
                            listInfo.get(0).setTitle("聊天记录");
                        }
                        emitter.onSuccess(listInfo);
                        break;
                    case 102:
                    case 104:
                        //搜索通讯录好友
                        listInfo = QDSearchUtil.searchUser(text);
                        if (listInfo.size() > 0) {
                            listInfo.get(0).setTitle("联系人");
                        }
                        emitter.onSuccess(listInfo);
                        break;
                    case 103:
                    case 110:
                        //查询群聊
                        listInfo = QDSearchUtil.searchGroup(text);
                        if (listInfo.size() > 0) {
                            listInfo.get(0).setTitle("群聊");
                        }
                        emitter.onSuccess(listInfo);
                        break;
                    case 105:
                        //搜索更多的聊天记录
                        listInfo = QDSearchUtil.searchPersonalMessageForMore(text);
                        emitter.onSuccess(listInfo);
                        break;
                    case 106:
                        //搜索更多群聊的聊天记录
                        listInfo = QDSearchUtil.searchGroupMessageFroMore(text);
                        emitter.onSuccess(listInfo);
                        break;
                    case 107:
                        listInfo = QDSearchUtil.searchUserHistory(chatId, text);
                        emitter.onSuccess(listInfo);
                        break;
                    case 108:
                        listInfo = QDSearchUtil.searchGroupHistory(chatId, text);
                        emitter.onSuccess(listInfo);
                        break;
                    case 109:
                        listInfo = QDSearchUtil.searchGroupMember(groupId, text);
                        emitter.onSuccess(listInfo);
                        break;

                }
            }
        }).toMaybe();

    }

    @Override
    protected List<QDSearchInfo> onObtainData(boolean isRefresh, List<QDSearchInfo> result) {
        // Results pass through unchanged; isRefresh has no effect here.
        return result;
    }

    @Override
    protected Maybe<List<QDSearchInfo>> provider(boolean isRefresh) {
        // defer reads text, isRemote and the other fields at subscription time, so each refresh
        // uses their current values rather than those present when provider was called.
        return Maybe.defer(new Callable<MaybeSource<List<QDSearchInfo>>>() {
            @Override
            public MaybeSource<List<QDSearchInfo>> call() throws Exception {

                // Null or empty text returns an empty list without searching the server or local
                // data.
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
        }).compose(RxUtil.<List<QDSearchInfo>>applyIoAndMain());
    }

    public void forwardMessage(final QDUser user, final QDMessage message, final StatusCallback<QDMessage> callback) {
        Single<QDMessage> single = Single.create(new SingleOnSubscribe<QDMessage>() {

            // Holds the message returned by QDClient.forwardMessage, so onSuccess emits that
            // message rather than the callback's argument.
            private QDMessage resultMessage;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                resultMessage = QDClient.getInstance().forwardMessage(user, message, new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        // Every failure reports the fixed text 转发失败, and the callback's message is
                        // dropped.
                        emitter.onError(new MobileException("转发失败"));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        emitter.onSuccess(resultMessage);
                    }
                });
            }
        });
        // Hands the Single to RxUtil.subscribe together with callback and 转发失败 as the failure
        // text.
        RxUtil.subscribe(single, callback, "转发失败");
    }
}
