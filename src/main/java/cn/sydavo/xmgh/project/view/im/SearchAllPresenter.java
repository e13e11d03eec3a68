/*
 * Loads search results for the IM search screens as a list of QDSearchInfo rows. The remote path
 * uses the friend search service. The local path uses message history and matching menu entries,
 * plus favorited messages when the client is online. The caller sets the query with setText, and
 * optionally the chat or group ids, before a load. provider defers reading these fields until
 * subscription, returns an empty list for empty text, and otherwise picks the remote or local path
 * from the constructor flag. Callback-based client APIs are wrapped in Single emitters, so each
 * search resolves when its client callback fires. forwardMessage is a separate action that sends
 * an existing message to a user and reports the outcome through a StatusCallback.
 */
package cn.sydavo.xmgh.project.view.im;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.MySearchInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.gd.QDSearchModel;
import com.eldanix.base.model.gd.QDSearchUserModel;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDSearchInfo;
import com.qd.eldanix.util.QDSearchUtil;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * type and isRemote are fixed at construction. text, groupId and chatId can change and are read
 * when provider's deferred source is subscribed.
 */
class SearchAllPresenter extends RvPresenter<SearchAllFragment, List<QDSearchInfo>> {

    private int type;
    private String text;
    private String groupId;
    private String chatId;
    private boolean isRemote;

    public SearchAllPresenter(int type, boolean isRemote) {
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
     * Converts the friend search response into rows: users first, then customers, both tagged with
     * the same type value. Only users carry the department name as info text. A null or empty list
     * on either side is skipped, so a response with neither yields an empty list rather than an
     * error.
     */
    private Maybe<List<QDSearchInfo>> searchByRemote(final String text) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDSearchInfo>> emitter) throws
                    Exception {
                QDFriendManager.getInstance().searchFriend(text, new QDResultCallBack<QDSearchModel>() {
                    @Override
                    public void onError(String message) {
                        // The service's error text is wrapped in MobileException so downstream
                        // error handling receives one exception type.
                        emitter.onError(new MobileException(message));
                    }

                    @Override
                    public void onSuccess(QDSearchModel qdSearchModel) {
                        List<QDSearchUserModel> users = qdSearchModel.getList().getUsers();
                        List<QDSearchUserModel> customers = qdSearchModel.getList().getCustomers();
                        List<QDSearchInfo> leftData = new ArrayList<>();
                        if (users != null && users.size() != 0) {
                            for (QDSearchUserModel u : users) {
                                QDSearchInfo l = new QDSearchInfo();
                                l.setId(u.getId());
                                l.setIcon(u.getAvatar());
                                l.setName(u.getName());
                                l.setInfoText(u.getDeptName());
                                l.setType(110);
                                leftData.add(l);
                            }
                        }
                        if (customers != null && customers.size() != 0) {
                            for (QDSearchUserModel u : customers) {
                                QDSearchInfo l = new QDSearchInfo();
                                l.setId(u.getId());
                                l.setIcon(u.getAvatar());
                                l.setName(u.getName());
                                l.setType(110);
                                leftData.add(l);
                            }
                        }
                        emitter.onSuccess(leftData);
                    }
                });
            }
        }).toMaybe();
    }

    /**
     * Builds local results in a fixed order: matching messages, then one menu row, then up to
     * three favorite rows. The list is emitted only after the favorites step finishes or is
     * skipped.
     */
    private Maybe<List<QDSearchInfo>> searchByLocal(final int type, final String text, final String
            groupId, final String chatId) {
        return Single.create(new SingleOnSubscribe<List<QDSearchInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDSearchInfo>> emitter) throws Exception {
                final List<QDSearchInfo> allData = new ArrayList<>();
                allData.addAll(QDSearchUtil.searchMessage(text));

                // All matching menu entries are grouped into one MySearchInfo rather than one row
                // each; with no match, no row is added.
                List<MenuBean> menuBeans = MenuProvider.get().queryByName(text);
                if (menuBeans != null && menuBeans.size() > 0) {
                    MySearchInfo mySearchInfo = new MySearchInfo();
                    mySearchInfo.menuBean = menuBeans;
                    allData.add(mySearchInfo);
                }

                // 关于收藏的搜索
                if (QDClient.getInstance().isOnline()) {
                    // A failed fetch is not propagated: the message and menu results already
                    // gathered are emitted without favorites.
                    QDClient.getInstance().fetchCollectMsg(new QDResultCallBack<List<QDCollectMessage>>() {
                        @Override
                        public void onError(String message) {
                            emitter.onSuccess(allData);

                        }

                        @Override
                        public void onSuccess(List<QDCollectMessage> qdCollectMessages) {
                            // Sorting happens before matching, so the first three matches kept
                            // below follow the sorted order.
                            qdCollectMessages = QDSortUtil.sortCollect(qdCollectMessages);

                            List<QDSearchInfo> result = new ArrayList<>();

                            // With empty text no favorite is matched and result stays empty.
                            if (!TextUtils.isEmpty(text)) {
                                for (int i = 0; i < qdCollectMessages.size(); i++) {
                                    QDCollectMessage collectMessage = qdCollectMessages.get(i);

                                    String content = "";

                                    // content is the searchable text for each favorite. Types not
                                    // handled here keep the empty string, so such favorites can
                                    // match only on sender name.
                                    switch (collectMessage.getMsgType()) {
                                        case "text": {
                                            IMBTFManager manager = new IMBTFManager(collectMessage.getContent());
                                            List<IMBTFItem> listItems = manager.getItemList();


                                            for (IMBTFItem item : listItems) {
                                                if (item instanceof IMBTFText) {
                                                    // Text pieces are appended in item order after
                                                    // smiley conversion.
                                                    content += QDChatSmiley.getInstance(getContext()).strToSmiley(((IMBTFText) item).getContent());
                                                } else if (item instanceof IMBTFAT) {
                                                    // A mention item's content is split on semicolons
                                                    // and its second field is appended after @, e.g.
                                                    // "id;name" adds "@name".
                                                    String[] atFields = ((IMBTFAT) item).getContent().split(";");
                                                    content += ("" + "@"
                                                            + atFields[1]);
                                                }
                                            }


                                        }
                                        break;
                                        case "file": {
                                            IMBTFFile file;
                                            try {
                                                // If parsing fails the stack trace is printed and
                                                // content stays empty for this favorite.
                                                file = IMBTFFile.fromBTFXml(collectMessage.getContent());
                                                content = file.getName();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                        case "image": {
                                            // For images the searchable text is a local store path
                                            // built from the gid, so a query matches when it
                                            // occurs in that path.
                                            content = QDStorePath.COLLECT_PATH + collectMessage.getGid() + ".png";
                                        }
                                        break;
                                        case "link": {
                                            String contentTxt = collectMessage.getContent();
                                            JsonObject jsonObject;
                                            try {
                                                jsonObject = QDGson.getGson().fromJson(contentTxt, JsonObject.class);
                                                // content is assigned only after both title and desc
                                                // are read, so a missing field leaves it empty.
                                                // Newlines are stripped from desc before the two are
                                                // joined.
                                                String title = jsonObject.get("title").getAsString();
                                                String desc = jsonObject.get("desc").getAsString();
                                                desc = desc.replace("\n", "");
                                                content = title + desc;
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                        }
                                        break;
                                    }

                                    // Matching is a plain case-sensitive substring check against
                                    // the built content or the sender name.
                                    if (content.contains(text) || collectMessage.getSenderName().contains(text)) {
                                        MySearchInfo mySearchInfo = new MySearchInfo();
                                        mySearchInfo.qdCollectMessage = collectMessage;
                                        result.add(mySearchInfo);
                                    }

                                }

                            }

                            // Only the first kept row carries the section heading. For example, 5
                            // matches give the first row a more label showing 5 and a more flag,
                            // and the list is cut to the first 3 rows. With 3 or fewer matches all
                            // are kept and no more label is set.
                            if (result.size() > 0) {
                                QDSearchInfo first = result.get(0);
                                String title = "收藏";
                                first.setTitle(title);

                                if (result.size() > 3) {

                                    first.setMoreText("更多（" + result.size() + "）");
                                    first.setMore(true);
                                    result = result.subList(0, 3);
                                }
                            }
                            allData.addAll(result);


                            emitter.onSuccess(allData);
                        }
                    });
                } else {
                    // Offline, favorites are skipped entirely and the local results are emitted at
                    // once.
                    emitter.onSuccess(allData);
                }


            }
        }).toMaybe();
    }

    /**
     * Data from provider is used as-is, with no merging into earlier results, whether or not
     * isRefresh is set.
     */
    @Override
    protected List<QDSearchInfo> onObtainData(boolean isRefresh, List<QDSearchInfo> tList) {
        return tList;
    }

    @Override
    protected Maybe<List<QDSearchInfo>> provider(boolean isRefresh) {
        // Deferral means text and isRemote are read when the Maybe is subscribed, so setText may
        // be called after provider builds the chain. The result then passes through RxUtil's
        // applyIoAndMain transformer.
        return Maybe.defer(new Callable<MaybeSource<List<QDSearchInfo>>>() {
            @Override
            public MaybeSource<List<QDSearchInfo>> call() throws Exception {
                // Empty or null text short-circuits to an empty list without calling any search
                // service.
                if (TextUtils.isEmpty(text)) {

                    return Maybe.fromCallable(new Callable<List<QDSearchInfo>>() {
                        @Override
                        public List<QDSearchInfo> call() throws Exception {
                            return Collections.emptyList();
                        }
                    });
                } else {
                    if (isRemote) {
                        return searchByRemote(SearchAllPresenter.this.text);
                    } else {
                        return searchByLocal(SearchAllPresenter.this.type, SearchAllPresenter
                                .this.text, SearchAllPresenter.this.groupId,
                                SearchAllPresenter.this.chatId);
                    }
                }
            }
        }).compose(RxUtil.<List<QDSearchInfo>>applyIoAndMain());
    }

    /**
     * Forwards message to toUser through the client and reports the outcome to statusCallback via
     * RxUtil.subscribe. Any failure is reported with the same fixed failure text, not the client's
     * own message.
     */
    public void forwardMessage(final QDUser toUser, final QDMessage message, StatusCallback<QDMessage> statusCallback) {
        Single<QDMessage> observable = Single.create(new SingleOnSubscribe<QDMessage>() {
            // Holds the message returned by the client's forwardMessage call. The success callback
            // emits this field, so that callback must run after forwardMessage has returned for a
            // non-null value to be emitted.
            QDMessage forwarded;

            @Override
            public void subscribe(final SingleEmitter<QDMessage> emitter) throws Exception {
                forwarded = QDClient.getInstance().forwardMessage(toUser, message, new QDResultCallBack() {

                    @Override
                    public void onError(String msg) {
                        emitter.onError(new MobileException("转发失败"));

                    }

                    @Override
                    public void onSuccess(Object data) {

                        emitter.onSuccess(forwarded);
                    }
                });

            }
        });
        // The chain is subscribed here, so calling forwardMessage starts the forward immediately.
        RxUtil.subscribe(observable, statusCallback, "转发失败");
    }
}
