/*
 * Lists notice records for the search screen with paging and retry, and lets the user act on one
 * row through a single shared NoticeRecordPop. Each row's more icon loads that row into the popup
 * and shows it beside the icon. The popup's hooks, defined in initData, route to
 * NoticeRecordSearchPresenter or open other screens. search stores the typed term and refreshes.
 * The success methods at the end toast and refresh the same way.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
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

import java.util.List;

public class NoticeRecordSearchFragment extends RvLazyFragment<NoticeRecordSearchPresenter, List<PublicRecordResponse.RowsBean>> implements Searchable {


    private CommonRecyclerAdapter adapter;
    private NoticeRecordPop mPop;

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base configuration and only switches on load-more and retry.
        return super.getConfig().newBuilder().setLoadMoreAble(true).setRetryAble(true).build();
    }

    public static NoticeRecordSearchFragment newInstance() {
        return new NoticeRecordSearchFragment();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {

        // Binds each row's title, display time, class name and a status badge whose text, text
        // color and stroke color all come from the row.
        adapter = new CommonRecyclerAdapter<PublicRecordResponse.RowsBean>(context, R.layout.adapter_public_record) {

            @Override
            protected void convert(final ViewHolder holder, final PublicRecordResponse.RowsBean data, int position) {
                holder.delegate()
                        .setText(R.id.tv_title, data.TITLE);
                // The publish time is parsed with the first pattern and rewritten in the second,
                // which drops the seconds and uses slashes.
                holder.delegate()
                        .setText(R.id.tv_time, FormHelper.formatConvert(data.PUBLISH_TIME, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                holder.delegate()
                        .setText(R.id.tv_type, data.CLASSIFY_NAME);
                RoundTextView rtv_status = (RoundTextView) holder.getView(R.id.rtv_status);
                rtv_status.setText(data.getStatusStr());
                rtv_status.setTextColor(NoticeRecordSearchFragment.this.context.getResources().getColor(data.getStatusColor()));
                rtv_status.getDelegate().setStrokeColor(NoticeRecordSearchFragment.this.context.getResources().getColor(data.getStatusColor()));
                // The listener is set again on every bind, so it captures the row now in this
                // holder. mPop is assigned in initData, so a tap relies on initData having run
                // first.
                holder.getView(R.id.iv_more_record)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View view = holder.getView(R.id.iv_more_record);
                                mPop.set(data)
                                        .showPopupWindow(view);
                            }
                        });
            }
        };
        return adapter;
    }

    @Override
    public void onNotifyDataChange(boolean pullToRefresh, List<PublicRecordResponse.RowsBean> data) {
        // Refresh replaces the adapter contents; load-more appends and notifies only the inserted
        // range.
        if (pullToRefresh) {
            adapter.setData(data);
        } else {
            adapter.appendDataNotifyInsert(data);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty view is hidden before any search, so an untouched screen shows no placeholder.
        getEasyRecyclerView().getEmptyView().hide();
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        // Tapping a row opens the detail screen for that record's ID. The more
                        // icon handles actions on its own.
                        final PublicRecordResponse.RowsBean bean = (PublicRecordResponse.RowsBean) adapter.getItem(position);
                        NoticeDetailActivity.startFromRecord(context, bean.ID);
                    }
                });
        // One popup serves every row. set swaps in the tapped record before each show, and the
        // hooks here receive that record.
        mPop = new NoticeRecordPop(context) {
            @Override
            void onModifyClick(PublicRecordResponse.RowsBean bean) {
                // STATUS "1" goes to recall. Any other value opens NoticePublicActivity for the
                // record id.
                if (bean.STATUS.equals("1")) {
                    getP().recallNotice(String.valueOf(bean.ID));
                } else {
                    NoticePublicActivity.start(context, true, String.valueOf(bean.ID));
                }
            }

            @Override
            void onWithdrawClick(PublicRecordResponse.RowsBean bean) {
                getP().recallNotice(bean.ID);
            }

            @Override
            void onEraseClick(PublicRecordResponse.RowsBean bean) {
                // Complete deletion waits for the confirm button. The cancel button has no
                // listener and just closes the dialog.
                new CustomDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("彻底删除后将从接收人的通知公告删除所选通知，您是否确认彻底删除？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getP().compDeleteNotice(bean.ID);
                            }
                        })
                        .show();
            }

            @Override
            void onDeleteClick(PublicRecordResponse.RowsBean bean) {
                // Status "0" uses the plain delete request. Every other status uses complete
                // deletion.
                if (bean.STATUS.equals("0")) {
                    getP().deleteRecord(String.valueOf(bean.ID));
                } else {
                    getP().compDeleteNotice(String.valueOf(bean.ID));
                }
            }

            @Override
            void onPublishClick(PublicRecordResponse.RowsBean bean) {
                // With STATUS "1" this toggles sticky state by STICKY; otherwise it publishes.
                // STICKY is compared with String.equals here, so unlike onStickClick it must be
                // non-null on that path.
                if (bean.STATUS.equals("1")) {
                    if (bean.STICKY.equals("1")) {
                        getP().cancelSticky(String.valueOf(bean.ID));
                    } else {
                        getP().setSticky(String.valueOf(bean.ID));
                    }
                } else {
                    getP().publishNotice(String.valueOf(bean.ID));
                }
            }

            @Override
            void onStickClick(PublicRecordResponse.RowsBean bean) {
                // Null or any value other than "1" counts as not sticky, so the record gets set
                // sticky.
                if (TextUtils.equals(bean.STICKY, "1")) {
                    getP().cancelSticky(bean.ID);
                } else {
                    getP().setSticky(bean.ID);
                }
            }

            @Override
            void onReadStatus(PublicRecordResponse.RowsBean bean) {
                ReadStatusActivity.start(context, String.valueOf(bean.ID));
            }

            @Override
            void onCheckReport(PublicRecordResponse.RowsBean bean) {
                ReportListActivity.start(context, String.valueOf(bean.ID));

            }
        };
    }

    @Override
    public void onBind(SearchView searchView) {

    }


    /**
     * Last search term. It stays empty until search is first called.
     */
    String keyword = "";

    public String getKeyword() {
        return keyword;
    }


    @Override
    public void search(CharSequence key) {
        // key must be non-null. The term is stored before doRefresh, so it is already in place for
        // that reload.
        keyword = key.toString();
        doRefresh(); //开始搜索
    }

    @Override
    public NoticeRecordSearchPresenter createPresenter() {
        // Presenter for this list, separate from NoticeRecordPresenter, which is typed to
        // NoticeRecordFragment.
        return new NoticeRecordSearchPresenter();
    }

    /**
     * Success callbacks show a toast and reload the list from the first page.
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

    /**
     * Public, unlike the other success methods, but it works the same way: toast, then refresh.
     */
    public void recallSuccess() {
        ToastUtil.showToast("撤回成功");
        doRefresh();
    }

}
