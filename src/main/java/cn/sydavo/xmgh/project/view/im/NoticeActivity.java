/*
 * Lists stored notice messages for one account ID taken from the intent, and appends matching
 * notices as they arrive live. The presenter loads the stored messages, and `onNotifyDataChange`
 * replaces the adapter's list and scrolls to the end. The activity registers itself as a message
 * callback in `initData` and removes itself in `onDestroy`. While registered, `onReceive` keeps
 * only messages of type 3 whose `cdata` matches the account ID. Both paths go through the adapter,
 * which drops any message ID it already holds. Leaving the screen marks that account's messages as
 * read.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.recycler.SmoothScrollLayoutManager;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.notify.QDNFAppInfo;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.util.QDDateUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends RvToolbarActivity<NoticePresenter, List<QDMessage>> implements QDMessageCallBack {

    /**
     * Set in `createPresenter` from the "accId" extra. `onReceive` and `onPause` both use it.
     */
    private String accId;

    @Override
    public void initData(Bundle savedInstanceState) {
        getRecyclerView().setLayoutManager(new SmoothScrollLayoutManager(this));
        // Triggers the presenter's load, whose result comes back through `onNotifyDataChange`.
        doRefresh();

        //添加回调
        QDMessageCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    protected NoticePresenter createPresenter() {

        // The same ID scopes the database query in `NoticePresenter`.
        accId = getIntent().getStringExtra("accId");
        return new NoticePresenter(accId);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new Adapter(getContext());
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDMessage> data) {
        //刷新
        Adapter adapter = (Adapter) getAdapter();
        // Replaces the whole list, dropping repeated message IDs.
        adapter.setDataList(data);
        //滚到底部
        scrollListViewToBottom();

    }

    /**
     * 滚动列表到底部--适合消息列表等有新消息及时更新的功能
     */
    public void scrollListViewToBottom() {
        // Last index, for example 4 for five items. An empty list gives -1 and returns early.
        final int position = ((Adapter) getAdapter()).getItemCount() - 1;
        if (position < 0) {
            return;
        }

        // Jumps straight to the end first, then smooth-scrolls after 300 ms, so the final position
        // is reached after layout has caught up.
        getRecyclerView().scrollToPosition(position);
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getRecyclerView().smoothScrollToPosition(position);
            }
        }, 300);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so messages count as read even when the user only briefly leaves
        // the screen.
        QDMessageHelper.setMessageReadWithAppId(accId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so the manager no longer calls into a destroyed activity.
        QDMessageCallBackManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onReceive(List<QDMessage> value) {

        List<QDMessage> adds = new ArrayList<>();

        for (QDMessage qDMessage : value) {
            // Only type 3 messages whose `cdata` equals `accId` (ignoring case) belong to this
            // screen. Everything else in the batch is ignored.
            if (qDMessage.getCtype() == 3) {
                if (qDMessage.getCdata().equalsIgnoreCase(accId)) {
                    adds.add(qDMessage);
                }
            }
        }

        // Skips the adapter update and the scroll when nothing in the batch matched.
        if (adds.size() == 0)
            return;

        //添加
        Adapter adapter = (Adapter) getAdapter();
        adapter.addDataList(adds);
        //滚到底部
        scrollListViewToBottom();
    }

    @Override
    public void onDeleteMessage(String sid, String mid) {

    }

    @Override
    public void onMsgReaded(String messageId) {

    }

    @Override
    public void onReceiveGMsg(String gid, List<QDMessage> list) {

    }

    @Override
    public void onRevokeMessage(String sid, String mid) {

    }

    @Override
    public void onUserMute(String message) {

    }

    class Adapter extends CommonRecyclerAdapter<QDMessage> {

        /**
         * `dataList` and `idList` are kept in step: each kept message's ID sits at the same index
         * in `idList`.
         */
        private List<QDMessage> dataList = new ArrayList<>();
        private List<String> idList = new ArrayList<>();

        public Adapter(Context context) {
            super(context, R.layout.layout_im_notice_item);
        }

        @Override
        protected void convert(ViewHolder holder, QDMessage qdMessage, int position) {
            // The created date is divided by 1000, then the server offset is subtracted. For
            // example, 123456000 / 1000 = 123456, and with an offset of 6 the result is 123450.
            long serverTimeOffset = QDClient.getInstance().getLoginInfo().getSTimeOffset();
            long realTime = qdMessage.getCreateDate() / 1000 - serverTimeOffset;

            holder.delegate().setVisibility(R.id.tv_time, View.VISIBLE);
            holder.delegate().setText(R.id.tv_time, QDDateUtil.getMsgTime(realTime));

            // Any other avatar value clears icon and title and shows the sender views.
            if (qdMessage.getAvatar().equalsIgnoreCase("icon_notice_dayamount")) {
                holder.delegate().setImageResource(R.id.iv_icon, R.drawable.ic_early_warning);
                holder.delegate().setVisibility(R.id.tv_sender_tag, View.GONE);
                holder.delegate().setVisibility(R.id.tv_sender, View.GONE);
                holder.delegate().setText(R.id.tv_title, R.string.str_early_warning);
            } else if (qdMessage.getAvatar().equalsIgnoreCase("icon_notice_seword")) {
                holder.delegate().setImageResource(R.id.iv_icon, R.drawable.ic_bad_word);
                holder.delegate().setVisibility(R.id.tv_sender_tag, View.VISIBLE);
                holder.delegate().setVisibility(R.id.tv_sender, View.VISIBLE);
                holder.delegate().setText(R.id.tv_title, R.string.str_bad_word_warning);
            } else {
                holder.delegate().setImageResource(R.id.iv_icon, 0);
                holder.delegate().setVisibility(R.id.tv_sender_tag, View.VISIBLE);
                holder.delegate().setVisibility(R.id.tv_sender, View.VISIBLE);
                holder.delegate().setText(R.id.tv_title, "");
            }

            // The message content is parsed as `QDNFAppInfo` JSON, which supplies the sender, send
            // time and description for every row type.
            QDNFAppInfo qdnfAppInfo = QDGson.getGson().fromJson(qdMessage.getContent(), QDNFAppInfo.class);

            holder.delegate().setText(R.id.tv_sender, qdnfAppInfo.getSendName());
            // Send time is multiplied by a long 1000, so the product stays in long arithmetic,
            // before formatting.
            holder.delegate().setText(R.id.tv_sender_time, QDDateUtil.longToString(qdnfAppInfo.getSendTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));

            holder.delegate().setText(R.id.tv_content, qdnfAppInfo.getDesc());
        }

        /**
         * Clears both lists, then keeps only the first message for each ID. For example, IDs [a,
         * b, a] give [a, b].
         */
        public void setDataList(List<QDMessage> dataList) {
            this.dataList.clear();
            this.idList.clear();

            for (QDMessage qDMessage : dataList) {
                if (!idList.contains(qDMessage.getMsgId())) {
                    idList.add(qDMessage.getMsgId());
                    this.dataList.add(qDMessage);
                }
            }
            setData(this.dataList);
        }

        /**
         * Appends only IDs not already present, so a live message that was also loaded from the
         * database appears once.
         */
        public void addDataList(List<QDMessage> dataList) {
            for (QDMessage qDMessage : dataList) {
                if (!idList.contains(qDMessage.getMsgId())) {
                    idList.add(qDMessage.getMsgId());
                    this.dataList.add(qDMessage);
                }
            }
            // Passes the same list instance back to the base adapter after each change.
            setData(this.dataList);
        }
    }
}
