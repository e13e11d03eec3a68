/*
 * Shows the signed-in user's groups in two tabs, the groups they created and the groups they
 * joined, and either opens a group chat or forwards messages into a group, depending on the
 * launching intent. Each tab is a ListFragment subclass whose presenter reads its list from
 * QDGroupHelper; the shared base class binds the rows, handles taps and runs forwarding. A single
 * "message" extra is sent once and then the activity finishes, while a "messageList" extra is sent
 * one item at a time: each completion advances index and posts to handler, which sends the next
 * item or finishes after the last. The activity registers itself as a group callback in initData,
 * unregisters in onDestroy, and flushes its pages when a group, its owner or its info changes.
 */
package cn.sydavo.xmgh.project.view.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.callback.QDGroupCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.manager.listener.QDGroupCallBackManager;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the two group tabs and receives group events from QDGroupCallBackManager while it is
 * alive.
 */
@ContentLayout(R.layout.activity_im_mine_group)
public class MineGroupActivity extends TabToolbarActivity.SimpleTabToolbarActivity implements QDGroupCallBack {
    @BindView(R.id.ll_group_parent_layout)
    LinearLayout llPatentLayout;

    /**
     * Shared list screen for both tabs; subclasses only supply the presenter that loads the
     * groups, and everything else is defined here.
     */
    public abstract static class ListFragment extends RvLazyFragment<GroupListPresenter, List<QDGroup>> {
        /**
         * The confirm dialog is cached together with the group it was built for, so tapping the
         * same row again reuses it instead of building a new one.
         */
        private QDAlertView alertView;
        private QDGroup alertGroup;

        /**
         * One-based position into messages(), so the item being sent is messages().get(index - 1);
         * it is only advanced after a send completes.
         */
        private int index = 1;//表示消息列表正在转发第几个

        /**
         * Forwarding mode and the payload are read from the host activity's intent on each call,
         * so these helpers need the fragment to be attached.
         */
        public boolean isForward() {
            return getActivity().getIntent().getBooleanExtra("forward", false);
        }

        public QDMessage message() {
            return getActivity().getIntent().getParcelableExtra("message");
        }

        public List<QDMessage> messages() {
            return getActivity().getIntent().getParcelableArrayListExtra("messageList");
        }

        /**
         * Receives one message per finished list send, with the target group in obj, and decides
         * whether to continue or finish.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                QDGroup data = (QDGroup) msg.obj;
                // The check is posted back onto the same handler, so it runs after the current
                // dispatch has returned. Example: with 3 messages, the third completion raises
                // index to 4, 4 > 3, and the activity finishes.
                handler.post(() -> {
                    if (index <= messages().size()) {
                        forwardGMessageList(data);
                    } else {
                        //此处表示所有消息转发完成
                        ((Activity) context).finish();
                    }
                });
            }
        };

        @Override
        public void initData(Bundle intent) {
            // A tap either asks to forward into the tapped group or opens that group's chat,
            // depending on isForward().
            ItemClickSupport.OnItemClickListener itemClickSupport = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView rv, View itemView, int position) {
                    // The adapter is always the CommonRecyclerAdapter built in createAdapter,
                    // which makes this cast hold.
                    QDGroup qdGroup = ((CommonRecyclerAdapter<QDGroup>) getAdapter()).getItem(position);
                    if (isForward()) {
                        initAlert(qdGroup);
                    } else {
                        Intent intent = new Intent(context, GroupChatActivity.class);
                        intent.putExtra("chatId", qdGroup.getId());
                        // The chat screen is opened with the group id as chatId and isUser set to
                        // false.
                        intent.putExtra("isUser", false);
                        context.startActivity(intent);
                    }
                }
            };
            ItemClickSupport.addTo(getRecyclerView())
                    .setOnItemClickListener(itemClickSupport);
            // Loads the first page once the click listener is attached.
            doRefresh();
        }

        /**
         * Builds the dialog lazily, once per group; confirming the dialog starts either a single
         * send or a list send.
         */
        private void initAlert(QDGroup qdGroup) {
            // This compares references, so a different group object rebuilds the dialog and its
            // listener captures the right qdGroup.
            if (alertGroup != qdGroup) {
                alertView = null;
                alertGroup = qdGroup;
            }
            if (alertView == null) {
                alertView = new QDAlertView.Builder()
                        .setContext(context)
                        .setStyle(QDAlertView.Style.Alert)
                        .setContent(context.getResources().getString(R.string.contact_is_forward))
                        .isHaveCancelBtn(true)
                        .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                            @Override
                            public void onClick(boolean isSure) {
                                if (isSure) {
                                    //是否被禁言
                                    if (!qdGroup.getOwnerId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                                        // Only non-owners are stopped by FLAG_BANNED; the owner
                                        // can still forward into a banned group.
                                        if (qdGroup.getFlag() == QDGroup.FLAG_BANNED) {
                                            QDUtil.showToast(context, "该群已被禁言");
                                            return;
                                        }
                                    }

                                    // A single "message" takes priority over "messageList"; with
                                    // neither extra present, confirming sends nothing.
                                    if (message() == null) {
                                        if (messages() != null) {
                                            //转发消息列表
                                            forwardGMessageList(qdGroup);
                                        }
                                        return;
                                    }
                                    // On success the sent copy is marked with status 1, announced
                                    // on the EventBus with the group id, and the activity closes.
                                    getP().forwardGMessage(qdGroup, message(), new LoadingStatusCallback<QDMessage>(getContext()) {
                                        @Override
                                        public void onSuccess(QDMessage qdMessage) {
                                            qdMessage.setStatus(1);
                                            EventBus.getDefault()
                                                    .post(new QDChatModel(10002, qdGroup.getId(), qdMessage));
                                            ((Activity) context).finish();
                                        }
                                    });
                                }
                            }
                        }).build();
            }
            alertView.show();
        }

        /**
         * Sends the item at index - 1 with a progress text. For example, at index 2 of 5 items,
         * "2" and "5" are formatted into sending_message_list.
         */
        private void forwardGMessageList(QDGroup qdGroup) {
            String msg = String.format(getResources().getString(R.string.sending_message_list),
                    String.valueOf(index), String.valueOf(messages().size()));
            getP().forwardGMessage(qdGroup, messages().get(index - 1),
                    new LoadingStatusCallback<QDMessage>(getContext(), msg) {
                        @Override
                        public void onSuccess(QDMessage qdMessage) {
                            qdMessage.setStatus(1);
                            EventBus.getDefault()
                                    .post(new QDChatModel(10002, qdGroup.getId(), qdMessage));
                        }

                        // index is advanced in onComplete, not in onSuccess, and the handler
                        // message sent from here is what triggers the next item.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            index++;
                            Message message = new Message();
                            message.obj = qdGroup;
                            handler.sendMessage(message);
                        }
                    });
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Binds each group row: icon, name with a type badge, and description.
            return new CommonRecyclerAdapter<QDGroup>(getContext(), R.layout.layout_im_contact_item) {
                @Override
                protected void convert(ViewHolder holder, QDGroup item, int position) {
                    String icon = item.getIcon();
                    // An empty icon path falls back to the bundled group icon.
                    if (TextUtils.isEmpty(icon)) {
                        holder.delegate()
                                .setImageResource(R.id.iv_item_icon, R.mipmap.im_recent_group_icon);
                    } else {
                        String prefix = TextUtils.isEmpty(QDLanderInfo.getInstance().getWebFileServer()) ?
                                "http://" + QDLanderInfo.getInstance().getAddress() + ":9001" : QDLanderInfo.getInstance().getWebFileServer();
                        PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), "", prefix + icon);
                    }
                    //处理群名称
                    TextView textView = (TextView) holder.getView(R.id.tv_item_name);
                    holder.delegate().setText(R.id.tv_item_name, item.getName());
                    // Admin groups and department groups get a right-hand badge sized to the
                    // drawable's minimum bounds.
                    if (item.getType() == QDGroup.TYPE_ADMGROUP) {
                        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_group_gu);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, rightDrawable, null);
                    } else if (item.getType() == QDGroup.TYPE_DEPT) {
                        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_group_dept);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, rightDrawable, null);
                    } else {
                        // The badge is cleared explicitly because row holders are recycled;
                        // otherwise a reused row would keep the previous group's badge.
                        textView.setCompoundDrawables(null, null, null, null);
                    }
                    String desc = item.getDesc();
                    // Visibility is set on every bind for the same recycling reason, and an empty
                    // description shows a placeholder string.
                    holder.delegate().setVisibility(R.id.tv_item_subname, View.VISIBLE);
                    if (TextUtils.isEmpty(desc)) {
                        holder.delegate().setText(R.id.tv_item_subname, R.string.group_info_desc_empty);
                    } else {
                        holder.delegate().setText(R.id.tv_item_subname, desc);
                    }
                }
            };
        }

        /**
         * The whole list is replaced on every load, whether or not isRefresh is set.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, List<QDGroup> list) {
            ((CommonRecyclerAdapter<QDGroup>) getAdapter()).setData(list);
        }
    }

    /**
     * Tab 0, listing groups returned by QDGroupHelper.getMineGroups().
     */
    public static class CreateGroupListFragment extends ListFragment {
        /**
         * The arguments bundle is empty; the fragment takes all of its inputs from the host
         * activity's intent.
         */
        public static CreateGroupListFragment newInstance() {
            Bundle args = new Bundle();
            CreateGroupListFragment fragment = new CreateGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected GroupListPresenter createPresenter() {
            return new GroupListPresenter() {
                @Override
                protected Maybe<List<QDGroup>> provider(boolean isRefresh) {
                    // The isRefresh argument is ignored; only the groups from getMineGroups are
                    // returned, read when the Maybe is subscribed.
                    return Maybe.fromCallable((Callable<List<QDGroup>>) () -> QDGroupHelper.getMineGroups());
                }
            };
        }

    }

    /**
     * Tab 1, listing groups returned by QDGroupHelper.getJoinedGroups().
     */
    public static class JoinGroupListFragment extends ListFragment {
        public static JoinGroupListFragment newInstance() {
            Bundle args = new Bundle();
            JoinGroupListFragment fragment = new JoinGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected GroupListPresenter createPresenter() {
            return new GroupListPresenter() {
                @Override
                protected Maybe<List<QDGroup>> provider(boolean isRefresh) {
                    // isRefresh is ignored, and the list is read when the Maybe is subscribed.
                    return Maybe.fromCallable((Callable<List<QDGroup>>) () -> QDGroupHelper.getJoinedGroups());
                }
            };
        }
    }

    /**
     * Registers for group events, and draws a white watermark behind the layout when
     * QDUtil.isHaveClientAce(128) is true.
     */
    @Override
    public void initData(Bundle intent) {
        super.initData(intent);
        QDGroupCallBackManager.getInstance().addCallBack(this);

        if (QDUtil.isHaveClientAce(128)) {
            Drawable main = QDBitmapUtil.addWaterMark(this, Color.WHITE);
            llPatentLayout.setBackground(main);
        }
    }

    /**
     * Exactly two pages exist; getCount returning 2 keeps getItem within the two positions it
     * handles.
     */
    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return CreateGroupListFragment.newInstance();
                    case 1:
                        return JoinGroupListFragment.newInstance();
                    default:
                        throw new IllegalArgumentException("");
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are the "created" tab and the "joined" tab; any other position gets an
                // empty title.
                switch (position) {
                    case 0:
                        return "我创建的";
                    case 1:
                        return "我加入的";
                }
                return "";
            }
        };
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.im_mine_group;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The create action opens the group creation screen; other menu items go to the base
        // class.
        if (id == R.id.action_create) {
            startActivity(new Intent(this, CreateGroupActivityNew.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.view_group_search)
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", SearchFragment.SEARCH_TYPE_GROUP);
        SearchFragment.toSearch(getContext(), bundle);
    }

    @Override
    protected void onDestroy() {
        // Unregisters by removing the last callback that was added, so this activity's callback is
        // expected to be the most recently registered one.
        super.onDestroy();
        QDGroupCallBackManager.getInstance().removeLast();
    }

    /**
     * Group membership changes flush the pager's pages so both lists can be loaded again.
     */
    @Override
    public void groupChange(String groupId, QDGroup group, boolean isMeRemove) {
        ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
    }

    /**
     * These events leave the lists untouched.
     */
    @Override
    public void groupCreateNotice(String groupId, String notice) {

    }

    @Override
    public void groupMemberAdd(String groupId, List<QDGroupMember> groupMembers) {

    }

    @Override
    public void groupMemberBannedChange(String groupId, String uid, int banned) {

    }

    @Override
    public void nickNameChange(String groupId, String uid, String newName) {

    }

    @Override
    public void groupManagerChange(String groupId, String uid, boolean isAdmin) {

    }

    @Override
    public void groupOwnerChange(String groupId, String uid) {
        ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
    }

    @Override
    public void groupBannedChange(String groupId, int banned) {

    }

    @Override
    public void groupNotifyChange(String groupId, int status) {

    }

    @Override
    public void groupMemberDelete(String groupId, List<String> list) {

    }

    private List<QDGroup> deleteGroup(String groupId, List<QDGroup> list) {
        int position = 0;
        for (int i = 0, len = list.size(); i < len; i++) {
            if (groupId.equalsIgnoreCase(list.get(i).getId())) {
                position = i;
                break;
            }
        }
        list.remove(position);
        return list;
    }

    /**
     * Info changes, such as a new name or icon, flush the pages in the same way as groupChange.
     */
    @Override
    public void groupInfoChange(String groupId, QDGroup group) {
        ((FragmentStatePagerAdapterEx) getPagerAdapter()).flush();
    }
}
