/*
 * Shows a paged list of notice records that is loaded through the presenter and can be searched,
 * refreshed and extended by loading more. The fragment's own `datas` list is the single store for
 * rows: `onNotifyDataChange` fills it, and the adapter reads every item and the item count from
 * it. Tapping a row opens a screen chosen by the row's `STATUS`. The "more" icon on a row opens
 * one shared popup whose actions pass the row's `ID` to the presenter or open another screen. The
 * success handlers at the end show a toast and refresh, so every change is reloaded from the first
 * page.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.PublicRecordResponse;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class NoticeRecordFragment extends RvLazyFragment<NoticeRecordPresenter, PublicRecordResponse> implements Searchable {
    public static final String EXTRA_STATUS = "status";

    /**
     * Backing list for the adapter, which keeps no list of its own. A refresh empties it and a
     * load-more appends to it, so after a refresh of 20 rows and one load-more of 20 rows it holds
     * 40.
     */
    private List<PublicRecordResponse.RowsBean> datas = new ArrayList<>();
    /**
     * Set through `onBind`. If it is set before `initData` runs, the first load is skipped and
     * waits for `search`.
     */
    SearchView searchView;

    /**
     * One popup is shared by all rows. `set(bean)` points it at the tapped row just before it is
     * shown, so each action works on that row's `ID`.
     */
    private NoticeRecordPop mPop;

    /**
     * The arguments are kept on the fragment and later handed to the presenter in
     * `createPresenter`.
     */
    public static NoticeRecordFragment newInstance(Bundle arguments) {
        NoticeRecordFragment fragment = new NoticeRecordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Starts from the base configuration and switches on load-more, pull-to-refresh and retry for
     * this list.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setLoadMoreAble(true)
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // `getRecyclerView()` is ready here, so the layout manager, divider and click support are
        // all attached before the first refresh fills the list.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        // The adapter's `getItem` reads from `datas`, so `position` indexes that
                        // list directly.
                        PublicRecordResponse.RowsBean bean = (PublicRecordResponse.RowsBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                        // A row whose `STATUS` equals "2" reopens the publish screen with the flag
                        // true and the row's `ID`. Any other status, including null, goes to the
                        // detail screen.
                        if (TextUtils.equals(bean.STATUS, "2")) {
                            NoticePublicActivity.start(context, true, bean.ID);
                        } else {
                            // Any `Throwable` from opening the detail screen is caught and
                            // printed, so the tap does not end the app.
                            try {
                                NoticeDetailActivity.startFromRecord(context, bean.ID);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Each popup action forwards the selected row's `ID` to the presenter or starts another
        // screen with it.
        mPop = new NoticeRecordPop(context) {

            @Override
            void onWithdrawClick(PublicRecordResponse.RowsBean bean) {
                getP().recallNotice(bean.ID);

            }

            @Override
            void onModifyClick(PublicRecordResponse.RowsBean bean) {
                NoticePublicActivity.start(context, true, bean.ID);
            }

            @Override
            void onEraseClick(PublicRecordResponse.RowsBean bean) {
                // Complete deletion asks for confirmation first. Only the confirm button sends
                // `compDeleteNotice`.
                new CustomDialog.Builder(context)
                        .setTitle("提示").setMessage("彻底删除后将从接收人的通知公告删除所选通知，您是否确认彻底删除？").setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getP().compDeleteNotice(bean.ID);
                            }
                        }).show();
            }

            @Override
            void onDeleteClick(PublicRecordResponse.RowsBean bean) {
                // Plain deletion asks for confirmation as well. Only the confirm button sends
                // `deleteRecord`.
                new CustomDialog.Builder(context)
                        .setTitle("提示").setMessage("您确定删除该条通知吗？").setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getP().deleteRecord(bean.ID);
                            }
                        }).show();

            }

            @Override
            void onStickClick(PublicRecordResponse.RowsBean bean) {
                // Works as a toggle. `STICKY` equal to "1" cancels sticking, and any other value,
                // null included, sets it.
                if (TextUtils.equals(bean.STICKY, "1")) {
                    getP().cancelSticky(bean.ID);
                } else {
                    getP().setSticky(bean.ID);
                }
            }

            @Override
            void onPublishClick(PublicRecordResponse.RowsBean bean) {
                getP().publishNotice(bean.ID);
            }

            @Override
            void onReadStatus(PublicRecordResponse.RowsBean bean) {
                ReadStatusActivity.start(context, bean.ID);
            }

            @Override
            void onCheckReport(PublicRecordResponse.RowsBean bean) {
               ReportListActivity.start(context,bean.ID);
            }
        };
        if (searchView == null) {
            doRefresh();
        }
    }

    @Override
    public void onNotifyDataChange(boolean refresh, PublicRecordResponse data) {
        // A refresh must clear first; otherwise the new first page would be appended after the old
        // rows.
        if (refresh) {
            datas.clear();
        }

        if (datas != null) {
            // Appends the rows of this page in the order they arrive.
            datas.addAll(data.rows);
        }
        // The whole list is redrawn, since rows may have been replaced as well as added.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // `getItem` and `getItemCount` are overridden below to read `datas`, so the rows shown
        // always match that list.
        return new CommonRecyclerAdapter<PublicRecordResponse.RowsBean>(context, R.layout.adapter_public_record) {
            @Override
            protected void convert(ViewHolder holder, PublicRecordResponse.RowsBean bean, int position) {
                holder.delegate().setText(R.id.tv_title, bean.TITLE);
                // Reparses the publish time from the first pattern and writes it in the second,
                // which uses slashes and drops the seconds.
                holder.delegate().setText(R.id.tv_time, FormHelper.formatConvert(bean.PUBLISH_TIME, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                holder.delegate().setText(R.id.tv_type, bean.CLASSIFY_NAME);
                holder.delegate().setText(R.id.tv_name, bean.PUBLISH_NAME);
                RoundTextView rtvStatus = (RoundTextView) holder.getView(R.id.rtv_status);
                rtvStatus.setText(bean.getStatusStr());
                // The same status color is used for the badge text and its outline.
                rtvStatus.setTextColor(context.getResources().getColor(bean.getStatusColor()));
                rtvStatus.getDelegate().setStrokeColor(context.getResources().getColor(bean.getStatusColor()));
                // The listener is set again on every bind, so a recycled row view opens the popup
                // for the bean it now shows and not an earlier one.
                holder.getView(R.id.iv_more_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("====更多点点点===");
                        View view = holder.getView(R.id.iv_more_record);
                        // The popup is anchored to the tapped icon.
                        mPop.set(bean).showPopupWindow(view);
                    }
                });
            }

            @Override
            public PublicRecordResponse.RowsBean getItem(int position) {
                return NoticeRecordFragment.this.datas.get(position);
            }

            @Override
            public int getItemCount() {
                return NoticeRecordFragment.this.datas.size();
            }
        };
    }

    @Override
    public NoticeRecordPresenter createPresenter() {
        // Hands the fragment's arguments to the presenter, which builds its queries from them.
        return new NoticeRecordPresenter(getArguments());
    }

    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * The keyword is stored on the presenter before the refresh, so the new load uses it.
     */
    @Override
    public void search(CharSequence text) {
        getP().setKeyWord(text.toString());
        doRefresh();
    }

    /**
     * Success handler for a plain delete: it confirms with a toast and reloads the list so the
     * removed row disappears. The handlers below follow the same pattern for their own actions.
     */
    protected void delete() {
        ToastUtil.showToast("删除成功");
        doRefresh();
    }

    protected void comDelete() {
        ToastUtil.showToast("彻底删除成功");
        doRefresh();
    }

    protected void setCancelSticky() {
        ToastUtil.showToast("取消置顶成功");
        doRefresh();
    }

    protected void setSetSticky() {
        ToastUtil.showToast("设置置顶成功");
        doRefresh();
    }

    protected void publishSuccess() {
        ToastUtil.showToast("发布成功");
        doRefresh();
    }

    public void recallSuccess() {
        ToastUtil.showToast("撤回成功");
        doRefresh();
    }
}
