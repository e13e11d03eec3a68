/*
 * Loads one conversation's messages through the database helper for the calendar screen. It picks
 * the group query when type is 103 and the user query otherwise, and passes the list to a callback
 * through RxUtil.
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

import java.util.List;

class CalenderSearchGroupMsgPresenter extends LifecyclePresenter<CalenderSearchGroupMsgActivity> {
    String groupId;
    int type;

    public CalenderSearchGroupMsgPresenter(String groupId,int type) {
        this.groupId = groupId;
        this.type = type;
    }

    /**
     * The query runs inside Maybe.create, so it executes only when RxUtil subscribes. Threading
     * comes from the applyIoAndMain transformer, and the list reaches the callback's onSuccess.
     */
    public void getGroupAllMsg(SimpleStatusCallback<List<QDMessage>> callback) {
        RxUtil.subscribe(Maybe.create(new MaybeOnSubscribe<List<QDMessage>>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<List<QDMessage>> e) throws Exception {
                if (type == 103){
                    e.onSuccess(QDMessageHelper.getMessageLimitWithGroupId(groupId));
                }else {
                    // In this branch groupId holds a user id.
                    e.onSuccess(QDMessageHelper.getMessageLimitWithUserId(groupId));
                }
            }
        }).compose(RxUtil.applyIoAndMain()), callback,"");
    }

}
