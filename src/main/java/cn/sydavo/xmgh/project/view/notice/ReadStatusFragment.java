/*
 * Lists the receivers of a notice from its arguments. newInstance stores the list and a flag
 * saying whether it holds readers in a Bundle. initData reads both back and sets up the divider, a
 * linear layout and an adapter. Each row shows avatar, name, unit and department, and the latest
 * time only on the read list. No presenter is used; all data comes from the arguments.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReadStatusResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ReadStatusFragment extends XLazyFragment {

    /**
     * The key is "unReadList" for both the read and the unread list.
     */
    private static final String ARGS_LIST = "unReadList";
    private static final String ARGS_IS_READ = "isRead";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static ReadStatusFragment newInstance(ArrayList<ReadStatusResponse.ReadListBean> unReadList, boolean isRead) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_LIST, unReadList);
        args.putBoolean(ARGS_IS_READ, isRead);
        ReadStatusFragment fragment = new ReadStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<ReadStatusResponse.ReadListBean> unReadList = getArguments().getParcelableArrayList(ARGS_LIST);
        // Final so the adapter's convert can capture it.
        final boolean isRead = getArguments().getBoolean(ARGS_IS_READ);
        //decor
        DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable.
        decor.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line_vertical));
        recyclerView.addItemDecoration(decor);
        //layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //adapter
        CommonRecyclerAdapter<ReadStatusResponse.ReadListBean> adapter = new CommonRecyclerAdapter<ReadStatusResponse.ReadListBean>(getContext(), R.layout.adapter_read_status) {
            @Override
            protected void convert(ViewHolder holder, ReadStatusResponse.ReadListBean bean, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar),
                        bean.receiverName, "");
                holder.delegate().setText(R.id.tv_name, bean.receiverName);
                holder.delegate().setText(R.id.tv_unit, bean.receiverUnit);
                holder.delegate().setText(R.id.tv_department, bean.receiverDept);
                // Unread rows get empty text and a hidden time view.
                holder.delegate().setText(R.id.tv_time, isRead ? bean.latestTime : "");
                holder.delegate().setVisible(R.id.tv_time, isRead);
            }
        };
        //data
        adapter.setData(unReadList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public IPresent createPresenter() {
        // No presenter; the fragment loads nothing beyond its arguments.
        return null;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the recyclerView id bound above.
        return R.layout.recyclerview;
    }
}
