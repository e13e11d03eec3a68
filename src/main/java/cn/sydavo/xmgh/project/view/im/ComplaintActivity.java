/*
 * Shows the complaint types for one target type as a list with one name per row. start puts the
 * target type into the intent. createPresenter reads it back to build a ComplaintPresenter, and
 * initData attaches the click listeners and starts the first refresh. onNotifyDataChange then
 * replaces the adapter's items with the list from the response.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.ComplaintTypeListResInfo;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.eldanix.base.databases.QDGroupNoticeHelper;

public class ComplaintActivity extends RvToolbarActivity<ComplaintPresenter, ComplaintTypeListResInfo> implements
        ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener {
    private String target_type;
    public final static String TARGET_TYPE_KEY = "TARGET_TYPE_KEY";

    public static void start(Context context, String target_type) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(TARGET_TYPE_KEY, target_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ComplaintPresenter createPresenter() {
        // getStringExtra returns null when the activity was started without this extra, and that
        // null is passed straight to the presenter.
        target_type = getIntent().getStringExtra(TARGET_TYPE_KEY);
        return new ComplaintPresenter(target_type);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This activity itself receives both taps and long presses on rows of the base class's
        // RecyclerView.
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(this)
                .setOnItemLongClickListener(this);

        doRefresh(); //开启刷新
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<ComplaintTypeListResInfo.DataBean.ListBean>(getContext(), R.layout.item_complaint_type_info) {
            @Override
            protected void convert(ViewHolder holder, ComplaintTypeListResInfo.DataBean.ListBean listBean, int position) {
                // Each row shows only the item's name.
                holder.delegate().setText(R.id.tv_item_name, listBean.getName());
            }
        };
    }

    /**
     * Expects data, getData() and getList() to be non-null; the adapter's items are replaced as a
     * whole on every load, whatever isFresh is.
     */
    @Override
    public void onNotifyDataChange(boolean isFresh, ComplaintTypeListResInfo data) {
        //设置为已读
        QDGroupNoticeHelper.setReaded();
        ((CommonRecyclerAdapter) getAdapter()).setData(data.getData().getList());
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {

    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, View view, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
