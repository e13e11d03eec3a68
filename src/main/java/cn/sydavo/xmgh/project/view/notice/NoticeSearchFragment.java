/*
 * Shows notice search results as a paged list. search stores the keyword and triggers a refresh;
 * the presenter reads it through getKeyword to query by title, and onNotifyDataChange either
 * replaces or appends rows in the adapter. The adapter picks one of two item layouts per row by
 * its cover count and highlights the keyword in the text. Tapping a row opens the notice detail
 * screen, and tapping its checkbox toggles its selection.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeListResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NoticeSearchFragment extends RvLazyFragment<NoticeSearchPresenter, List<NoticeListResponse.RowsBean>> implements Searchable {

    private NoticeListAdapter adapter;
    private List<NoticeListResponse.RowsBean> mList = new ArrayList<>();


    /**
     * Turns on load-more paging and retry on top of the base configuration.
     */
    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setLoadMoreAble(true)
                .setRetryAble(true).build();
    }


    public static NoticeSearchFragment newInstance(String param1) {
        return new NoticeSearchFragment();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Kept in a field because onNotifyDataChange and the click listener use the adapter
        // directly.
        return adapter = new NoticeListAdapter(context);
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<NoticeListResponse.RowsBean> data) {
        // A refresh clears the old rows first, while a load-more page is appended after them. For
        // example, two pages of 10 give 20 rows, and a new search starts again from the first
        // page's rows alone.
        if (isRefresh) {
            adapter.clear();
        }
        adapter.addData(data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getEasyRecyclerView().getEmptyView().hide();
        // Clicks come from the view with id ll_notice inside each item, and the position maps to a
        // row through the adapter.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_notice)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        NoticeListResponse.RowsBean rowsBean = adapter.getItem(position);
                        NoticeDetailActivity.start(context, rowsBean.noticeId);
                    }
                });
    }

    /**
     * Starts empty, so a load before any search queries with an empty title; search replaces it.
     */
    String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    @Override
    public NoticeSearchPresenter createPresenter() {
        return new NoticeSearchPresenter();
    }


    @Override
    public void search(CharSequence keyword) {
        // toString takes a snapshot, so later edits to the passed text don't change the query
        // until search is called again.
        this.keyword = keyword.toString();
        doRefresh();
    }

    @Override
    public void onBind(SearchView searchView) {

    }


    /**
     * Keeps its own data list, which getItem and getItemCount read; rows change only through
     * addData, setData and clear.
     */
    private class NoticeListAdapter extends MultiTypeRecyclerAdapter<NoticeListResponse.RowsBean> {

        public List<NoticeListResponse.RowsBean> data = new ArrayList();

        public NoticeListAdapter(Context context) {
            super(context);
            // Text layout for any row whose cover count is not exactly three, so rows with 0, 1, 2
            // or 4 covers all land here.
            addItemViewDelegate(new ItemViewDelegate<NoticeListResponse.RowsBean, ViewHolder>() {
                @Override
                public View getItemViewLayout(Context context, ViewGroup viewGroup) {
                    return LayoutInflater.from(context).inflate(R.layout.delegate_notice_text, viewGroup, false);
                }

                @Override
                public boolean isForViewType(NoticeListResponse.RowsBean rowsBean, int i) {
                    // Both delegates test the same count with opposite results, so each row
                    // matches exactly one; a null coverList throws here.
                    return rowsBean.coverList.size() != 3;
                }

                @Override
                public void convert(ViewHolder viewHolder, final NoticeListResponse.RowsBean rowsBean, final int position) {
                    ImageView imageView = viewHolder.getView(R.id.iv_checkbox);
                    imageView.setVisibility(rowsBean.isShowSelected ? View.VISIBLE : View.GONE);
                    // The box appears checked when the notice is read ("1") or selected, so a read
                    // row shows as checked even when isCheck is false.
                    imageView.setImageResource(TextUtils.equals(rowsBean.readStatus, "1") || rowsBean.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles selection on the row object itself and redraws only this
                            // position, which was captured when the row was bound.
                            rowsBean.isCheck = !rowsBean.isCheck;
                            notifyItemChanged(position);
                        }
                    });
                    // The summary, like the title below, gets the current keyword highlighted, and
                    // the keyword is read at bind time.
                    viewHolder.delegate().setText(R.id.tv_subtitle, SpannableUtil.highLightContent(rowsBean.summary, getKeyword()));
                    // sticky "1" shows the top badge, and publishStatus "2" shows the recall
                    // label.
                    viewHolder.delegate().setVisible(R.id.rtv_top, TextUtils.equals("1", rowsBean.sticky));
                    viewHolder.delegate().setVisible(R.id.tv_isRecall, TextUtils.equals("2", rowsBean.publishStatus));
                    TextView tvTitle = viewHolder.getView(R.id.tv_title);
                    tvTitle.setTextColor(ContextCompat.getColor(context, TextUtils.equals(rowsBean.readStatus, "1") ? R.color.color_tx_gray : R.color.color_tx_black));
                    tvTitle.setText(SpannableUtil.highLightContent(rowsBean.title, getKeyword()));
                    ((TextView) viewHolder.getView(R.id.tv_type)).setText(rowsBean.classifyName);
                    ((TextView) viewHolder.getView(R.id.tv_time)).setText(FormHelper.formatNoticePublishTime(rowsBean.publishTime));
                    SimpleDraweeView img = viewHolder.getView(R.id.img);
                    // When covers exist, only the first is shown; with two covers, only
                    // coverList.get(0) is loaded.
                    img.setVisibility(rowsBean.coverList.size() > 0 ? View.VISIBLE : View.GONE);
                    if (rowsBean.coverList.size() > 0) {
                        PictureHelper.loadPic(img, rowsBean.coverList.get(0).filesavingpath);
                    }
                }
            });

            // Three-image layout for rows with exactly three covers, which keeps get(0) to get(2)
            // below in range.
            addItemViewDelegate(new ItemViewDelegate<NoticeListResponse.RowsBean, ViewHolder>() {
                @Override
                public View getItemViewLayout(Context context, ViewGroup viewGroup) {
                    return LayoutInflater.from(context).inflate(R.layout.delegate_notice_3img, viewGroup, false);
                }

                @Override
                public boolean isForViewType(NoticeListResponse.RowsBean rowsBean, int i) {
                    return rowsBean.coverList.size() == 3;
                }

                @Override
                public void convert(ViewHolder viewHolder, final NoticeListResponse.RowsBean noticeListBean, final int position) {
                    ImageView imageView = viewHolder.getView(R.id.iv_checkbox);
                    imageView.setVisibility(noticeListBean.isShowSelected ? View.VISIBLE : View.GONE);
                    imageView.setImageResource(TextUtils.equals(noticeListBean.readStatus, "1") || noticeListBean.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeListBean.isCheck = !noticeListBean.isCheck;
                            notifyItemChanged(position);
                        }
                    });

                    // This layout has no summary or recall label; the rest of the binding matches
                    // the text layout.
                    viewHolder.delegate().setVisible(R.id.rtv_top, TextUtils.equals("1", noticeListBean.sticky));
                    TextView tvTitle = viewHolder.getView(R.id.tv_title);
                    tvTitle.setTextColor(ContextCompat.getColor(context, TextUtils.equals(noticeListBean.readStatus, "1") ? R.color.color_tx_gray : R.color.color_tx_black));
                    tvTitle.setText(SpannableUtil.highLightContent(noticeListBean.title, getKeyword()));
                    ((TextView) viewHolder.getView(R.id.tv_type)).setText(noticeListBean.classifyName);
                    ((TextView) viewHolder.getView(R.id.tv_time)).setText(FormHelper.formatNoticePublishTime(noticeListBean.publishTime));
                    SimpleDraweeView imgView1 = viewHolder.getView(R.id.img1);
                    SimpleDraweeView imgView2 = viewHolder.getView(R.id.img2);
                    SimpleDraweeView imgView3 = viewHolder.getView(R.id.img3);
                    PictureHelper.loadPic(imgView1, noticeListBean.coverList.get(0).filesavingpath);
                    PictureHelper.loadPic(imgView2, noticeListBean.coverList.get(1).filesavingpath);
                    PictureHelper.loadPic(imgView3, noticeListBean.coverList.get(2).filesavingpath);
                }
            });

        }

        @Override
        public NoticeListResponse.RowsBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * A null or empty list keeps the current rows but still redraws.
         */
        public void setData(List<NoticeListResponse.RowsBean> data) {
            if (data != null && data.size() > 0) {
                this.data = data;
            }
            notifyDataSetChanged();
        }

        /**
         * Appends a page and reports the inserted range from the old size; with 10 existing rows
         * and 5 new ones, rows 10 to 14 are inserted. A full redraw follows even when nothing was
         * added.
         */
        public void addData(List<NoticeListResponse.RowsBean> data) {
            int start = this.data.size();
            if (data != null && data.size() > 0) {
                if (this.data == null) {
                    this.data = new ArrayList<>();
                }
                this.data.addAll(data);
                notifyItemRangeInserted(start, data.size());
            }
            notifyDataSetChanged();
        }

        /**
         * Does not notify; onNotifyDataChange follows it with addData, which redraws.
         */
        public void clear() {
            data.clear();
        }

        /**
         * showSelected and hideSelected turn the checkbox on or off for every row and redraw the
         * whole list.
         */
        public void showSelected() {
            for (NoticeListResponse.RowsBean rowsBean : data) {
                rowsBean.isShowSelected = true;
            }
            notifyDataSetChanged();
        }

        public void hideSelected() {
            for (NoticeListResponse.RowsBean rowsBean : data) {
                rowsBean.isShowSelected = false;
            }
            notifyDataSetChanged();
        }

        /**
         * Marks every row selected without changing whether the checkboxes are visible.
         */
        public void setAllSelected() {
            for (NoticeListResponse.RowsBean rowsBean : data) {
                rowsBean.isCheck = true;
            }
            notifyDataSetChanged();
        }
    }

}
