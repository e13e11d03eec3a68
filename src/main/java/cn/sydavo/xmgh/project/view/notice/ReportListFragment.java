/*
 * One page of a notice's receipt list, filtered by a status stored in its arguments. newInstance
 * writes the status and notice id, createPresenter and getType read them back, and initData
 * triggers the first load. Results reach the list through onNotifyDataChange, which replaces it on
 * refresh and appends on load-more. The status selects a compact row for recipients without a
 * receipt, or a full report row with attachments and click-through for those with one.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportListResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReportListFragment extends RvLazyFragment<ReportListPresenter, List<ReportListResponse.RowsBean>> {
    public static final String EXTRA_STATUS = "status";

    /**
     * Key under which the notice id is stored; newInstance and createPresenter both go through
     * this constant.
     */
    public static final String EXTRA_NOTICE_ID = "type";

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Enables pull-to-refresh, retry after failure and load-more, which the paged presenter
        // supports.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    public static ReportListFragment newInstance(int status,String noticeId){
        ReportListFragment reportListFragment = new ReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS,status);
        bundle.putString(EXTRA_NOTICE_ID,noticeId);
        reportListFragment.setArguments(bundle);
        return reportListFragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Rows for recipients without a receipt show only avatar, name, unit and department.
        if(getType() == ReportListActivity.TYPE_NOT_READ) {
            return new CommonRecyclerAdapter<ReportListResponse.RowsBean>(context, R.layout.adapter_read_status) {
                @Override
                protected void convert(ViewHolder holder, ReportListResponse.RowsBean bean, int position) {
                    SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                    PictureHelper.loadPortrait(avatarView,bean.receiverName,"");
                    holder.delegate().setText(R.id.tv_name,bean.receiverName);
                    holder.delegate().setText(R.id.tv_unit,bean.receiverUnit);
                    holder.delegate().setText(R.id.tv_department,bean.receiverDept);
                }
            };
        }else {
            return new CommonRecyclerAdapter<ReportListResponse.RowsBean>(context, R.layout.item_notice_report) {
                @Override
                protected void convert(ViewHolder holder, ReportListResponse.RowsBean bean, int position) {
                    holder.delegate().setText(R.id.tv_name,bean.receiverName);
                    SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                    PictureHelper.loadPortrait(avatarView,bean.receiverName,"");
                    holder.delegate().setText(R.id.tv_read_time, bean.readTime);
                    holder.delegate().setText(R.id.tv_content, bean.content);
                    holder.delegate().setText(R.id.tv_note, bean.note);

                    LinearLayout ll_attach = (LinearLayout) holder.getView(R.id.ll_attach);
                    // Rows are recycled, so the GONE branch is needed to hide attachments left
                    // over from a previously bound row; null and empty lists both take it.
                    if (bean.attachs != null && bean.attachs.size() > 0) {
                        ll_attach.setVisibility(View.VISIBLE);
                        setRvAttach((RecyclerView) holder.getView(R.id.rv_attach), bean.attachs);
                    }else{
                        ll_attach.setVisibility(View.GONE);
                    }
                }

                private void setRvAttach(RecyclerView recyclerView, List<ReportListResponse.RowsBean.AttachsBean> attachs){
                    // Scrolling is disabled in both directions so the nested list never scrolls on
                    // its own inside the outer list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ReportListFragment.this.getContext()){
                        public boolean canScrollHorizontally() { return false; }
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // A new layout manager and adapter are attached every time the row is bound.
                    recyclerView.setAdapter(new CommonRecyclerAdapter<ReportListResponse.RowsBean.AttachsBean>(ReportListFragment.this.getContext(), R.layout.layout_notice_reply_list_attr_item) {
                        @Override
                        protected void convert(ViewHolder holder, ReportListResponse.RowsBean.AttachsBean bean, int position) {
                            // The third visible slot shows "..." instead of a name. With 5
                            // attachments the rows are name 1, name 2, "...", and with exactly 3
                            // the third name is also replaced.
                            holder.delegate().setText(R.id.tv_title, position != 2 ? bean.name : "...");
                        }

                        @Override
                        public int getItemCount() {
                            // Caps the nested list at 3 rows: 1 attachment gives 1 row, 5
                            // attachments give 3.
                            return Math.min(attachs.size(), 3);
                        }

                        @Override
                        public ReportListResponse.RowsBean.AttachsBean getItem(int position) {
                            // Reads from attachs, the list passed to setRvAttach.
                            return attachs.get(position);
                        }
                    });
                }
            };
        }
    }

    public int getType(){
        // Returns TYPE_READ or TYPE_NOT_READ as set by newInstance; both createAdapter and the
        // click handler branch on it.
        return getArguments().getInt(EXTRA_STATUS);
    }

    @Override
    protected ReportListPresenter createPresenter() {
        int status = getArguments().getInt(EXTRA_STATUS);
        String noticeId = getArguments().getString(EXTRA_NOTICE_ID);
        return new ReportListPresenter(noticeId,status);
    }

    @Override
    public void onNotifyDataChange(boolean clear, List<ReportListResponse.RowsBean> data) {
        // clear is true for a refresh, so the list is replaced; otherwise the new page is appended
        // with an insert notification.
        if (clear){
            ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).setData(data);
        } else {
            ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).appendDataNotifyInsert(data);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                // Only rows with a receipt open a detail screen; rows without one ignore clicks.
                if (getType() == ReportListActivity.TYPE_NOT_READ) return;
                ReportListResponse.RowsBean bean = ((CommonRecyclerAdapter<ReportListResponse.RowsBean>)getAdapter()).getItem(position);
                // Skips ids that are empty or the literal text "null".
                if (!TextUtils.isEmpty(bean.id) && !bean.id.equals("null")){
                    ViewReportActivity.start(context,bean.id);
                }
            }
        });
        // Starts the first load as soon as the listener is set.
        doRefresh();
    }
}
