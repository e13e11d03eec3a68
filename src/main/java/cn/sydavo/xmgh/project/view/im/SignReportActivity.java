/*
 * Lists stored messages for one appId, taken from the intent, as sign reports, and keeps the list
 * live. The presenter loads the full list, and onNotifyDataChange replaces the adapter data with
 * it. onReceive appends incoming messages whose ctype is 3 and whose cdata matches the appId. Both
 * paths then scroll to the last row. Registration as a message callback in initData is paired with
 * removeLast in onDestroy, and each pause marks that appId's messages read. Tapping a row opens
 * SignListActivity with index 0 when the sender is the current user, otherwise 1.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.recycler.SmoothScrollLayoutManager;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDDateUtil;

import java.util.List;

public class SignReportActivity extends RvToolbarActivity<SignReportPresenter, List<QDMessage>> implements QDMessageCallBack {

  /**
   * Set in createPresenter and reused by onReceive and onPause; getStringExtra yields null if the
   * extra is absent.
   */
  private String appId;

  @Override
  public void initData(Bundle savedInstanceState) {
    getRecyclerView().setLayoutManager(new SmoothScrollLayoutManager(getContext()));

    ItemClickSupport.addTo(getRecyclerView())
            .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
              @Override
              public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                QDMessage msg = ((CommonRecyclerAdapter<QDMessage>) getAdapter()).getItem(position);
                Intent intent = new Intent(getContext(), SignListActivity.class);
                if (msg.getSenderId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                  intent.putExtra("index", 0);
                } else {
                  intent.putExtra("index", 1);
                }
                startActivity(intent);
              }
            });

    // Starts the first load through the presenter's provider.
    doRefresh();

    QDMessageCallBackManager.getInstance().addCallBack(this);
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    return new CommonRecyclerAdapter<QDMessage>(getContext(), R.layout.layout_im_report_item) {

      @Override
      protected void convert(ViewHolder holder, QDMessage item, int position) {
        // Content must be a JSON object with create_time and area. Gson's get returns null for a
        // missing key, so the following getAs call would throw.
        JsonObject msg = QDGson.getGson().fromJson(item.getContent(), JsonObject.class);
        // create_time is multiplied by 1000 below for the millisecond formatter, e.g. 1700000000
        // becomes 1700000000000.
        long create_time = msg.get("create_time").getAsLong();
        String area = msg.get("area").getAsString();
        holder.delegate().setText(R.id.tv_report_name, item.getSenderName());
        holder.delegate().setText(R.id.tv_report_time, QDDateUtil.longToString(create_time * 1000, "yyyy年MM月dd日 HH:mm"));
        // The reverse conversion: createDate is divided by 1000 before getMsgTime, e.g.
        // 1700000000000 becomes 1700000000.
        holder.delegate().setText(R.id.tv_report_msg_time, QDDateUtil.getMsgTime((item.getCreateDate() / 1000)));
        holder.delegate().setText(R.id.tv_report_address, area);
      }
    };
  }

  @Override
  protected SignReportPresenter createPresenter() {
    // Kept on the activity as well as handed to the presenter, because filtering and marking
    // messages read happen here.
    appId = getIntent().getStringExtra("appId");
    return new SignReportPresenter(appId);
  }

  @Override
  public void onNotifyDataChange(boolean isRefresh, List<QDMessage> data) {
    ((CommonRecyclerAdapter<QDMessage>) getAdapter()).setData(data);

    scrollListViewToBottom();
  }

  public void scrollListViewToBottom() {
    // An empty list gives -1, so the method returns without scrolling.
    int position = ((CommonRecyclerAdapter<QDMessage>) getAdapter()).getItemCount() - 1;
    if (position < 0) {
      return;
    }
    // Jumps to the last row at once, then smooth-scrolls to the same captured index 300 ms later.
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
    // Runs on every pause, not only on exit, so messages seen before leaving the screen count as
    // read.
    QDMessageHelper.setMessageReadWithAppId(appId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    QDMessageCallBackManager.getInstance().removeLast();
  }

  @Override
  public void onReceive(final List<QDMessage> qdMessageList) {
    CommonRecyclerAdapter<QDMessage> adapter = (CommonRecyclerAdapter<QDMessage>) getAdapter();
    for (QDMessage qdMessage : qdMessageList) {
      // Drops every message on the shared callback except those with ctype 3 and cdata equal to
      // appId, ignoring case.
      if (qdMessage.getCtype() == 3 && qdMessage.getCdata().equalsIgnoreCase(appId)) {
        adapter.appendData(qdMessage);
      }
    }
    // Scrolls even when no message matched.
    scrollListViewToBottom();
  }

  /**
   * Group messages, deletions, revocations, read receipts and mutes are ignored by this screen.
   */
  @Override
  public void onReceiveGMsg(String gid, List<QDMessage> qdMessageList) {

  }

  @Override
  public void onDeleteMessage(String qdMessageId, String chatId) {

  }

  @Override
  public void onRevokeMessage(String qdMessageId, String chatId) {

  }

  @Override
  public void onMsgReaded(String chatId) {

  }

  @Override
  public void onUserMute(String chatId) {

  }
}
