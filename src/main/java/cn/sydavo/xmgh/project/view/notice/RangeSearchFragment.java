/*
 * Searches people and organizations by keyword, lets the user tick any of them, and returns the
 * ticked items to the calling activity. search stores the keyword and refreshes. The presenter
 * then filters its org data by getKeyword and hands the matches to onNotifyDataChange, which
 * pre-ticks entries equal to ones in the "selectedList" argument, replaces mList and recounts.
 * Both adapter delegates read mList and keyword, and checkbox taps flip isSelected on the shared
 * model and recount. initData must run before the first result arrives, because onNotifyDataChange
 * walks lastPageSelectedList.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索并选择范围人员、单位
 */
public class RangeSearchFragment extends RvLazyFragment<RangeSearchPresenter, List<SelectedModel>>
        implements Searchable {

    /**
     * Shows the running count of ticked items; countSelect writes it.
     */
    @BindView(R.id.tv_selected)
    TextView tvSelected;

    /**
     * Held as a field so the checkbox listeners inside convert can notify it.
     */
    private MultiTypeRecyclerAdapter adapter;
    /**
     * Items chosen on the previous screen, read from the arguments in initData; any search result
     * equal to one of them starts ticked.
     */
    private ArrayList<SelectedModel> lastPageSelectedList;
    /**
     * Read from the arguments in initData and passed by the presenter to getOrgInfos.
     */
    public boolean needPermission = false;

    /**
     * Starts empty, and the presenter matches with String.contains, which is true for an empty
     * string, so the first load lists every person and organization; it also drives the name
     * highlighting.
     */
    String keyword = "";

    /**
     * Sole backing list for the adapter, whose count and item lookup read it directly, so any
     * change here needs a notify call before the list is drawn again.
     */
    private List<SelectedModel> mList = new ArrayList<>();


    /**
     * Returns a fragment with no arguments; the caller must set the "selectedList" and
     * "needPermission" arguments that initData reads.
     */
    public static RangeSearchFragment newInstance(String param) {
        return new RangeSearchFragment();
    }

    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        // Adds load-more and retry on top of the base list configuration.
        return super.getConfig().newBuilder()
                .setLoadMoreAble(true)
                .setRetryAble(true)
                .build();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Count and item lookup are overridden so the adapter shows mList rather than data of its
        // own.
        adapter = new MultiTypeRecyclerAdapter<SelectedModel>(context) {
            @Override
            public int getItemCount() {
                return mList.size();
            }

            @Override
            public SelectedModel getItem(int position) {
                return mList.get(position);
            }
        };

        //人员
        adapter.addItemViewDelegate(new ItemViewDelegate<SelectedModel, RecyclerViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup viewGroup) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_notice_range, viewGroup, false);
            }

            @Override
            public boolean isForViewType(SelectedModel selectedModel, int position) {
                // Person rows use this delegate; the next delegate takes TYPE_ORG, so each item
                // matches one of the two by its type.
                return selectedModel.type == NoticePublicHelper.TYPE_PERSON;
            }

            @Override
            public void convert(final RecyclerViewHolder holder, final SelectedModel model, final int position) {
                // The part of the name matching the current keyword is highlighted.
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(model.personName, keyword));

                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), model.personName, "");

                ImageView iv_checkbox = (ImageView) holder.getView(R.id.iv_cb_list);
                iv_checkbox.setImageResource(model.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                iv_checkbox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The flag lives on the shared model, so it survives rebinding and is what
                        // onConfirm and countSelect read; notifyItemChanged redraws the checkbox
                        // icon.
                        model.isSelected = !model.isSelected;
                        adapter.notifyItemChanged(position);
                        countSelect();
                    }
                });
            }
        });
        //机构
        adapter.addItemViewDelegate(new ItemViewDelegate<SelectedModel, RecyclerViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup viewGroup) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_org, viewGroup, false);
            }

            @Override
            public boolean isForViewType(SelectedModel selectedModel, int position) {
                // Organization rows use this delegate.
                return selectedModel.type == NoticePublicHelper.TYPE_ORG;
            }

            @Override
            public void convert(final RecyclerViewHolder holder, final SelectedModel model, final int position) {
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(model.orgName, keyword));
                //人员数量
                TextView tv_person_number = (TextView) holder.getView(R.id.tv_num);
                // A blank userNumber shows nothing; a value of "12" shows "(12)".
                tv_person_number.setText(TextUtils.isEmpty(model.userNumber) ? "" : String.format("(%s)", model.userNumber));
                ImageView iv_checkbox = (ImageView) holder.getView(R.id.iv_checkbox);
                // Made visible explicitly because the organization row layout shares its checkbox
                // with other uses.
                iv_checkbox.setVisibility(View.VISIBLE);
                iv_checkbox.setImageResource(model.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                //点击切换 选择/取消选中
                iv_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        model.isSelected = !model.isSelected;
                        adapter.notifyItemChanged(position);
                        countSelect();
                    }
                });
            }
        });
        return adapter;
    }

    /**
     * 统计选中数量并显示
     */
    private void countSelect() {
        // Counts across all of mList, not just the visible rows.
        int selectCount = 0;
        for (SelectedModel model : mList) {
            if (model.isSelected)
                selectCount++;
        }
        // Zero shows empty text; three ticked items show "已选择:3个".
        tvSelected.setText(selectCount == 0 ? "" : String.format("已选择:%d个", selectCount));
    }

    @Override
    public void onBind(SearchView context) {

    }


    /**
     * 确定按钮
     */
    @OnClick(R.id.rtv_confirm)
    public void onConfirm() {
        // Collects the ticked SelectedModels from mList, and separately the raw person responses
        // the presenter kept, filtered by their own isSelected flag, which the checkbox taps here
        // do not change.
        ArrayList<SelectedModel> searchResult = new ArrayList<>();
        ArrayList<SearchNameResponse> searchResult_ORIGIN = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected)
                searchResult.add(mList.get(i));
        }
        List<SearchNameResponse> allPersonList = presenter.getAllPersonList();
        if (allPersonList != null) {
            for (int i = 0; i < allPersonList.size(); i++) {
                if (allPersonList.get(i).isSelected) {
                    searchResult_ORIGIN.add(allPersonList.get(i));
                }
            }
        }
        //设置搜索结果
        FragmentActivity activity = getActivity();
        // With no host activity nothing is returned and nothing finishes.
        if (activity != null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("searchResult", searchResult);
            intent.putParcelableArrayListExtra("searchResult_original", searchResult_ORIGIN);
            // Both lists go back under "searchResult" and "searchResult_original" with RESULT_OK,
            // then the screen closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }


    @Override
    public void onNotifyDataChange(boolean isRefresh, List<SelectedModel> data) {
        // Each result is compared with every previous pick using SelectedModel.equals; matches are
        // set to ticked and nothing is unticked here, and lastPageSelectedList must be non-null.
        for (SelectedModel selected : data) {
            for (SelectedModel model : lastPageSelectedList) {
                if (selected.equals(model))
                    selected.isSelected = true; //默认选中
            }
        }
        // The list is replaced on every call, so the rows always show the latest search result.
        mList.clear();
        mList.addAll(data);
        adapter.notifyDataSetChanged();
        // Recounts so the label matches the pre-ticked items.
        countSelect();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        lastPageSelectedList = getArguments().getParcelableArrayList("selectedList");
        needPermission = getArguments().getBoolean("needPermission");
        // Hides the empty view at start.
        getEasyRecyclerView().getEmptyView().hide();
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_range_search;
    }


    @Override
    public RangeSearchPresenter createPresenter() {
        return new RangeSearchPresenter();
    }

    @Override
    public void search(CharSequence newText) {
        // The keyword is stored before refreshing because the presenter reads it through
        // getKeyword while it builds the list.
        keyword = newText.toString();
        doRefresh();
    }
}
