/*
 * Shows the locally stored group notifications in a list. initData triggers a refresh,
 * GroupNotifyPresenter reads every stored notice, and onNotifyDataChange marks them all read
 * before handing the list to the adapter.
 */
package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.eldanix.base.dao.QDGroupNotice;
import com.eldanix.base.databases.QDGroupNoticeHelper;
import com.qd.eldanix.util.QDDateUtil;

import java.util.List;

public class GroupNotifyActivity
        extends RvToolbarActivity<GroupNotifyPresenter, List<QDGroupNotice>> {

    @Override
    protected GroupNotifyPresenter createPresenter() {
        return new GroupNotifyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Every row gets the same group icon, the notice name and subject, and its time formatted
        // for conversation lists by QDDateUtil.
        return new CommonRecyclerAdapter<QDGroupNotice>(getContext(), R.layout.layout_im_group_notice_item) {
            @Override
            protected void convert(ViewHolder holder, QDGroupNotice item, int position) {
                holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_recent_group_icon);
                holder.delegate().setText(R.id.tv_item_name, item.getName());
                holder.delegate().setText(R.id.tv_item_subname, item.getSubject());
                holder.delegate().setText(R.id.tv_item_time, QDDateUtil.getConversationTime(item.getTime()));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDGroupNotice> data) {
        QDGroupNoticeHelper.setReaded();
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }
}
