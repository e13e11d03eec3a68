package cn.sydavo.xmgh.project.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.im.AccChatActivity;
import cn.sydavo.xmgh.project.view.im.AddFriendActivity;
import cn.sydavo.xmgh.project.view.im.CreateGroupActivityNew;
import cn.sydavo.xmgh.project.view.im.GroupChatActivity;
import cn.sydavo.xmgh.project.view.im.GroupNotifyActivity;
import cn.sydavo.xmgh.project.view.im.MassChatActivity;
import cn.sydavo.xmgh.project.view.im.MineFriendActivity;
import cn.sydavo.xmgh.project.view.im.NoticeActivity;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;
import cn.sydavo.xmgh.project.view.im.ScanActivity;
import cn.sydavo.xmgh.project.view.im.SearchFragment;
import cn.sydavo.xmgh.project.view.im.SignReportActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDConversationCallBack;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupNoticeHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDConversationCallBackManager;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.view.QDAlertView;
import com.qd.eldanix.widget.QDChatSmiley;

import java.util.List;

/**
 * Tab 0: the IM conversation list. The title shows whether IM is connected and a tap on it logs
 * in again; the tag beside it shows while there are unread messages. Rows open the chat of their
 * conversation, and the list is reloaded whenever messages or conversations change. An app's rows
 * open by the app code of its last message: a service account its chat, the sign-report app its
 * reports, the IM's notice app its notices.
 */
@ContentLayout(R.layout.fragment_message)
public class MessageFragment extends RvLazyFragment<MessagePresenter, List<QDConversation>>
        implements IMProvider.ImAccountListener, QDConversationCallBack, QDMessageCallBack,
        ItemClickSupport.OnItemClickListener {

    /**
     * App codes of the apps whose messages have their own screens.
     */
    public static final String APP_ACCOUNT = "addon_acc";
    public static final String APP_SIGN_REPORT = "addon_sign";
    public static final String APP_NOTICE = "addon_notice";

    TextView tvTitle;
    View vMsgTag;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        IMProvider.get().registerListener(this);
        QDConversationCallBackManager.getInstance().setCallBack(this);
        QDMessageCallBackManager.getInstance().addCallBack(this);
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
        updateTitle();
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<QDConversation>(getContext(), R.layout.layout_im_contact_item) {
            @Override
            protected void convert(ViewHolder holder, QDConversation model, int position) {
                holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                if (model.getType() == QDConversation.TYPE_GROUP && TextUtils.isEmpty(model.getIcon())) {
                    holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_recent_group_icon);
                } else {
                    PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), nameOf(model), model.getIcon());
                }
                holder.delegate().setText(R.id.tv_item_name, nameOf(model));
                String subname = model.getSubname();
                if (TextUtils.isEmpty(subname)) {
                    holder.delegate().setVisibility(R.id.tv_item_subname, View.GONE);
                } else {
                    holder.delegate().setText(R.id.tv_item_subname, QDChatSmiley.getInstance(getContext()).strToSmiley(subname));
                    holder.delegate().setVisibility(R.id.tv_item_subname, View.VISIBLE);
                }
                holder.delegate().setText(R.id.tv_item_right_name, QDDateUtil.getConversationTime(model.getTime()));
                int unread = getUnreadCount(model);
                if (unread > 0) {
                    holder.delegate().setText(R.id.tv_item_func, unread > 99 ? "99+" : String.valueOf(unread));
                    holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                } else {
                    holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                }
                holder.getItemView().setBackgroundColor(model.getIsTop() == QDConversation.TOP || model.getTopType() == QDConversation.TOP_TYPE_SYSTEM
                        ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
            }
        };
    }

    /**
     * The name a row shows: the mass-message assistant and the group notices by what they are, an
     * app's rows by the app (a service account by the sender of its messages), others their own.
     */
    private static String nameOf(QDConversation conversation) {
        switch (conversation.getType()) {
            case QDConversation.TYPE_MUSER:
                return "群发助手";
            case QDConversation.TYPE_GROUP_NOTICE:
                return "群通知";
            case QDConversation.TYPE_APP:
                if (!TextUtils.isEmpty(conversation.getName())) {
                    return conversation.getName();
                }
                String app = appOf(conversation);
                if (APP_SIGN_REPORT.equalsIgnoreCase(app)) {
                    return "签到汇报";
                }
                if (APP_NOTICE.equalsIgnoreCase(app)) {
                    return "系统通知";
                }
                List<QDMessage> messages = QDMessageHelper.getMessageWithAppId(conversation.getId());
                return messages == null || messages.isEmpty() ? conversation.getId() : messages.get(messages.size() - 1).getSenderName();
            default:
                return conversation.getName();
        }
    }

    /**
     * The app code of an app's conversation: its extData is its last message's JSON content.
     */
    private static String appOf(QDConversation conversation) {
        try {
            JsonObject content = QDGson.getGson().fromJson(conversation.getExtData(), JsonObject.class);
            return content != null && content.has("app_code") ? content.get("app_code").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static int getUnreadCount(QDConversation conversation) {
        switch (conversation.getType()) {
            case QDConversation.TYPE_GROUP_NOTICE:
                return QDGroupNoticeHelper.getUnreadCount();
            case QDConversation.TYPE_GROUP:
                return QDMessageHelper.getUnreadMessageCountWithGroupId(conversation.getId());
            case QDConversation.TYPE_APP:
                return QDMessageHelper.getUnreadMessageCountWithAppId(conversation.getId());
            case QDConversation.TYPE_SELF:
                return QDMessageHelper.getUnreadMessageCountWithMyPc(conversation.getId());
            case QDConversation.TYPE_MUSER:
                return QDMessageHelper.getUnreadMassMessageCount();
            default:
                return QDMessageHelper.getUnreadMessageCountWithUserId(conversation.getId());
        }
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<QDConversation> list) {
        CommonRecyclerAdapter<QDConversation> adapter = getAdapter();
        adapter.clear();
        if (list != null) {
            adapter.appendData(list);
        }
        updateTitle();
    }

    private void updateTitle() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(QDClient.getInstance().isOnline() ? "消息" : "消息(未连接)");
        vMsgTag.setVisibility(QDMessageHelper.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        QDConversation conversation = ((CommonRecyclerAdapter<QDConversation>) getAdapter()).getItem(position);
        Intent intent;
        switch (conversation.getType()) {
            case QDConversation.TYPE_GROUP:
                intent = new Intent(getContext(), GroupChatActivity.class);
                intent.putExtra("chatId", conversation.getId());
                break;
            case QDConversation.TYPE_APP:
                String app = appOf(conversation);
                if (APP_SIGN_REPORT.equalsIgnoreCase(app)) {
                    intent = new Intent(getContext(), SignReportActivity.class);
                    intent.putExtra("appId", conversation.getId());
                } else if (APP_NOTICE.equalsIgnoreCase(app)) {
                    intent = new Intent(getContext(), NoticeActivity.class);
                    intent.putExtra("accId", conversation.getId());
                } else {
                    intent = new Intent(getContext(), AccChatActivity.class);
                    intent.putExtra("accId", conversation.getId());
                    intent.putExtra("titleName", nameOf(conversation));
                }
                break;
            case QDConversation.TYPE_GROUP_NOTICE:
                intent = new Intent(getContext(), GroupNotifyActivity.class);
                break;
            case QDConversation.TYPE_MUSER:
                intent = new Intent(getContext(), MassChatActivity.class);
                break;
            default:
                intent = new Intent(getContext(), PersonChatActivity.class);
                intent.putExtra("chatId", conversation.getId());
                intent.putExtra("chatName", conversation.getName());
                break;
        }
        startActivity(intent);
    }

    /**
     * The title taps here: when IM is not connected, log in again with the app account's token.
     */
    public void tryToLogin() {
        if (!QDClient.getInstance().isOnline() && AccountProvider.get().isLogin()) {
            tvTitle.setText("消息(连接中...)");
            IMProvider.get().loginImByToken(AccountProvider.get().getToken());
        }
    }

    public void toSearch() {
        Bundle arguments = new Bundle();
        arguments.putInt("searchType", SearchFragment.SEARCH_TYPE_CONVERSATION);
        SearchFragment.toSearch(getContext(), arguments);
    }

    public void toContactPage() {
        startActivity(new Intent(getContext(), MineFriendActivity.class));
    }

    public void onMenuMore() {
        new QDAlertView.Builder()
                .setContext(getContext())
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList("发起群聊", "添加好友", "扫一扫")
                .setDismissOutside(true)
                .setOnStringItemClickListener(new QDAlertView.OnStringItemClickListener() {
                    @Override
                    public void onItemClick(String cancel, int position) {
                        if (position == 0) {
                            startActivity(new Intent(getContext(), CreateGroupActivityNew.class));
                        } else if (position == 1) {
                            AddFriendActivity.start(getContext());
                        } else {
                            ScanActivity.start(getContext());
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        doRefresh();
    }

    @Override
    public void onDestroyViewLazy() {
        IMProvider.get().unregisterListener(this);
        QDConversationCallBackManager.getInstance().setCallBack(null);
        QDMessageCallBackManager.getInstance().removeCallBack(this);
        super.onDestroyViewLazy();
    }

    @Override
    public void onLogin() {
        updateTitle();
        doRefresh();
    }

    @Override
    public void onLogout() {
        updateTitle();
    }

    @Override
    public void removeConversation(String uId) {
        doRefresh();
    }

    @Override
    public void updateConversation() {
        doRefresh();
    }

    @Override
    public void onReceive(List<QDMessage> messages) {
        doRefresh();
    }

    @Override
    public void onReceiveGMsg(String gId, List<QDMessage> gMsgs) {
        doRefresh();
    }

    @Override
    public void onUserMute(String gId) {
    }

    @Override
    public void onDeleteMessage(String uId, String mIds) {
        doRefresh();
    }

    @Override
    public void onMsgReaded(String tMsgId) {
    }

    @Override
    public void onRevokeMessage(String uId, String mIds) {
        doRefresh();
    }
}
