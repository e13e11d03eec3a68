/*
 * Searches the receipts of one notice by keyword inside the search screen. search() stores the
 * query and refreshes, and ReportSearchPresenter reads it back through getKeyword when building
 * the request. Results replace or extend the list in onNotifyDataChange. Nothing loads until the
 * first search, and tapping a row with a usable id opens its report.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportListResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReportSearchFragment extends RvLazyFragment<ReportSearchPresenter, List<ReportListResponse.RowsBean>> implements Searchable{
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Load-more is off; only refresh and retry are enabled.
        return super.getConfig().newBuilder()
                .setLoadMoreAble(false)
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .build();
    }
    public static ReportSearchFragment newInstance(String noticeId){
        ReportSearchFragment reportSearchFragment = new ReportSearchFragment();
        Bundle bnudle = new Bundle();
        // Uses the activity's key, the same one createPresenter reads and the list screen puts in
        // the search bundle.
        bnudle.putString(ReportListActivity.EXTRA_NOTICE_ID,noticeId);
        reportSearchFragment.setArguments(bnudle);
        return reportSearchFragment;
    }
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Reuses the layout of rows with a receipt but binds no attachments.
        return new CommonRecyclerAdapter<ReportListResponse.RowsBean>(context, R.layout.item_notice_report) {
            @Override
            protected void convert(ViewHolder holder, ReportListResponse.RowsBean bean, int position) {
                holder.delegate().setText(R.id.tv_name,bean.receiverName);
                SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                PictureHelper.loadPortrait(avatarView,bean.receiverName,"");
                holder.delegate().setText(R.id.tv_read_time, bean.readTime);
                holder.delegate().setText(R.id.tv_content, bean.content);
                holder.delegate().setText(R.id.tv_note, bean.note);
            }
        };
    }
    @Override
    protected ReportSearchPresenter createPresenter() {
        String noticeId = getArguments().getString(ReportListActivity.EXTRA_NOTICE_ID);
        return new ReportSearchPresenter(noticeId);
    }

    @Override
    public void onNotifyDataChange(boolean clear, List<ReportListResponse.RowsBean> data) {
        // clear replaces the results; otherwise they are appended without the insert notification
        // the list fragment uses.
        if (clear){
            ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).setData(data);
        } else {
            ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).appendData(data);
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Hides the empty view and skips an initial load, so the screen stays blank until search()
        // is called.
        getEasyRecyclerView().getEmptyView().hide();
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                // Reads the row from the adapter's data list; ids that are empty or the literal
                // "null" open nothing.
                ReportListResponse.RowsBean bean = ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).getDatas().get(position);
                if (!TextUtils.isEmpty(bean.id) && !bean.id.equals("null")){
                    ViewReportActivity.start(context,bean.id);
                }
            }
        });
    }

    @Override
    public void search(CharSequence query) {
        // The keyword must be set before doRefresh, because the presenter reads it when building
        // the request.
        this.keyword = query.toString();
        doRefresh();
    }

    /**
     * Written by search() and read by the presenter through getKeyword().
     */
    String keyword = "";

    public String getKeyword() {
        return keyword;
    }
    @Override
    public void onBind(SearchView searchView) {
    }
}
