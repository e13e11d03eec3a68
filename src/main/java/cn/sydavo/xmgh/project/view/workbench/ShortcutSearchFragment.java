/*
 * Drives a search screen that shows saved keyword history while the query is empty and shows
 * results once a keyword is submitted. search hides the history, stores the keyword here and in
 * the presenter, and refreshes. The results arrive in onNotifyDataChange, which fills a
 * four-column grid of menu entries and a list of message rows. In the grid, each entry can be
 * added to or removed from one of two presenter-held id sets, which are then saved. onBind must
 * supply the search view before a history tag is tapped.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnConditionChangeListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.SearchHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;
import cn.sydavo.xmgh.project.widget.flow.OnTagClickListener;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashSet;
import java.util.List;

public class ShortcutSearchFragment extends EvLazyFragment<ShortcutSearchPresenter,SearchResultDTO > implements Searchable, OnConditionChangeListener {


    @BindView(R.id.flow_search)
    FlowTagLayout flowSearch;


    /**
     * Set only through onBind and stays null until then; a history tag tap writes the chosen
     * keyword back into its edit text.
     */
    SearchView searchView;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;

    @BindView(R.id.rv_apply_search)
    RecyclerView rvApplySearch;

    @BindView(R.id.tv_app_all)
    TextView tvAppAll;


    @BindView(R.id.tv_msg_all)
    TextView tvMsgAll;


    @BindView(R.id.rv_msg_search)
    RecyclerView rvMsgSearch;


    @BindView(R.id.ll_msg_search)
    LinearLayout llMsgSearch;

    @BindView(R.id.rl_msg_all)
    RelativeLayout rlMsgAll;


    @BindView(R.id.space_2)
    Space space2;

    /**
     * Set to true after every successful add or remove in the menu grid; nothing in this class
     * clears it, and being static it is shared by all instances.
     */
    public static boolean isApplicationChange = false;


    /**
     * Kept as a field so the item click handler can look up the tapped row by position.
     */
    private CommonRecyclerAdapter msgAdapter;

    public static ShortcutSearchFragment newInstance() {
        Bundle bundle = new Bundle();
        ShortcutSearchFragment fragment = new ShortcutSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.layout_shortcut_search).build();
    }

    /**
     * The history adapter must be installed before loadHistory, because loadHistory's callback
     * casts and fills that adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        initHistory();
        initShortcutRecycler();
        initMessageRecycler();
        loadHistory();
    }

    /**
     * Last submitted keyword, handed to the full-result activities.
     */
    private String keyword;

    /**
     * Computed in onNotifyDataChange: true only when the message total is above 3.
     */
    private boolean canJumpMsg;

    /**
     * Computed in onNotifyDataChange: true only when more than four menu entries matched, the
     * number the grid shows.
     */
    private boolean canJumpApp;

    @OnClick(R.id.tv_msg_all)
    public void onSearchMsgAll() {
        if (canJumpMsg) {
            SearchMsgActivity.start(context, keyword);
        }
    }

    @OnClick(R.id.tv_app_all)
    public void onSearchAppAll() {
        if (canJumpApp){
            SearchAppActivity.start(context, keyword);
        }

    }

    /**
     * Asks for confirmation first; the tag list is emptied only after the presenter reports the
     * deletion succeeded, so a failed delete leaves the tags on screen.
     */
    @OnClick(R.id.iv_history_clear)
    public void clearHistories() {
        new CustomDialog.Builder(getContext()).setTitle("提示").setMessage("确定要清空记录吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().deleteHistories(new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object s) {
                                ((CommonListAdapter) flowSearch.getAdapter()).clear();
                            }
                        });

                    }
                })
                .show();
    }


    private void initMessageRecycler() {

        // Scrolling is turned off in both directions, so the list never scrolls by itself.
        rvMsgSearch.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvMsgSearch.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        msgAdapter = new CommonRecyclerAdapter<WorkBenchSearchResponse.RowsBean>(getContext(), R.layout.adapter_msg_search) {
            @Override
            protected void convert(ViewHolder holder, WorkBenchSearchResponse.RowsBean bean, int position) {
                // The content is HTML, so it is reduced to plain text before the presenter's
                // current keyword is highlighted in it.
                holder.delegate().setText(R.id.tv_title_adapter, SpannableUtil.highLightContent(Html.fromHtml(bean.content).toString(), getP().getKeyword()));
                holder.delegate().setText(R.id.tv_type_adapter, bean.businessType);
                holder.delegate().setText(R.id.tv_time_adapter, bean.createTime);
            }
        };
        rvMsgSearch.setAdapter(msgAdapter);
        ItemClickSupport.addTo(rvMsgSearch).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Rows whose type is the business-message label open their text in a dialog. Any
                // other row parses its url for the wiid, appid and businessKey query parameters
                // and builds a workflow detail intent. For example,
                // "…?appid=a&wiid=w&businessKey=k" yields a, w and k. An empty url leaves intent
                // null, so the tap does nothing.
                WorkBenchSearchResponse.RowsBean bean = (WorkBenchSearchResponse.RowsBean) msgAdapter.getDatas().get(position);
                Intent intent = null;
                String wiid = "";
                String appid = "";
                String businessKey = "";
                switch (bean.businessType) {
                    case "业务消息":
                        showBusinessDialog(bean.content);
                        break;
                    default:
                        String url = bean.url;
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            wiid = uri.getQueryParameter("wiid");
                            appid = uri.getQueryParameter("appid");
                            businessKey = uri.getQueryParameter("businessKey");
                            intent = WorkFlowUtil.toFlowDetailIntent2(getContext(), appid, wiid, businessKey, "", "");
                        }
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Wraps the text in a plain padded TextView shown inside a dialog with a single close button.
     */
    public void showBusinessDialog(String content) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(20, 80, 20, 80);
        textView.setText(content);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.colorTextTitle));
        new CustomDialog.Builder(getContext())
                .setView(textView)
                .setPositiveButton("关闭", null)
                .show();
    }

    private void initShortcutRecycler() {
        // Four columns match the at most four entries onNotifyDataChange puts in this grid.
        rvApplySearch.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        // Both sets are fetched once here and captured by every bound row. A change made from one
        // row is therefore seen by all others, and the same object is passed to save.
        final HashSet<String> commonIds = getP().getAllAddApplications("common");
        final HashSet<String> applyIds = getP().getAllAddApplications("apply");

        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_search_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                HashSet<String> set;
                // ifMenu "1" puts the entry in the common set; any other value, including null,
                // puts it in the apply set.
                if ("1".equals(bean.ifMenu)) {//常用
                    set = commonIds;
                } else {//办理
                    set = applyIds;
                }
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(bean.menuName, getP().getKeyword()));
                holder.delegate().setImageResource(R.id.iv_edit, set.contains(bean.id) ? R.mipmap.ic_delete : R.mipmap.ic_add);
                // Tapping the icon toggles membership. A removal is refused when the set has one
                // id or fewer, and an addition is refused when it already holds four. For example,
                // with four common ids, tapping an add icon only shows the failure toast; nothing
                // changes or is saved.
                holder.delegate().setOnClickListener(R.id.iv_edit, (view) -> {
                    if (set.contains(bean.id)) {
                        if (set.size() <= 1) {
                            ToastUtil.showToast("移除失败,至少保留一项");
                            return;
                        }
                        ToastUtil.showToast("移出工作台成功");
                        set.remove(bean.id);
                    } else {
                        if (set.size() >= 4) {
                            ToastUtil.showToast("添加失败,最多只能添加4个");
                            return;
                        }
                        ToastUtil.showToast("添加工作台成功");
                        set.add(bean.id);
                    }
                    // Redraws this row so its icon flips between delete and add, then saves the
                    // set under the key that matches its kind.
                    notifyItemChanged(position);
                    getP().save("1".equals(bean.ifMenu) ? "common" : "apply", set);
                    isApplicationChange = true;

                });
                PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), bean);
            }
        };
        rvApplySearch.setAdapter(adapter);
        ItemClickSupport.addTo(rvApplySearch).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // A tap on the row itself, outside the edit icon, hands the entry to the router.
                MenuBean bean = (MenuBean)((CommonRecyclerAdapter) rvApplySearch.getAdapter()).getItem(position);
                RouterHelper.router(getContext(), bean);
            }
        });
    }

    private void initHistory() {
        flowSearch.setAdapter(new CommonListAdapter<SearchHistoryBean>(getContext(), R.layout.item_tag_search) {
            @Override
            protected void convert(ViewHolder holder, SearchHistoryBean bean, int position) {
                String tempKeyword = bean.keyword;
                // Tags show at most five characters, with an ellipsis when the keyword is longer:
                // "abcdefg" becomes "abcde...".
                tempKeyword = tempKeyword.substring(0, Math.min(tempKeyword.length(), 5)) + (tempKeyword.length() > 5 ? "..." : "");
                holder.delegate().setText(R.id.tv_tag, tempKeyword);
            }
        });
        flowSearch.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Filling the edit text and then searching makes a tapped tag behave like a typed
                // search; this dereferences searchView, so onBind must have run.
                SearchHistoryBean bean = ((SearchHistoryBean) ((CommonListAdapter) flowSearch.getAdapter()).getItem(position));
                searchView.getEditText().setText(bean.keyword);
                search(bean.keyword);
            }
        });

    }

    @Override
    public void onNotifyDataChange(SearchResultDTO data) {
        List<MenuBean> menuBeans = data.menuBeans;
        tvAppAll.setText(String.format("全部(%d)", menuBeans != null ? menuBeans.size() : 0));
        CommonRecyclerAdapter adapter = ((CommonRecyclerAdapter) rvApplySearch.getAdapter());
        if (menuBeans != null && !menuBeans.isEmpty()) {
            adapter.setData(menuBeans.subList(0, Math.min(4, menuBeans.size())));
        } else {
            adapter.clear();
        }
        canJumpApp = menuBeans != null && menuBeans.size() > 4;
        // The message section, its "all" row and the spacer are shown only for a positive total;
        // otherwise all three are hidden.
        if (data.msg != null && data.msg.total > 0) {
            llMsgSearch.setVisibility(View.VISIBLE);
            rlMsgAll.setVisibility(View.VISIBLE);
            space2.setVisibility(View.VISIBLE);
            tvMsgAll.setText(String.format("全部(%d)", data.msg.total));
            canJumpMsg = data.msg.total > 3;
            List<WorkBenchSearchResponse.RowsBean> rows = data.msg.rows;
            // Rows are replaced only when the new list is non-empty. A positive total with no rows
            // leaves the previous rows in place.
            if (rows != null && rows.size() > 0) {
                ((CommonRecyclerAdapter) rvMsgSearch.getAdapter()).setData(rows);
            }
        } else {
            rlMsgAll.setVisibility(View.GONE);

            space2.setVisibility(View.GONE);
            llMsgSearch.setVisibility(View.GONE);
        }
        // The empty view is shown only when both the menu results and the message total are empty.
        if (Kits.Empty.check(menuBeans) && (data.msg == null || data.msg.total == 0)) {
            getEasyView().getEmptyView().show("找不到相关内容");
            showEmpty();
        }
    }


    @Override
    public ShortcutSearchPresenter createPresenter() {
        return new ShortcutSearchPresenter();
    }

    /**
     * Only a cleared query reacts here: it reloads history, shows it, and hides the result area.
     * Non-empty text waits for an explicit search call.
     */
    @Override
    public void onTextChanged(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            loadHistory();
            llHistorySearch.setVisibility(View.VISIBLE);
            getEasyView().getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }


    /**
     * Swaps history for the result area, then stores the keyword both here and in the presenter.
     * The presenter's copy drives highlighting, and this copy is passed to the full-result
     * activities. doRefresh then triggers the load that ends in onNotifyDataChange.
     */
    @Override
    public void search(CharSequence keywords) {
        llHistorySearch.setVisibility(View.GONE);
        getEasyView().getView().setVisibility(View.VISIBLE);
        keyword = keywords.toString();
        getP().setKeyword(keywords);
        doRefresh();
    }

    private void loadHistory() {
        // On success the whole tag list is replaced with the loaded histories.
        getP().loadHistory(new SimpleStatusCallback<List<SearchHistoryBean>>() {
            @Override
            public void onSuccess(List<SearchHistoryBean> s) {
                ((CommonListAdapter) (flowSearch.getAdapter())).setData(s);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shortcut_search;
    }
}
