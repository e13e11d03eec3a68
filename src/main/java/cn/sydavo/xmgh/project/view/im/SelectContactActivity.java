/*
 * Shows the current conversations as a contact picker whose behaviour is chosen by the
 * "contactMode" intent extra. Mode 1 is multi-select: tapping a row toggles its id in
 * selectUserIds and a matching QDUser in selectUserList, except for rows listed in
 * excludedUserIds. Mode 2 with "forward" set asks for confirmation on a tap. It then forwards the
 * single message, or every message in messageList one at a time. The presenter delivers
 * conversations to onNotifyDataChange after doRefresh. List forwarding is a loop spread over
 * callbacks: a forward method sends messageList[index-1], its onComplete increments index and
 * posts the target to handler, and handler either sends the next message or finishes once index
 * passes the list size.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.model.QDChatModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectContactActivity extends EvToolbarActivity<SelectContactPresenter, List<QDConversation>> {
    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the base configuration and only swaps in this screen's content layout.
        return super.getConfig()
                .newBuilder().setContentView(R.layout.activity_im_select_contact)
                .build();
    }

    @BindView(R.id.rl_sc_group)
    RelativeLayout rlGroup;
    @BindView(R.id.lv_sc_list)
    ListView lvList;
    @BindView(R.id.rl_contact_bottom_layout)
    RelativeLayout rlBottomLayout;
    private CommonListAdapter<QDConversation> adapter;
    /**
     * One-based position in messageList of the next message to forward; it is incremented after
     * each send completes.
     */
    private int index = 1;
    /**
     * Read from the intent only when forwarding; it is null otherwise.
     */
    private List<QDMessage> messageList;
    private QDMessage message;
    /**
     * 0 when the extra is absent; only 1 and 2 change behaviour here.
     */
    private int mode;
    /**
     * Ids that cannot be ticked in mode 1; their rows get no check icon and ignore taps.
     */
    private List<String> excludedUserIds;
    /**
     * Kept in step with selectUserList: each toggle adds or removes in both.
     */
    private List<String> selectUserIds;
    private List<QDUser> selectUserList;
    private boolean isForward;

    @Override
    protected SelectContactPresenter createPresenter() {
        return new SelectContactPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the mode, the id lists and the forwarding data from the intent before any view is
        // adjusted.
        mode = getIntent().getIntExtra("contactMode", 0);
        excludedUserIds = getIntent().getStringArrayListExtra("excludedIdList");
        selectUserIds = getIntent().getStringArrayListExtra("selectedIdList");

        isForward = getIntent().getBooleanExtra("forward", false);
        if (isForward) {
            message = getIntent().getParcelableExtra("message");
            messageList = getIntent().getParcelableArrayListExtra("messageList");
        }
        // Missing id lists become empty lists, so the contains calls in convert and onItemClick
        // never meet null.
        if (excludedUserIds == null) {
            excludedUserIds = new ArrayList<>();
        }
        if (selectUserIds == null) {
            selectUserIds = new ArrayList<>();
        }
        // Mode 1 hides the group entry and is the only mode that creates selectUserList; mode 2
        // hides the bottom layout.
        if (mode == 1) {
            rlGroup.setVisibility(View.GONE);
            selectUserList = new ArrayList<>();
        } else if (mode == 2) {
            rlBottomLayout.setVisibility(View.GONE);
        }
        doRefresh();

    }

    @Override
    public void onNotifyDataChange(List<QDConversation> model) {
        // The adapter is built and attached on the first delivery only; later deliveries just
        // replace its data.
        if (adapter == null) {
            adapter = new CommonListAdapter<QDConversation>(getContext(), R.layout.layout_im_contact_item) {
                @Override
                protected void convert(final ViewHolder holder, final QDConversation model, int position) {
                    // Outside mode 1 the check icon is always hidden. In mode 1 it shows selected
                    // or unselected from selectUserIds.
                    if (mode == 1) {
                        if (excludedUserIds.contains(model.getId())) {
                            holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                        } else {
                            holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                            if (selectUserIds.contains(model.getId())) {
                                holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                            } else {
                                holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                            }
                        }

                    } else {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    }
                    if (model.getType() == QDConversation.TYPE_PERSONAL) {
                        // Personal rows take the portrait URL from the local user store and use an
                        // empty URL when the user is unknown; the name is passed along as well.
                        QDUser qdUser = QDUserHelper.getUserById(model.getId());
                        String url;
                        if (qdUser == null) {
                            url = "";
                        } else {
                            url = qdUser.getPic();
                        }
                        PictureHelper.loadImPortrait(
                                (SimpleDraweeView) holder.getView(R.id.iv_item_icon),
                                model.getName(), url);
                    } else {
                        QDGroup qdGroup = QDGroupHelper.getGroupById(model.getId());
                        // Group rows fall back to the bundled group icon when the group is unknown
                        // or has no icon.
                        if (qdGroup == null || TextUtils.isEmpty(qdGroup.getIcon())) {
                            holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_recent_group_icon);
                        } else {
                            PictureHelper.loadImPortrait(
                                    (SimpleDraweeView) holder.getView(R.id.iv_item_icon),
                                    model.getName(), qdGroup.getIcon());
                        }
                    }
                    holder.delegate().setText(R.id.tv_item_name, model.getName());
                    holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                    holder.delegate().setVisibility(R.id.tv_item_subname, View.GONE);
                    holder.getItemView().setBackgroundColor(Color.WHITE);
                }
            };
            lvList.setAdapter(adapter);
        }
        adapter.setData(model);
    }

    @OnClick({R.id.rl_sc_contact, R.id.rl_sc_group, R.id.rl_sc_linkman, R.id.view_sc_search})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_sc_contact) {
            // The contact screen always gets "forward" true and contactType 2.
            Intent intent = new Intent(getContext(), ContactActivity.class);
            intent.putExtra("contactId", "");
            intent.putExtra("contactType", 2);
            intent.putExtra("contactMode", mode);
            intent.putExtra("forward", true);
            intent.putExtra("message", message);
            // In mode 1 the selected user list is added; the id lists are written again below, so
            // they are sent in every mode.
            if (mode == 1) {
                intent.putStringArrayListExtra("excludedIdList", (ArrayList<String>) excludedUserIds);
                intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) selectUserIds);
                intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<? extends Parcelable>) selectUserList);

            }
            intent.putStringArrayListExtra("excludedIdList", (ArrayList<String>) excludedUserIds);
            intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) selectUserIds);
            startActivity(intent);
        }
        if (v.getId() == R.id.rl_sc_group) {
            Intent intent = new Intent(getContext(), MineGroupActivity.class);
            intent.putExtra("forward", true);
            intent.putExtra("message", message);
            startActivity(intent);
        }
        if (v.getId() == R.id.rl_sc_linkman) {
            Intent intent = new Intent(getContext(), SelectLinkManActivity.class);
            intent.putExtra("message", message);
            startActivity(intent);
        }
        // A forwarding search is opened in mode 2 with the message attached, whatever mode this
        // screen is in.
        if (v.getId() == R.id.view_sc_search) {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", SearchFragment.SEARCH_TYPE_USER);
            if (isForward) {
                bundle.putInt("contactMode", 2);
                bundle.putBoolean("forward", isForward);
                bundle.putParcelable("message", message);
            }
            SearchFragment.toSearch(getContext(), bundle);
        }
    }

    @OnItemClick({R.id.lv_sc_list})
    public void onItemClick(int position) {
        // Mode 2 without forwarding, and mode 0, ignore taps.
        final QDConversation model = adapter.getItem(position);
        if (mode == 2) {
            if (isForward) {
                initAlert(model);
            }
        } else if (mode == 1) {
            if (excludedUserIds.contains(model.getId())) {
                return;
            }
            // The QDUser is rebuilt from the conversation row on every tap and used for both
            // adding and removing.
            QDUser user = new QDUser();
            user.setId(model.getId());
            user.setName(model.getName());
            user.setPic(model.getIcon());
            if (selectUserIds.contains(model.getId())) {

                selectUserIds.remove(model.getId());
                selectUserList.remove(user);
            } else {
                selectUserIds.add(model.getId());
                selectUserList.add(user);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initAlert(final QDConversation conversation) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否转发内容")
                .setNegativeButton("取消", null)
                .setPositiveButton("转发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null message means a message list is being forwarded; that path starts
                        // from the current index and walks the list through handler.
                        if (message == null) {
                            if (conversation.getType() == QDConversation.TYPE_PERSONAL) {
                                final QDUser user = new QDUser();
                                user.setId(conversation.getId());
                                user.setName(conversation.getName());
                                user.setPic(conversation.getIcon());
                                forwardMessageList(user);
                            } else {
                                final QDGroup group = new QDGroup();
                                group.setId(conversation.getId());
                                group.setName(conversation.getName());
                                group.setIcon(conversation.getIcon());
                                forwardGMessageList(group);
                            }
                        } else {
                            if (conversation.getType() == QDConversation.TYPE_PERSONAL) {
                                final QDUser user = new QDUser();
                                user.setId(conversation.getId());
                                user.setName(conversation.getName());
                                user.setPic(conversation.getIcon());
                                // A single forward posts the sent message with status 1 to
                                // EventBus, tagged with the conversation id, then closes the
                                // screen.
                                getP().forwardMessage(user, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                    @Override
                                    public void onSuccess(QDMessage data) {
                                        ToastUtil.showToast("转发成功");
                                        data.setStatus(1);
                                        EventBus.getDefault().post(new QDChatModel(10002, conversation.getId(), data));
                                        finish();
                                    }
                                });
                            } else {
                                final QDGroup group = new QDGroup();
                                group.setId(conversation.getId());
                                group.setName(conversation.getName());
                                group.setIcon(conversation.getIcon());
                                getP().forwardGMessage(group, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                    @Override
                                    public void onSuccess(QDMessage data) {
                                        ToastUtil.showToast("转发成功");
                                        data.setStatus(1);
                                        EventBus.getDefault().post(new QDChatModel(10002, conversation.getId(), data));
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }).show();
    }

    /**
     * Sends one element of messageList to a user. With index 2 of 5, the progress text is
     * formatted with "2" and "5", and messageList.get(1) is sent.
     */
    private void forwardMessageList(final QDUser user) {
        String progressMsg = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String.valueOf(messageList.size()));
        getP().forwardMessage(user, messageList.get(index - 1),
                new LoadingStatusCallback<QDMessage>(getContext(), progressMsg) {
                    @Override
                    public void onSuccess(QDMessage data) {
                        data.setStatus(1);
                        // Each message that succeeds is posted with status 1 and the user's id.
                        EventBus.getDefault().post(new QDChatModel(10002, user.getId(), data));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Advancing index here, before handler runs, is what stops the same
                        // message being sent again.
                        index++;
                        Message message = new Message();
                        message.obj = user;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Group counterpart of forwardMessageList, sharing the same index and handler loop.
     */
    private void forwardGMessageList(final QDGroup group) {
        String progressMsg = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String.valueOf(messageList.size()));
        getP().forwardGMessage(group, messageList.get(index - 1),
                new LoadingStatusCallback<QDMessage>(getContext(), progressMsg) {
                    @Override
                    public void onSuccess(QDMessage data) {
                        data.setStatus(1);
                        EventBus.getDefault().post(new QDChatModel(10002, group.getId(), data));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        index++;
                        Message message = new Message();
                        message.obj = group;
                        handler.sendMessage(message);
                    }
                });
    }

    // Forwards the queued messages one after another until all are sent, then closes.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The target travels in msg.obj, and its type chooses between the user path and the
            // group path.
            final Object obj = msg.obj;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With 3 messages, indexes 1 to 3 are sent; after the third, index is 4, which
                    // is greater than 3, so the screen finishes.
                    if (index <= messageList.size()) {
                        if (obj instanceof QDUser) {
                            forwardMessageList((QDUser) obj);
                        } else if (obj instanceof QDGroup) {
                            forwardGMessageList((QDGroup) obj);
                        }
                    } else {
                        finish();
                    }
                }
            });

        }
    };
}
