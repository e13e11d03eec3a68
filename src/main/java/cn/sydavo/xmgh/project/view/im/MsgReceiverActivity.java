/*
 * Lets the user pick members from a group list and send them a reminder about a message. The
 * member list comes from the static memberList, which must be set before the screen starts, and
 * the message comes from the "message" intent extra. Selections are kept as member uids in
 * selectedIdList. Row taps and the select-all button edit that list, and the send button hands it
 * to MsgReceiverPresenter and closes the screen.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.activity_im_msg_receiver) public class MsgReceiverActivity
  extends StyleToolbarActivity<MsgReceiverPresenter> {

  /**
   * Used by initData, updateValue and sendMuserMsg; initData loops over it directly, so it must be
   * non-null when the activity opens.
   */
  public static List<QDGroupMember> memberList;

  @BindView(R.id.lv_list) ListView listView;

  private Adapter adapter;

  @BindView(R.id.tv_all) TextView tvAll;
  @BindView(R.id.tv_send) TextView tvSend;

  private List<String> selectedIdList; //已选的群成员
  private List<String> allIdList;//全部可选的群成员

  private QDMessage message;

  @OnClick({ R.id.tv_all, R.id.tv_send }) public void onClick(View v) {
    if (v.getId() == R.id.tv_all) {
      // The button text doubles as state: updateValue sets it to this select-all label only while
      // not every member is selected.
      if (tvAll.getText().toString().equalsIgnoreCase("全选")) {
        selectedIdList.clear();
        selectedIdList.addAll(allIdList);
        adapter.notifyDataSetChanged();
      } else {
        selectedIdList.clear();
        adapter.notifyDataSetChanged();
      }
      updateValue(selectedIdList.size());
    }
    if (v.getId() == R.id.tv_send) {
      if (selectedIdList != null && selectedIdList.size() != 0) {
        sendMuserMsg();
        // finish runs right after the request starts, not after it completes; the success toast
        // comes later from the callback.
        finish();
      } else {
        ToastUtil.showToast("请选择人员");
      }
    }
  }

  private void updateValue(int selectSize) {
    // Compares against memberList's size. With three members, selecting all three switches the
    // button to the cancel label, and any fewer switches it back.
    if (selectSize == memberList.size()) {
      tvAll.setText("取消全选");
    } else {
      tvAll.setText("全选");
    }
  }

  @Override protected MsgReceiverPresenter createPresenter() {
    return new MsgReceiverPresenter();
  }

  @Override public void initData(Bundle savedInstanceState) {
    selectedIdList = new ArrayList<>();
    allIdList = new ArrayList<>();
    message = getIntent().getParcelableExtra("message");
    adapter = new Adapter(getContext());
    listView.setAdapter(adapter);
    adapter.setData(memberList);
    // allIdList is filled from the same list the adapter shows, so select-all picks every member
    // on screen.
    for (QDGroupMember member : memberList) {
      allIdList.add(member.getUid());
    }
  }

  class Adapter extends CommonListAdapter<QDGroupMember> {

    public Adapter(Context context) {
      super(context, R.layout.layout_unreadstatus_item);
    }

    @Override protected void convert(final ViewHolder holder, final QDGroupMember member, int pos) {
      PictureHelper.loadImPortrait((SimpleDraweeView) (holder.getView(R.id.siv_item_icon)),
        member.getName(), member.getIcon());
      holder.delegate().setText(R.id.tv_item_name, member.getNickName());
      holder.delegate()
        .setImageResource(R.id.iv_item_check,
          selectedIdList.contains(member.getUid()) ? R.drawable.ic_round_selected
            : R.drawable.ic_round_unselected);
      // A tap toggles this member's uid, redraws only this row's check icon, then refreshes the
      // select-all label.
      holder.getItemView().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (selectedIdList == null) {
            selectedIdList = new ArrayList<>();
          }
          if (selectedIdList.contains(member.getUid())) {
            selectedIdList.remove(member.getUid());
            holder.delegate()
              .setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
          } else {
            selectedIdList.add(member.getUid());
            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
          }
          updateValue(selectedIdList.size());
        }
      });
    }
  }

  private void sendMuserMsg() {

    if (selectedIdList == null || selectedIdList.size() == 0) {
      return;
    }

    StringBuilder sb = new StringBuilder();
    // Walks memberList rather than selectedIdList, so entries follow list order and selected ids
    // not in the list are skipped. Example: selecting uid a named Ann and uid b named Bo gives
    // a;Ann|b;Bo| with a trailing separator that the presenter strips.
    for (QDGroupMember member : memberList) {
      if (selectedIdList.contains(member.getUid())) {
        sb.append(member.getUid());
        sb.append(";");
        sb.append(member.getName());
        sb.append("|");
      }
    }

    final String muserId = sb.toString();
    // Empty when none of the selected ids matches a member in the list.
    if (TextUtils.isEmpty(muserId)) {
      ToastUtil.showToast("请选择人员");
      return;
    }
    getP().sendMuserMsg(message, muserId, new LoadingStatusCallback(getContext()) {
      @Override public void onSuccess(@Nullable Object obj) {
        ToastUtil.showToast("发送成功");
      }
    });
  }
}
