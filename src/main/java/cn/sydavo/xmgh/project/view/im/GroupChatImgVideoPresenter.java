/*
 * Loads one chat's messages, keeps only those of type image or shoot, and delivers them to the
 * screen's callback. The chat id and group flag come from the constructor and pick which message
 * query runs.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片|视频搜索结果页面
 */

class GroupChatImgVideoPresenter extends LifecyclePresenter<GroupChatImgVideoActivity> {
    private String groupId;
    private boolean isGroup;

    public GroupChatImgVideoPresenter(String groupId, boolean isGroup) {
        this.groupId = groupId;
        this.isGroup = isGroup;
    }

    /**
     * 获取会话中图片和拍摄消息的集合
     */
    public void getGroupAllMsg(SimpleStatusCallback<List<QDMessage>> callback) {
        RxUtil.subscribe(Maybe.create(new MaybeOnSubscribe<List<QDMessage>>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<List<QDMessage>> e) throws Exception {
                List<QDMessage> allChatList;
                // The same id is looked up as a group id or as a user id, depending on the flag.
                if (isGroup) {
                    allChatList = QDMessageHelper.getMessageLimitWithGroupId(groupId);
                } else {
                    allChatList = QDMessageHelper.getMessageLimitWithUserId(groupId);
                }
                // Matches keep the order the query returns: text, image, voice, shoot yields
                // image, shoot. A chat with neither type yields an empty list rather than no
                // result.
                List<QDMessage> msgList = new ArrayList<>();
                for (QDMessage msg : allChatList) {
                    if ("image".equals(msg.getMsgType()) || "shoot".equals(msg.getMsgType())) {
                        msgList.add(msg);
                    }
                }
                e.onSuccess(msgList);
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }
}
