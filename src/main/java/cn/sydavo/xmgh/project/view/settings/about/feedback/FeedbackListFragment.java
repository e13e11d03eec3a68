/*
 * Shows the feedback list in a lazily loaded RecyclerView, narrowed by a type argument (all,
 * unreplied or replied) and by a search keyword. FeedbackListPresenter reads the type from the
 * arguments and the keyword through getKeyword. search stores a new keyword and calls doRefresh,
 * and results come back through onNotifyDataChange into the adapter. Each row highlights the
 * keyword in its type name, title and content. If a SearchView was bound through onBind before
 * initData, the list starts hidden instead of loading, so nothing appears until a search runs.
 * Tapping a row opens FeedbackDetailActivity with that item's id.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.FeedbackBean;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * 反馈列表
 */
public final class FeedbackListFragment
        extends RvLazyFragment<FeedbackListPresenter, List<FeedbackBean>>
        implements Searchable {

    /**
     * The presenter switches on this argument; a value other than the three TYPE_ constants falls
     * past the switch and leaves the list unfiltered.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * 所有
     */
    public static final String TYPE_ALL = "all";
    /**
     * 未回复
     */
    public static final String TYPE_UNREPLY = "unreply";
    /**
     * 已回复
     */
    public static final String TYPE_REPLY = "reply";

    /**
     * 用于瞬时日志进行 TAG的标识 的字符串
     */
    @SuppressWarnings("WeakerAccess")
    public static final String TAG = "FeedbackListFragment";


    /**
     * Set only by onBind; the only place it is read is initData, to choose between hiding the list
     * and loading it at once.
     */
    private SearchView editText;
    /**
     * Starts empty; search replaces it before each refresh, and convert reads it whenever a row is
     * bound.
     */
    private String keyword = "";

    /**
     * Stores the type in the fragment arguments, so it is still available after the framework
     * recreates the fragment.
     */
    public static FeedbackListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        FeedbackListFragment fragment = new FeedbackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds retry and manual refresh to the base config; load-more is left as the base config sets
     * it.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The cast holds because createAdapter always returns a CommonRecyclerAdapter of
                // FeedbackBean.
                FeedbackBean bean = ((CommonRecyclerAdapter<FeedbackBean>)getAdapter()).getItem(position);
                FeedbackDetailActivity.start(getContext(),bean.id);
            }
        });

        // A bound SearchView means results should wait for a query, so the first load is skipped
        // and the list is hidden.
        if (editText != null) {
            getEasyRecyclerView().hideAll();
        } else {
            doRefresh();
        }
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<FeedbackBean>(getContext(), R.layout.item_feedback) {
            @Override
            protected void convert(ViewHolder holder, FeedbackBean applicationBean, int position) {
                RoundTextView textView = (RoundTextView) holder.getView(R.id.rtv_type);
                // Only "1" counts as replied and is shown in blue; "0", null or any other value
                // shows in red. The presenter's unreplied filter keeps only "0", so an item with a
                // null isReply shows as unreplied under the all type but is left out of the
                // unreplied type.
                if (TextUtils.equals(applicationBean.isReply,"1")){
                    textView.setText("已回复");
                    textView.setTextColor(Color.parseColor("#1384FF"));
                    textView.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                }else{
                    textView.setText("未回复");
                    textView.setTextColor(Color.parseColor("#FB4B4B"));
                    textView.getDelegate().setStrokeColor(Color.parseColor("#FB4B4B"));
                }
                holder.delegate().setText(R.id.tv_time, applicationBean.createTime);
                // Each text is highlighted with the keyword current at bind time, so rows bound
                // after a search pick up the new keyword.
                CharSequence typeName = SpannableUtil.highLightContent(applicationBean.feedbackTypeName, keyword);
                holder.delegate().setText(R.id.tv_type, typeName);
                // TextUtils.isEmpty treats null as empty, so the type row is hidden when the name
                // is null or "".
                holder.delegate().setVisible(R.id.ll_type,!TextUtils.isEmpty(applicationBean.feedbackTypeName));
                CharSequence title = SpannableUtil.highLightContent(applicationBean.title, keyword);
                holder.delegate().setText(R.id.tv_title, title);
                CharSequence content = SpannableUtil.highLightContent(applicationBean.content, keyword);
                holder.delegate().setText(R.id.tv_content, content);

            }
        };
    }

    @Override
    public FeedbackListPresenter createPresenter() {
        return new FeedbackListPresenter();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<FeedbackBean> data) {
        CommonRecyclerAdapter<FeedbackBean> adapter = (CommonRecyclerAdapter<FeedbackBean>)getAdapter();
        // A refresh replaces the adapter data and a load-more appends to it.
        if (isRefresh) {
            adapter.setData(data);
        } else {
            adapter.appendData(data);
        }
    }



    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onBind(SearchView editText) {
        this.editText = editText;
    }

    @Override
    public void search(CharSequence s) {
        // The keyword is stored before doRefresh because the presenter reads it through getKeyword
        // when it builds the request.
        keyword = s.toString();
        doRefresh();
    }

}
