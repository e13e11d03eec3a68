/*
 * Shows a paged list of notices in a lazily loaded RecyclerView fragment and lets the user pick
 * rows to mark as read in one request. The presenter fetches each page, and the result arrives in
 * onNotifyDataChange. That method replaces or appends rows in the inner adapter and stores the
 * adapter in a field that the click handler, getAllNoticeId and setReadModel read. Read mode is
 * switched from outside through setReadModel; it shows a checkbox on each row and the set-read
 * button. Pressing the button sends the scopeIds of the checked rows, and on success notifyList
 * resets the host toolbar, leaves read mode and reloads from page one.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeListResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends RvLazyFragment<NoticeFragmentPresenter, NoticeListResponse> {
    @BindView(R.id.rtv_set_read)
    RoundTextView rtvSetRead;
    /**
     * Public so callers can check the current mode; both item delegates read it only when a row is
     * bound.
     */
    public boolean readModel = false;
    /**
     * Null until the first page is delivered, yet the click handler, getAllNoticeId and
     * setReadModel dereference it, so they assume a load has already completed.
     */
    private NoticeListAdapter adapter;

    /**
     * The arguments hold the filter values that the presenter reads by key on every request, so
     * they must not be null.
     */
    public static NoticeFragment newInstance(Bundle args) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base configuration and turns on manual refresh, retry and load-more;
        // load-more stops once the presenter reports through setHasMore that no pages remain.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Clicks are taken on the R.id.ll_notice view inside each row. A withdrawn notice
        // (publishStatus "2") only shows a toast, and any other notice is marked read locally
        // before its detail screen opens.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_notice).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                NoticeListResponse.RowsBean info = adapter.getItem(position);
                if (TextUtils.equals("2", info.publishStatus)) {
                    ToastUtil.showToast("该通知已撤回");
                } else {
                    //2.标记为已读
                    info.readStatus = "1";
                    adapter.notifyItemChanged(position);
                    //1.跳转到详情界面
                    NoticeDetailActivity.start(context, info.noticeId);
                }
            }
        });
        // Loads page one as soon as the view is set up.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The fragment gets this instance back through getAdapter and a cast in onNotifyDataChange
        // and setAllSelected.
        return new NoticeListAdapter(getContext());
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, NoticeListResponse data) {
        // Fetched again on every delivery, which is the only place the adapter field is set.
        adapter = (NoticeListAdapter) getAdapter();
        //更新数据
        if (isRefresh) {
            adapter.setData(data.rows);
        } else {
            adapter.addData(data.rows);
        }
    }

    private void updateList(NoticeListResponse data) {
        // Treats the given response as a fresh first page, replacing all rows.
        onNotifyDataChange(true, data);
    }

    @Override
    public NoticeFragmentPresenter createPresenter() {
        // Hands the fragment arguments to the presenter, which turns them into request parameters.
        return new NoticeFragmentPresenter(getArguments());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice;
    }


    @OnClick(R.id.rtv_set_read)
    public void setAllRead() {
        // If no row is checked, getAllNoticeId returns an empty string and the presenter returns
        // without a request, so neither callback runs.
        getP().setAllRead(getAllNoticeId(), new SimpleStatusCallback() {
            @Override
            public void onSuccess(Object token) {
                notifyList();
            }

            @Override
            public void onFail(CharSequence message, Throwable ex) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Walks the adapter rows in list order and joins the scopeId of each checked row with commas
     * and no trailing comma. For example, checked rows with scopeIds 11 and 33 give "11,33", and
     * no checked rows give an empty string.
     */
    public String getAllNoticeId() {
        List<NoticeListResponse.RowsBean> list = adapter.data;
        StringBuilder sb = new StringBuilder();
        for (NoticeListResponse.RowsBean data : list) {
            if (data.isCheck) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(data.scopeId);
            }
        }
        return sb.toString();
    }

    /**
     * Casts the host context to NoticeActivity, so this fragment must be hosted by that activity.
     * Leaving read mode also clears every checkbox before the reload from page one.
     */
    public void notifyList() {
        ((NoticeActivity) context).resetToolBar();
        setReadModel(false);
        doRefresh();
    }

    public void setAllSelected(boolean selected) {
        // Looks the adapter up again instead of using the field, then sets the flag on every row
        // and redraws the whole list.
        NoticeListAdapter adapter = (NoticeListAdapter) getAdapter();
        adapter.setAllSelected(selected);
    }

    /**
     * The set-read button appears and disappears together with the row checkboxes. Leaving read
     * mode also unchecks all rows, so the next bulk action starts with nothing selected.
     */
    public void setReadModel(boolean readModel) {
        this.readModel = readModel;

        rtvSetRead.setVisibility(readModel ? View.VISIBLE : View.GONE);
        if (!readModel) {
            setAllSelected(false);
        }
        //刷新列表
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps its own row list instead of the base adapter's storage, and overrides getItem and
     * getItemCount to read from it. The two delegates split the rows by how many covers each row
     * has.
     */
    public class NoticeListAdapter extends MultiTypeRecyclerAdapter<NoticeListResponse.RowsBean> {
        /**
         * Public because getAllNoticeId reads it directly; setData puts the caller's list in place
         * rather than copying it.
         */
        public List<NoticeListResponse.RowsBean> data = new ArrayList<>();

        public NoticeListAdapter(Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<NoticeListResponse.RowsBean, ViewHolder>() {
                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.delegate_notice_text, parent, false);
                }

                @Override
                public boolean isForViewType(NoticeListResponse.RowsBean bean, int position) {
                    // Any row with other than exactly three covers uses this layout, for example
                    // 0, 1, 2 or 4, so coverList must be non-null.
                    return bean.coverList.size() != 3;
                }

                @Override
                public void convert(ViewHolder holder, NoticeListResponse.RowsBean data, int position) {
                    ImageView ivCheckbox = holder.getView(R.id.iv_checkbox);
                    ivCheckbox.setVisibility(readModel ? View.VISIBLE : View.GONE);
                    // The checkbox image follows isCheck, while the checkbox's visibility follows
                    // the fragment's readModel.
                    ivCheckbox.setImageResource(data.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                    ivCheckbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles the bound row's flag and redraws only that row; position is
                            // the value captured when the row was bound.
                            data.isCheck = !data.isCheck;
                            notifyItemChanged(position);
                        }
                    });

                    holder.delegate().setVisible(R.id.rtv_top,TextUtils.equals(data.sticky,"1"));
                    holder.delegate().setText(R.id.tv_publish_name,data.publishName);

                    TextView tvTitle = holder.getView(R.id.tv_title);
                    tvTitle.setText(data.title);
                    // Rows with readStatus "1" get gray titles, and every other row gets black.
                    tvTitle.setTextColor(ContextCompat.getColor(TextUtils.equals(data.readStatus,"1") ? context : context
                            , TextUtils.equals(data.readStatus,"1")?R.color.color_tx_gray :R.color.color_tx_black));

                    TextView tvType = holder.getView(R.id.tv_type);
                    tvType.setText(data.classifyName);

                    TextView tvTime = holder.getView(R.id.tv_time);
                    tvTime.setText(FormHelper.formatNoticePublishTime(data.publishTime));

                    holder.delegate().setVisible(R.id.tv_isRecall, TextUtils.equals("2", data.publishStatus));

                    LinearLayout tvSummary = holder.getView(R.id.ll_summary);
                    TextView tvSubTitle = holder.getView(R.id.tv_subtitle);
                    SimpleDraweeView sivSmall = holder.getView(R.id.img);
                    SimpleDraweeView bigImg = holder.getView(R.id.big_img);
                    // There are three layouts. With a cover and no summary, only the big image
                    // shows; with a cover and a summary, the small image and the summary show;
                    // with no cover, only the summary shows, and only when it is non-empty. Only
                    // the first cover is ever loaded here.
                    sivSmall.setVisibility(data.coverList.size() > 0 ? View.VISIBLE : View.GONE);
                    if (data.coverList.size() > 0) {
                        if (TextUtils.isEmpty(data.summary)) {
                            bigImg.setVisibility(View.VISIBLE);
                            sivSmall.setVisibility(View.GONE);
                            tvSummary.setVisibility(View.GONE);
                            PictureHelper.loadPic(bigImg,data.coverList.get(0).filesavingpath);
                        } else {
                            bigImg.setVisibility(View.GONE);
                            sivSmall.setVisibility(View.VISIBLE);
                            tvSummary.setVisibility(View.VISIBLE);
                            tvSubTitle.setText(data.summary);
                            PictureHelper.loadPic(sivSmall,data.coverList.get(0).filesavingpath);
                            holder.delegate().setText(R.id.tv_subtitle, data.summary);
                        }
                        PictureHelper.loadPic(sivSmall,data.coverList.get(0).filesavingpath);
                    } else {
                        bigImg.setVisibility(View.GONE);
                        tvSummary.setVisibility(TextUtils.isEmpty(data.summary) ? View.GONE : View.VISIBLE);
                        tvSubTitle.setText(data.summary);
                        sivSmall.setVisibility(View.GONE);
                    }

                }
            });

            addItemViewDelegate(new ItemViewDelegate<NoticeListResponse.RowsBean, ViewHolder>() {
                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.delegate_notice_3img, parent, false);
                }

                @Override
                public boolean isForViewType(NoticeListResponse.RowsBean bean, int position) {
                    // Exactly three covers, loaded into the three image slots in list order.
                    return bean.coverList.size() == 3;
                }

                @Override
                public void convert(ViewHolder holder, final NoticeListResponse.RowsBean data, int position) {
                    ImageView ivCheckbox = holder.getView(R.id.iv_checkbox);
                    ivCheckbox.setVisibility(readModel ? View.VISIBLE : View.GONE);
                    ivCheckbox.setImageResource(data.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                    ivCheckbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            data.isCheck = !data.isCheck;
                            notifyItemChanged(position);
                        }
                    });

                    holder.delegate().setVisible(R.id.tv_isRecall, TextUtils.equals("2", data.publishStatus));
                    holder.delegate().setVisible(R.id.rtv_top,TextUtils.equals(data.sticky,"1"));
                    holder.delegate().setText(R.id.tv_publish_name,data.publishName);
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    tvTitle.setText(data.title);

                    tvTitle.setTextColor(ContextCompat.getColor(TextUtils.equals(data.readStatus,"1") ? context : context
                            , TextUtils.equals(data.readStatus,"1")?R.color.color_tx_gray :R.color.color_tx_black));

                    TextView tvType = holder.getView(R.id.tv_type);
                    tvType.setText(data.classifyName);

                    TextView tvTime = holder.getView(R.id.tv_time);
                    tvTime.setText(FormHelper.formatNoticePublishTime(data.publishTime));

                    SimpleDraweeView sivImg1 = holder.getView(R.id.img1);
                    SimpleDraweeView sivImg2 = holder.getView(R.id.img2);
                    SimpleDraweeView sivImg3 = holder.getView(R.id.img3);
                    // Indexes 0 to 2 cannot overrun the list because isForViewType admits only
                    // lists of size three.
                    PictureHelper.loadPic(sivImg1,data.coverList.get(0).filesavingpath);
                    PictureHelper.loadPic(sivImg2,data.coverList.get(1).filesavingpath);
                    PictureHelper.loadPic(sivImg3,data.coverList.get(2).filesavingpath);
                }
            });
        }

        @Override
        public NoticeListResponse.RowsBean getItem(int position) {
            // Reads from the inner list, so positions match what getItemCount reports.
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<NoticeListResponse.RowsBean> data) {
            // A null or empty list leaves the current rows in place, but the list is still
            // redrawn.
            if (data != null && data.size() > 0) {
                this.data = data;
            }
            notifyDataSetChanged();
        }

        public void addData(List<NoticeListResponse.RowsBean> data) {
            // Taken before addAll, so the new rows are reported from the old end. For example, 20
            // rows plus a page of 10 inserts at positions 20 to 29; a null or empty page changes
            // no rows but is still redrawn.
            int position = this.data.size();
            if (data != null && data.size() > 0) {
                if (this.data == null) this.data = new ArrayList<>();
                this.data.addAll(data);
                this.notifyItemRangeInserted(position, data.size());
            }
            notifyDataSetChanged();
        }

        public void clear() {
            // Does not notify the adapter, so the views change only on the next redraw.
            data.clear();
        }

        public void setAllSelected(boolean check) {
            for (NoticeListResponse.RowsBean bean : data) {
                bean.isCheck = check;
            }
            notifyDataSetChanged();
        }
    }


}
