/*
 * Shows the user's favorited notices in a paged, swipeable list. Each row can be opened,
 * unfavorited on its own, or selected in edit mode for a batch unfavorite. Data comes from
 * NoticeFavoritePresenter; onNotifyDataChange replaces the adapter's rows on refresh and appends
 * them on load-more. Edit mode and selection are read through isEditMode, isSelected and
 * setSelected, and the onNotify callbacks rebind rows when either changes. When a SearchView is
 * bound through onBind before initData, the first load waits for search, which stores the keyword
 * on the presenter and refreshes; titles are highlighted with that keyword.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.NoticeFavoriteBean;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.adapter.SwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;

import java.util.Collections;
import java.util.List;

public class NoticeFavoriteFragment extends FavoriteFragment<NoticeFavoritePresenter, NoticeFavoriteBean> implements Searchable{
    /**
     * Set only by onBind. When it is non-null, initData skips the initial load.
     */
    private SearchView searchView;

    public NoticeFavoriteFragment() {
    }

    public static NoticeFavoriteFragment newInstance() {
        Bundle args = new Bundle();

        NoticeFavoriteFragment fragment = new NoticeFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Built from the base configuration so other settings carry over. Manual refresh is turned
        // off, while retry and paged load-more stay on.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Opens the notice by its noticeId, which is separate from the id sent when
                // unfavoriting.
                NoticeFavoriteBean bean = getItem(position);
                NoticeDetailActivity.start(getContext(), bean.noticeId);
            }
        });
        // when embedded in a search page, wait for a keyword before loading
        if (searchView != null) {
            getEasyRecyclerView().getEmptyView().hide();
        } else {
            doRefresh();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The 80 dp swipe width is converted to pixels for the current screen, then passed along
        // with the container and content view ids.
        return new SimpleSwipeRecyclerAdapter<NoticeFavoriteBean>(getContext(),
                R.layout.layout_favorite_item, Kits.Dimens.dpToPx(getContext(), 80.0F), R.id.ll_container, R.id.ll_content) {

            @Override
            protected void convert(ViewHolder viewHolder, NoticeFavoriteBean bean, int position) {
                // Swiping is disabled in edit mode, so a row's swipe action is unavailable during
                // multi-select.
                if (viewHolder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
                    ((SwipeRecyclerAdapter.SwipeViewHolder) viewHolder).setEnable(!isEditMode());
                }

                // Passes the presenter's current keyword to SpannableUtil.highLightContent, so
                // after a search the titles show the searched text marked.
                viewHolder.delegate()
                        .setText(R.id.tv_title, SpannableUtil.highLightContent(bean.title, getP().getKeyword()));
                viewHolder.delegate().setText(R.id.tv_time, bean.createTime);
                // The checkbox is visible only in edit mode, and its checked state comes from the
                // selection at this position, so a recycled holder reflects the row it now shows.
                viewHolder.delegate().setVisible(R.id.ctv_status, isEditMode());
                viewHolder.delegate().setChecked(R.id.ctv_status, isSelected(position));
                // The click listener reads the holder's current position when tapped. The row is
                // rebound so its checkbox reflects the new state.
                viewHolder.delegate().setOnClickListener(R.id.ctv_status, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int adapterPosition = ((RecyclerViewHolder) viewHolder).getAdapterPosition();
                                // NO_POSITION means the holder is not tied to a row right now, for
                                // example during a removal, so the tap is ignored.
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                setSelected(adapterPosition, !isSelected(adapterPosition));
                                notifyItemChanged(adapterPosition);
                            }
                        });
                viewHolder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unfavoriting one row asks for confirmation first. The request
                                // then sends this bean's id alone as the ids string.
                                new CustomDialog.Builder(getContext())
                                        .setMessage("确定要取消收藏该记录吗?")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                getP().unStoredBatch(bean.id, new SimpleStatusCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String data) {
                                                        ToastUtil.showToast("取消收藏成功");
                                                        // The position of this bean is looked up when the
                                                        // request returns, because rows may have shifted
                                                        // since binding. The selection at that index is cleared
                                                        // before removal so it does not carry over to the
                                                        // next row.
                                                        int adapterPosition = getDatas().indexOf(bean);
                                                        if (adapterPosition == -1) {
                                                            return;
                                                        }
                                                        setSelected(adapterPosition, false);
                                                        removeAt(adapterPosition);
                                                    }

                                                    @Override
                                                    public void onFail(CharSequence msg, Throwable throwable) {
                                                        // On failure the row stays in place and the
                                                        // callback's message is shown.
                                                        ToastUtil.showToast(msg);
                                                    }
                                                });
                                            }
                                        })
                                        .show();
                            }
                        });

            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<NoticeFavoriteBean> data) {
        // Refresh replaces all rows; any other load appends the page after the existing rows.
        SimpleSwipeRecyclerAdapter<NoticeFavoriteBean> adapter = ((SimpleSwipeRecyclerAdapter) getAdapter());
        if (isRefresh) {
            adapter.setData(data);
        } else {
            adapter.append(data);
        }
    }

    @Override
    public void onBind(SearchView v) {
        this.searchView = v;
    }

    @Override
    public void search(CharSequence text) {
        // Stores the text as the presenter's keyword, which provider sends as the title filter,
        // and then refreshes.
        getP().setKeyword(text.toString());
        doRefresh();
    }

    @Override
    public NoticeFavoritePresenter createPresenter() {
        return new NoticeFavoritePresenter();
    }

    @Override
    public void unFavorite(final List<Integer> selectPositions, final List<NoticeFavoriteBean> selectList) {
        if (selectList.isEmpty()) {
            ToastUtil.showToast("请选择要取消收藏的记录");
            return;
        }
        new CustomDialog.Builder(getContext())
                .setMessage("确定取消选中的收藏记录?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Ids are joined with a comma before every id after the first, so ids 3, 7
                        // and 9 give "3,7,9".
                        StringBuilder builder = new StringBuilder();
                        for (NoticeFavoriteBean bean : selectList) {
                            if (!TextUtils.isEmpty(builder)) {
                                builder.append(",");
                            }
                            builder.append(bean.id);
                        }
                        getP().unStoredBatch(builder.toString(), new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast("取消收藏成功");
                                // The selection is cleared before the rows go, so no selected
                                // index is left pointing at a row that has shifted.
                                getSelectArray().clear();
                                // remove from the highest position down so earlier removals don't shift later ones
                                Collections.sort(selectPositions, Collections.reverseOrder());
                                // The sort reorders the caller's list in place. For positions [1,
                                // 4], row 4 is removed first and then row 1, so row 1 is still the
                                // intended item.
                                for (int index : selectPositions) {
                                    ((SimpleSwipeRecyclerAdapter<NoticeFavoriteBean>) getAdapter()).removeAt(index);
                                }
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Casts the base adapter to the swipe adapter built in createAdapter; getItemCount and getItem
     * read through it.
     */
    public SimpleSwipeRecyclerAdapter<NoticeFavoriteBean> getDataAdapter() {
        return (SimpleSwipeRecyclerAdapter<NoticeFavoriteBean>) getAdapter();
    }

    @Override
    public int getItemCount() {
        return getDataAdapter().getItemCount();
    }

    @Override
    public NoticeFavoriteBean getItem(int position) {
        return getDataAdapter().getItem(position);
    }

    @Override
    public void onNotifyEditModelChange(boolean editMode) {
        getDataAdapter().proxyNotifyDataSetChanged();
    }

    @Override
    public void onNotifyItemSelectChange(int position, boolean selected) {
        getDataAdapter().proxyNotifyItemChanged(position);
    }
}
