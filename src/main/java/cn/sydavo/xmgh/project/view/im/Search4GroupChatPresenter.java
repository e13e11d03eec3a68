/*
 * Searches one conversation's locally stored messages for the chat search detail list, filtering
 * by a message type and an optional keyword. The constructor fixes the conversation id, the type,
 * and whether that id is a group or a single user. setSearchKey and setGroupId change the key and
 * the id later. provider wraps searchByLocal in Maybe.defer, so each load reads these fields as
 * they are at subscription time, and the filtering runs through RxUtil.applyIoAndMain.
 */
package cn.sydavo.xmgh.project.view.im;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.SendAppMsgExdData;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息记录搜索详情
 *
 */

class Search4GroupChatPresenter extends RvPresenter<SearchFragment4GroupChat, List<QDMessage>> {
    /**
     * 消息类型
     */
    private String type;

    /**
     * 搜索关键字
     */
    private String searchKey;

    /**
     * 好友或群组的id
     */
    private String groupId;

    /**
     * Chooses which helper loads the messages: true reads them by group id, and false treats
     * groupId as a user id.
     */
    private boolean isGroup;

    /**
     * Takes effect on the next load, because provider reads the field only when it is subscribed.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public Search4GroupChatPresenter(String groupId, String type, boolean isGroup) {
        this.groupId = groupId;
        this.type = type;
        this.isGroup = isGroup;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Loads the conversation's messages, reverses them and keeps the ones that match type and
     * searchKey, then emits the kept list once, possibly empty. The parameters shadow the fields
     * of the same name, but isGroup is still read from the field.
     */
    private Maybe<List<QDMessage>> searchByLocal(final String type, final String searchKey, final String groupId) {
        return Maybe.create(new MaybeOnSubscribe<List<QDMessage>>() {

            @Override
            public void subscribe(@NonNull MaybeEmitter<List<QDMessage>> emitter) throws Exception {

                List<QDMessage> toSearchList = new ArrayList<>();
                if (isGroup) {
                    toSearchList = QDMessageHelper.getMessageLimitWithGroupId(groupId);
                } else {
                    toSearchList = QDMessageHelper.getMessageLimitWithUserId(groupId);
                }
                // Reverses the order the helper returned, so the results appear in the opposite
                // order to the stored query.
                Collections.reverse(toSearchList);
                List<QDMessage> currentSearchList = new ArrayList<>();
                for (QDMessage qdMessage : toSearchList) {
                    // Only "file", "link" and "richtext" can match anything; for any other type
                    // every message is skipped and an empty list is emitted.
                    if (type.equals("file") || type.equals("link")) {
                        if (qdMessage.getMsgType().equals(type)) {
                            // TextUtils.isEmpty is true for null as well as "", so with no key
                            // every message of the chosen type is kept.
                            if (!TextUtils.isEmpty(searchKey)) {
                                //file和link都要判断name
                                if (type.equals("link")) {
                                    // A link matches when the sender name or the raw content
                                    // contains the key; for example, key "abc" keeps a link whose
                                    // content is "see abc here".
                                    if (qdMessage.getSenderName().contains(searchKey) || qdMessage.getContent().contains(searchKey)) {
                                        currentSearchList.add(qdMessage);
                                    }
                                } else {
                                    // File content is parsed from BTF XML. A null parse result
                                    // drops the message; otherwise it matches on the sender name
                                    // or the file name.
                                    IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(qdMessage.getContent());
                                    if (imbtfFile != null && (qdMessage.getSenderName().contains(searchKey) || (imbtfFile.getName() + "").contains(searchKey))) {
                                        currentSearchList.add(qdMessage);
                                    }
                                }

                            } else {
                                currentSearchList.add(qdMessage);
                            }
                        }
                    } else if (type.equals("richtext")) {
                        if (qdMessage.getMsgType().equals(type)) {
                            // The extra data is decoded to a JSON string before parsing, and an
                            // empty decode skips the message.
                            String base64 = QDUtil.decodeString(qdMessage.getExtData());
                            if (!TextUtils.isEmpty(base64)) {
                                try {
                                    SendAppMsgExdData sendAppMsgExdData = JsonUtil.parsData(base64, SendAppMsgExdData.class);
                                    // Only work-item messages are searchable, and other rich text
                                    // is skipped. Any exception from parsing or from the getter
                                    // chain is printed and only that message is dropped, so the
                                    // rest of the search continues.
                                    if ("WORKITEM".equals(sendAppMsgExdData.getType())) {
                                        //根据类别搜索
                                        if (!TextUtils.isEmpty(searchKey)) {
                                            // The key is matched against the work item's menu name
                                            // only, not against the sender.
                                            if (sendAppMsgExdData.getData().getModel().getMenuName().contains(searchKey)) {
                                                currentSearchList.add(qdMessage);
                                            }
                                        } else {
                                            currentSearchList.add(qdMessage);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Success is emitted even when nothing matched, so the list receives an empty
                // result rather than no result.
                emitter.onSuccess(currentSearchList);
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected Maybe<List<QDMessage>> provider(boolean isRefresh) {

        return Maybe.defer(new Callable<MaybeSource<List<QDMessage>>>() {
            @Override
            public MaybeSource<List<QDMessage>> call() throws Exception {
                return searchByLocal(type,searchKey, groupId);
            }
        }).compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected List<QDMessage> onObtainData(boolean isRefresh, List<QDMessage> data) {
        // Each batch is returned unchanged, whatever isRefresh is.
        return data;
    }
}
