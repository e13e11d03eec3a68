/*
 * Shows friend invitations in a RecyclerView whose adapter is built in code on top of the invites
 * list. Data from the base class's refresh arrives in onNotifyDataChange, which replaces the list
 * on a refresh and appends to it otherwise. Each row shows an avatar, the name, an optional
 * description, and either an accept button for reply 0 or a state label. A tap on a row opens the
 * user's detail, and a long press asks whether to delete the invitation. Accepting goes through
 * the presenter, then stores reply 1 locally and refreshes; a deleted row leaves the list only
 * once the presenter reports success.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.eldanix.base.dao.QDFriendInvite;
import com.eldanix.base.databases.QDFriendInviteHelper;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * New friends: the invitations received. An open invitation can be accepted, an answered one
 * shows its state; a long press deletes it. Opening the page marks them all read.
 */
public class FriendInviteActivity extends RvToolbarActivity<FriendInvitePresenter, List<QDFriendInvite>> {

    /**
     * Backing list of the adapter. It is changed by onNotifyDataChange and by a successful delete,
     * each followed by a notify.
     */
    private final List<QDFriendInvite> invites = new ArrayList<>();

    @Override
    protected FriendInvitePresenter createPresenter() {
        return new FriendInvitePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("新的朋友");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // Every stored invite is marked read as the page opens, before the first load.
        QDFriendInviteHelper.setAllRead();
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<QDFriendInvite> data) {
        // A refresh replaces the rows and a later batch is appended. Null data adds nothing but
        // still redraws the list.
        if (isRefresh) {
            invites.clear();
        }
        if (data != null) {
            invites.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels for the current screen, so dp(10) is 30 px at density 3; the cast
     * drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The holder's view is an empty horizontal row; onBindViewHolder fills it.
                LinearLayout layout = new LinearLayout(parent.getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setPadding(dp(12), dp(10), dp(12), dp(10));
                layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(layout) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final QDFriendInvite invite = invites.get(position);
                LinearLayout layout = (LinearLayout) holder.itemView;
                // Holders are recycled, so the previous invite's children are cleared before the
                // row is rebuilt.
                layout.removeAllViews();
                ImageView ivIcon = new ImageView(layout.getContext());
                // The avatar is produced into the image view from the inviter's id and name.
                QDBitmapUtil.getInstance().createAvatar(layout.getContext(), invite.getUserId(), invite.getUserName(), "", ivIcon);
                layout.addView(ivIcon, new LinearLayout.LayoutParams(dp(40), dp(40)));
                LinearLayout texts = new LinearLayout(layout.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(dp(10), 0, dp(10), 0);
                TextView tvName = new TextView(layout.getContext());
                tvName.setText(invite.getUserName());
                tvName.setTextColor(Color.BLACK);
                texts.addView(tvName);
                // The description line is added only when there is text, so rows without one are a
                // line shorter.
                if (!TextUtils.isEmpty(invite.getDesc())) {
                    TextView tvDesc = new TextView(layout.getContext());
                    tvDesc.setText(invite.getDesc());
                    tvDesc.setTextColor(Color.GRAY);
                    texts.addView(tvDesc);
                }
                // Zero width with weight 1 lets the text column take the space left between the
                // avatar and the trailing button or label.
                layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Reply 0 gets the accept button. Any other value gets a grey state label instead:
                // reply 1 gets one text and every other value the other.
                if (invite.getReply() == 0) {
                    Button btnAgree = new Button(layout.getContext());
                    btnAgree.setText("接受");
                    btnAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agree(invite);
                        }
                    });
                    layout.addView(btnAgree);
                } else {
                    TextView tvState = new TextView(layout.getContext());
                    tvState.setText(invite.getReply() == 1 ? "已添加" : "已拒绝");
                    tvState.setTextColor(Color.GRAY);
                    layout.addView(tvState);
                }
                // The listeners are set again on every bind, so they capture the invite now at
                // this position and not one from an earlier bind.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FriendInviteActivity.this, UserDetailActivity.class);
                        intent.putExtra("userId", invite.getUserId());
                        startActivity(intent);
                    }
                });
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        delete(invite);
                        // Returning true consumes the long press, so the row's click does not fire
                        // as well.
                        return true;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return invites.size();
            }
        };
    }

    /**
     * On success, the local store records reply 1 for this user and the list reloads, so the row's
     * button turns into a state label. On failure, the message that came back is shown, or a fixed
     * text when none came.
     */
    private void agree(final QDFriendInvite invite) {
        getP().replyInvite(invite, new LoadingStatusCallback<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                QDFriendInviteHelper.setInviteReply(invite.getUserId(), 1);
                doRefresh();
            }

            @Override
            public void onFail(CharSequence msg, Throwable t) {
                super.onFail(msg, t);
                QDUtil.showToast(FriendInviteActivity.this, msg == null ? "操作失败" : msg.toString());
            }
        });
    }

    /**
     * Asks for confirmation first, and cancel does nothing. After a successful delete, the invite
     * is removed from the list through List.remove, which matches by equals, and the list is
     * redrawn.
     */
    private void delete(final QDFriendInvite invite) {
        new QDAlertView.Builder()
                .setContext(this)
                .setStyle(QDAlertView.Style.Alert)
                .setContent("删除这条好友申请？")
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            getP().deleteInvite(invite, new SimpleStatusCallback<Object>() {
                                @Override
                                public void onSuccess(@Nullable Object o) {
                                    invites.remove(invite);
                                    getAdapter().notifyDataSetChanged();
                                }
                            });
                        }
                    }
                })
                .build()
                .show();
    }
}
