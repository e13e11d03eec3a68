/*
 * Lists the user's collected messages in a vertical list and lets each row be opened, sent into a
 * chat, or deleted. The intent extras read in initData decide which of these a tap does. Loaded
 * pages reach onNotifyDataChange, which fills the shared collects list that the adapter reads.
 * Each bound row gets a content view from CollectContentLayout, picked by message type, plus a
 * sender-and-time line. A delete removes the row from collects only after the presenter's callback
 * reports success.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.model.QDCollectMessage;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.view.QDAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected messages. Opened from a chat with "forward", a tap sends the collect into that
 * chat (the built message goes back as "message"); otherwise a tap opens the collect and a long
 * press deletes it.
 */
public class CollectActivity extends RvToolbarActivity<CollectPresenter, List<QDCollectMessage>> {

    /**
     * Read once in initData; when true, a tap sends the collect into the chat instead of opening
     * its detail page.
     */
    private boolean isForward;
    /**
     * Target chat passed to createMessageFromCollectMsg when forwarding; it is only read in
     * forward mode.
     */
    private String chatId;
    /**
     * Backing list of the adapter: refreshes replace it, later pages append to it, and deletes
     * remove from it.
     */
    private final List<QDCollectMessage> collects = new ArrayList<>();

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("我的收藏");
        isForward = getIntent().getBooleanExtra("forward", false);
        chatId = getIntent().getStringExtra("chatId");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // The first load is started here, after the layout manager is set, so the results have a
        // list to show in.
        doRefresh();
    }

    /**
     * A refresh clears the old rows before adding, and any other call appends. A refresh with null
     * data therefore leaves the list empty.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<QDCollectMessage> data) {
        if (isRefresh) {
            collects.clear();
        }
        if (data != null) {
            collects.addAll(data);
        }
        // The whole list is redrawn because an append or a clear can change every position.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout layout = new LinearLayout(parent.getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                // The 12dp padding is converted to pixels for this screen's density.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                layout.setPadding(padding, padding, padding, padding);
                layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(layout) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final QDCollectMessage collect = collects.get(position);
                LinearLayout layout = (LinearLayout) holder.itemView;
                // Recycled holders still carry the views of the row they showed before, so they
                // are emptied before the content and info lines are added again.
                layout.removeAllViews();
                layout.addView(getContentView(collect));
                TextView tvInfo = new TextView(layout.getContext());
                // Info line: the sender's name, two spaces, then the creation time as formatted by
                // QDDateUtil.getMsgTime.
                tvInfo.setText(collect.getSenderName() + "  " + QDDateUtil.getMsgTime(collect.getCreateDate()));
                tvInfo.setTextColor(Color.GRAY);
                layout.addView(tvInfo);
                // Both listeners capture the collect of this bind, so a recycled row always acts
                // on the item it currently shows.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(collect);
                    }
                });
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteCollect(collect);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return collects.size();
            }
        };
    }

    /**
     * A null type becomes an empty string so the switch can't throw, and any unlisted type falls
     * back to the text view.
     */
    private View getContentView(QDCollectMessage collect) {
        String type = collect.getMsgType() == null ? "" : collect.getMsgType();
        switch (type) {
            case "image":
                return CollectContentLayout.createImageView(this, collect);
            case "file":
                return CollectContentLayout.createFileView(this, collect);
            case "location":
                return CollectContentLayout.createLocationView(this, collect);
            case "voice":
                return CollectContentLayout.createVoiceView(this, collect);
            case "shoot":
                return CollectContentLayout.createVideoView(this, collect);
            case "link":
                return CollectContentLayout.createLinkView(this, collect);
            default:
                return CollectContentLayout.createTextView(this, collect);
        }
    }

    /**
     * Outside forward mode a tap only opens the detail page, which reads the same "collectMsg"
     * extra.
     */
    private void onItemClick(final QDCollectMessage collect) {
        if (!isForward) {
            Intent intent = new Intent(this, CollectDetailActivity.class);
            intent.putExtra("collectMsg", collect);
            startActivity(intent);
            return;
        }
        new QDAlertView.Builder()
                .setContext(this)
                .setStyle(QDAlertView.Style.Alert)
                .setContent("发送给：" + getIntent().getCharSequenceExtra("titleName"))
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            // Only a confirmed tap builds the message, with an empty string as its
                            // second argument. It is handed back as "message" with RESULT_OK, and
                            // the caller does the sending. Cancel leaves this screen open.
                            QDMessage message = QDClient.getInstance().createMessageFromCollectMsg(collect, "", chatId);
                            Intent intent = new Intent();
                            intent.putExtra("message", message);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * A confirmed delete goes through the presenter. The row stays on screen until onSuccess runs,
     * so a failed delete leaves the list unchanged.
     */
    private void deleteCollect(final QDCollectMessage collect) {
        new QDAlertView.Builder()
                .setContext(this)
                .setStyle(QDAlertView.Style.Alert)
                .setContent("删除这条收藏？")
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        if (isOk) {
                            getP().deleteCollectMsg(collect, new SimpleStatusCallback<Object>() {
                                @Override
                                public void onSuccess(@Nullable Object o) {
                                    collects.remove(collect);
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
