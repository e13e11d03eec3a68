/*
 * Lists contacts and forwards chat messages to the one the user picks, after a confirmation
 * dialog. It forwards either a single message or, for merged forwarding, a list of messages sent
 * one after another. In list mode, each completed send increments index and posts a Message to the
 * handler, which either forwards the next item or finishes the screen. Each successful forward is
 * marked with status 1 and broadcast on EventBus together with the recipient id.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.model.QDContact;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择转发的好友
 */
public class SelectLinkManActivity extends RvToolbarActivity<SelectLinkManPresenter, List<QDContact>> {
    private QDMessage message;
    /**
     * Non-null only for merged forwarding; used whenever message is null.
     */
    private List<QDMessage> messageList;
    // 合并转发时当前发送的消息序号（从1开始）
    private int index = 1;
    /**
     * Drives the sequential list forwarding. Example with 3 messages: sends run at index 1, 2 and
     * 3, each completion increments index, and when index reaches 4 the screen finishes.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(final Message msg) {
            final Object o = msg.obj;
            // Reposting onto the same handler defers the next send until after the current
            // callback has returned.
            SelectLinkManActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (index <= messageList.size()) {
                        if (o instanceof QDUser) {
                            forwardMessageList((QDUser) o);
                        }
                    } else {
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected SelectLinkManPresenter createPresenter() {
        return new SelectLinkManPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When this extra is absent, the dialog's confirm path falls back to list forwarding.
        message = getIntent().getParcelableExtra("message");
        // 合并转发
        messageList = getIntent().getParcelableArrayListExtra("messageList");
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The cast depends on createAdapter returning a RootContactAdapter2.
                QDContact linkman = ((RootContactAdapter2) getAdapter()).getItem(position);
                // 提示是否转发
                initAlert(linkman);
            }
        });
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDContact> data) {
        ((RootContactAdapter2) getAdapter()).setContactList(data);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RootContactAdapter2(getContext());
    }

    private void initAlert(final QDContact linkman) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否转发")
                .setNegativeButton("取消", null)
                .setPositiveButton("转发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Builds a minimal QDUser carrying only the id, name and picture that the
                        // forward call needs.
                        final QDUser user = new QDUser();
                        user.setId(linkman.getId());
                        user.setName(linkman.getName());
                        user.setPic(linkman.getIcon());
                        if (null == message) {
                            forwardMessageList(user);
                        } else {
                            getP().forwardMessage(user, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                @Override
                                public void onSuccess(QDMessage msg) {
                                    // Status 1 is set before posting the message, tagged 10002,
                                    // with the recipient's id, so EventBus subscribers receive the
                                    // forwarded message.
                                    msg.setStatus(1);
                                    EventBus.getDefault().post(new QDChatModel(10002, user.getId(), msg));
                                    finish();
                                }
                            });
                        }
                    }
                }).show();
    }

    private void forwardMessageList(final QDUser user) {
        // The progress text is filled with the 1-based position and the total, for example "2" and
        // "5" while the second of five is sending.
        String sendingMsgList = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String
                .valueOf(messageList.size()));
        // index is 1-based, so the list element is index - 1.
        getP().forwardMessage(user, messageList.get(index - 1), new LoadingStatusCallback<QDMessage>(getContext(), sendingMsgList) {
            @Override
            public void onSuccess(QDMessage msg) {

                msg.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, user.getId(), msg));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                index++;
                Message message = new Message();
                message.obj = user;
                handler.sendMessage(message);
            }
        });
    }
}
