/*
 * Supplies a recycler list with the user's collected chat messages, fetched through the client
 * singleton, and removes collected messages. provider turns the callback-based fetch into a Maybe.
 * When offline it yields an empty list, and an error becomes a MobileException. On success it
 * sorts the list and, if keyword is set, drops every message whose type-specific display text and
 * sender name both lack the keyword. keyword is read when the fetch callback fires, so setKeyword
 * must be called before the refresh that should use it.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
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
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Publisher;

class ImFavoriteNewPresenter extends RvPresenter<ImFavoriteFragmentNew, List<QDCollectMessage>> {

    /**
     * Search term. When null or empty, provider does no filtering; otherwise it is matched
     * case-sensitively with String.contains.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    protected Maybe<List<QDCollectMessage>> provider(boolean isRefresh) {
        return Maybe.create(new MaybeOnSubscribe<List<QDCollectMessage>>() {
            @Override
            public void subscribe(MaybeEmitter<List<QDCollectMessage>> emitter) throws Exception {
                // Being offline is not treated as an error: the list receives an empty result, so
                // the view shows no items rather than a failure.
                if (!QDClient.getInstance().isOnline()) {
                    emitter.onSuccess(Collections.<QDCollectMessage>emptyList());
                    return;
                }

                QDClient.getInstance().fetchCollectMsg(new QDResultCallBack<List<QDCollectMessage>>() {
                    @Override
                    public void onError(String errMsg) {
                        emitter.onError(new MobileException(errMsg));
                    }

                    @Override
                    public void onSuccess(List<QDCollectMessage> qdCollectMessages) {
                        // Sorting happens before filtering, so the messages that survive keep the
                        // sorted order.
                        qdCollectMessages = QDSortUtil.sortCollect(qdCollectMessages);
                        if (!TextUtils.isEmpty(keyword)) {
                            // keep only messages whose text or sender name contains the keyword
                            for (Iterator<QDCollectMessage> iterator = qdCollectMessages.iterator(); iterator.hasNext(); ) {
                                QDCollectMessage message = iterator.next();
                                String presentStr = "";
                                // presentStr stays empty for any other type, and when parsing
                                // fails below, so such a message can only match through its sender
                                // name.
                                switch (message.getMsgType()) {
                                    case "image":
                                        // For images the keyword is matched against the path
                                        // string COLLECT_PATH + gid + ".png", not against anything
                                        // in the picture.
                                        presentStr = QDStorePath.COLLECT_PATH + message.getGid() + ".png";
                                        break;
                                    case "text":
                                        // Text content is parsed into items. Plain text goes
                                        // through the smiley converter before it is joined on, and
                                        // a mention adds "@" plus its second ';'-separated field,
                                        // so mention content "id;Ann" contributes "@Ann".
                                        IMBTFManager manager = new IMBTFManager(message.getContent());
                                        List<IMBTFItem> itemList = manager.getItemList();
                                        for (IMBTFItem item : itemList) {
                                            if (item instanceof IMBTFText) {
                                                presentStr += QDChatSmiley.getInstance(getContext()).strToSmiley(((IMBTFText) item).getContent());
                                            } else if (item instanceof IMBTFAT) {
                                                String userGid = ((IMBTFAT) item).getContent();
                                                String[] nameArr = userGid.split(";");
                                                String name = nameArr[0];
                                                name = "@" + nameArr[1];
                                                presentStr += name;
                                            }
                                        }
                                        break;
                                    case "file":
                                        try {
                                            // A file matches on the name parsed from its XML
                                            // content. A parse failure is logged and leaves
                                            // presentStr empty.
                                            presentStr = IMBTFFile.fromBTFXml(message.getContent()).getName();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "link":
                                        try {
                                            JsonObject jsonObject = QDGson.getGson().fromJson(message.getContent(), JsonObject.class);
                                            // Title and description are joined with no separator
                                            // and the description's newlines are removed, so
                                            // keyword "oW" matches title "Hello" with description
                                            // "World".
                                            presentStr = jsonObject.get("title").getAsString() + jsonObject.get("desc").getAsString().replace("\n", "");
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                // A message is kept if either its display text or its sender name
                                // contains the keyword, and is removed only when both miss.
                                // Removal goes through the iterator, which avoids a
                                // ConcurrentModificationException during the loop.
                                boolean isMatna = presentStr.contains(keyword);
                                boolean isMatnaSender = message.getSenderName().contains(keyword);
                                if (!isMatna && !isMatnaSender) {
                                    iterator.remove();
                                }
                            }
                        }
                        // The Maybe completes from inside the fetch callback, with the sorted and
                        // possibly filtered list.
                        emitter.onSuccess(qdCollectMessages);
                    }
                });
            }
        }).compose(RxUtil.<List<QDCollectMessage>>applyIoAndMain());
    }

    /**
     * Wraps the single message in a fixed-size list and reuses the batch path.
     */
    public void deleteCollectMsg(QDCollectMessage qdCollectMessage, StatusCallback callback) {
        List<QDCollectMessage> collectMessages = Arrays.asList(qdCollectMessage);
        deleteCollectMsg(collectMessages, callback);
    }

    /**
     * Inside flatMap, each message's gid is deleted one at a time and the message is re-emitted.
     * toList then gathers every message into one success value for the callback. The client call's
     * return value is not read, so only an exception thrown from it fails the stream. The chain is
     * tied to the presenter's DESTROY event, and failures use the fixed failure text passed to
     * RxUtil.subscribe.
     */
    public void deleteCollectMsg(List<QDCollectMessage> collectList, StatusCallback callback) {
        RxUtil.subscribe(
                Flowable.fromIterable(collectList)
                        .flatMap(new Function<QDCollectMessage, Publisher<QDCollectMessage>>() {
                            @Override
                            public Publisher<QDCollectMessage> apply(QDCollectMessage message) throws Exception {
                                QDClient.getInstance().deleteCollectMsg(message.getGid());
                                return Flowable.just(message);
                            }
                        })
                        .toList()
                        .compose(RxUtil.<List<QDCollectMessage>>applyIoAndMain())
                        .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback,
                "取消收藏失败");
    }

    /**
     * Returns the fetched list unchanged for both refresh and load-more; isRefresh is not
     * consulted.
     */
    @Override
    protected List<QDCollectMessage> onObtainData(boolean isRefresh, List<QDCollectMessage> data) {
        return data;
    }
}
