/*
 * Drives a search panel that, while the query is empty, shows past search keywords as tags and,
 * after a search, shows matching menu entries in three four-column grids: personal applications,
 * root-level items and service applications. The bound SearchView reaches it through onTextChanged
 * and search. search hides the history, stores the keyword on the presenter and refreshes.
 * onNotifyDataChange then fills or hides each grid from the result DTO. Each grid item highlights
 * the presenter's keyword in its name and opens through RouterHelper when tapped. Loading and
 * clearing the history both go through presenter callbacks that update the tag adapter.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;
import cn.sydavo.xmgh.project.widget.flow.OnTagClickListener;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShortcutSearchFragment4OfficeHall extends EvLazyFragment<ShortcutSearch4OfficeHallPresenter, Search4OfficeHallResultDTO> implements Searchable, OnConditionChangeListener  {

    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.flow_search)
    FlowTagLayout flowSearch;
    @BindView(R.id.rv_apply_search)
    RecyclerView rvApplySearch;
    @BindView(R.id.rl_msg_all)
    RelativeLayout rlMsgAll;
    @BindView(R.id.rv_msg_search)
    RecyclerView rvMsgSearch;
    @BindView(R.id.ll_app_service)
    LinearLayout llAppService;
    @BindView(R.id.rv_app_service)
    RecyclerView rvAppService;
    @BindView(R.id.ll_msg_search)
    LinearLayout llMsgSearch;
    @BindView(R.id.ll_apply_search)
    LinearLayout llApplySearch;

    /**
     * Supplied through onBind; the history tag handler uses it to put the tapped keyword into the
     * search box.
     */
    SearchView searchView;
    /**
     * Last submitted query as a String, handed to the "see all" screens; only search assigns it.
     */
    private String keyword;

    private CommonRecyclerAdapter msgAdapter;

    /**
     * Both flags become true on the first search and nothing in this class sets them back, so the
     * "see all" rows do nothing until a search has run.
     */
    private boolean canJumpMsg, canJumpApp;

    /**
     * Factory with an empty argument bundle; the fragment takes no parameters.
     */
    public static ShortcutSearchFragment4OfficeHall newInstance() {

        Bundle args = new Bundle();

        ShortcutSearchFragment4OfficeHall fragment = new ShortcutSearchFragment4OfficeHall();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps every other setting from the base config and only swaps in the office-hall content
     * layout.
     */
    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.layout_shortcut_search_4_office_hall).build();
    }

    /**
     * Adapters must exist before loadHistory, because its callback casts flowSearch's adapter to
     * CommonListAdapter to fill it. onNotifyDataChange likewise casts each grid's adapter without
     * a null check.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initHistory();
        initAppPersonal();
        initAppRoot();
        initAppService();
        loadHistory();
    }

    /**
     * Opens the full message results for the last keyword; ignored until a search has set
     * canJumpMsg.
     */
    @OnClick(R.id.rl_msg_all)
    public void onSearchMsgAll() {
        if (canJumpMsg) {
            SearchMsgActivity.start(context, keyword);
        }
    }

    /**
     * Same guard as onSearchMsgAll, here with canJumpApp and the application results screen.
     */
    @OnClick(R.id.rl_app_all)
    public void onSearchAppAll() {
        if (canJumpApp) {
            SearchAppActivity.start(context, keyword);
        }
    }

    /**
     * Asks for confirmation first; only the positive button deletes, and a null negative listener
     * just closes the dialog.
     */
    @OnClick(R.id.iv_search_clear)
    public void clearHistories() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要清空记录吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tags are cleared locally only inside onSuccess, so the on-screen
                        // list changes only after the presenter reports that the delete went
                        // through.
                        getP().deleteHistories(new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object data) {
                                ((CommonListAdapter) flowSearch.getAdapter()).clear();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 最顶层的消息
     */
    private void initAppRoot() {
        // Four columns with scrolling turned off in both directions, so this grid never scrolls by
        // itself. rvMsgSearch receives the root-level list in onNotifyDataChange.
        rvMsgSearch.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        rvMsgSearch.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                // The keyword is read from the presenter when each row is bound, so rows bound
                // after a new search highlight the new keyword.
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(item.menuName, getP().getKeyword()));
                SimpleDraweeView cover = (SimpleDraweeView) holder.getView(R.id.siv_cover);
                PictureHelper.loadMenuIcon(cover, item);
            }
        });

        ItemClickSupport.addTo(rvMsgSearch).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The position maps straight to the adapter item, which comes from the list last
                // passed to setData.
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) rvMsgSearch.getAdapter()).getItem(position);
                RouterHelper.router(getContext(),item);

            }
        });
    }

    /**
     * 申请服务
     */
    private void initAppService() {
        // Same grid, item layout, highlight and router wiring as in initAppRoot, here for the
        // service list.
        rvAppService.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        rvAppService.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(item.menuName, getP().getKeyword()));
                SimpleDraweeView cover = (SimpleDraweeView) holder.getView(R.id.siv_cover);
                PictureHelper.loadMenuIcon(cover, item);
            }
        });

        ItemClickSupport.addTo(rvAppService).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) rvAppService.getAdapter()).getItem(position);
                RouterHelper.router(getContext(),item);

            }

        });
    }

    /**
     * Same setup again for rvApplySearch, which shows the personal application list.
     */
    private void initAppPersonal() {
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

        rvApplySearch.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, SpannableUtil.highLightContent(item.menuName, getP().getKeyword()));
                SimpleDraweeView cover = (SimpleDraweeView) holder.getView(R.id.siv_cover);
                PictureHelper.loadMenuIcon(cover, item);
            }
        });

        ItemClickSupport.addTo(rvApplySearch).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) rvApplySearch.getAdapter()).getItem(position);
                RouterHelper.router(getContext(),item);

            }

        });
    }

    private void initHistory() {
        flowSearch.setAdapter(new CommonListAdapter<SearchHistoryBean>(getContext(), R.layout.item_tag_search) {
            @Override
            protected void convert(ViewHolder holder, SearchHistoryBean item, int position) {
                String tagText = item.keyword;

                // Shows at most five characters and adds "..." only when text was cut. For
                // example, "abcdefg" (7 chars) becomes "abcde...", while a keyword of exactly five
                // characters stays as it is.
                tagText = tagText.substring(0, Math.min(tagText.length(), 5)) + (tagText.length() > 5 ? "..." : "");
                holder.delegate().setText(R.id.tv_tag, tagText);
            }
        });

        flowSearch.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                SearchHistoryBean model = (SearchHistoryBean) ((CommonListAdapter) flowSearch.getAdapter()).getItem(position);
                // Puts the tapped keyword into the search box and then runs the same search that a
                // typed query would.
                searchView.getEditText().setText(model.keyword);
                search(model.keyword);
            }
        });
    }


    /**
     * The three lists get the same treatment. A non-empty list shows its section and replaces the
     * grid data. A null or empty list hides the section and clears the grid, so results from an
     * earlier search do not stay on screen.
     */
    @Override
    public void onNotifyDataChange(Search4OfficeHallResultDTO data) {

        // 个人申请
        List<MenuBean> menuBeans4Personal = data.menuBeans4Personal;
        // root办事申请
        List<MenuBean> menuBeans4RootLevel = data.menuBeans4RootLevel;
        //服务申请
        List<MenuBean> menuBeans4Service = data.menuBeans4Service;

        CommonRecyclerAdapter rvApplyAdapter = (CommonRecyclerAdapter) rvApplySearch.getAdapter();
        if (menuBeans4Personal != null && !menuBeans4Personal.isEmpty()) {
            llApplySearch.setVisibility(View.VISIBLE);
            rvApplyAdapter.setData(menuBeans4Personal);
        } else {
            llApplySearch.setVisibility(View.GONE);
            rvApplyAdapter.clear();
        }

        CommonRecyclerAdapter rvMsgAdapter = (CommonRecyclerAdapter) rvMsgSearch.getAdapter();
        if (menuBeans4RootLevel != null && !menuBeans4RootLevel.isEmpty()) {
            llMsgSearch.setVisibility(View.VISIBLE);
            rvMsgAdapter.setData(menuBeans4RootLevel);
        } else {
            llMsgSearch.setVisibility(View.GONE);
            rvMsgAdapter.clear();
        }

        CommonRecyclerAdapter rvServiceAdapter = (CommonRecyclerAdapter) rvAppService.getAdapter();
        if (menuBeans4Service != null && !menuBeans4Service.isEmpty()) {
            llAppService.setVisibility(View.VISIBLE);
            rvServiceAdapter.setData(menuBeans4Service);
        } else {
            llAppService.setVisibility(View.GONE);
            rvServiceAdapter.clear();
        }

        // The empty view is shown only when all three lists are null or empty. When any one list
        // has items, the visible sections above carry the result.
        if (Kits.Empty.check(menuBeans4Personal) && Kits.Empty.check(menuBeans4RootLevel) && Kits.Empty.check(menuBeans4Service)) {
            getEasyView().getEmptyView().show("找不到相关内容");
            showEmpty();
        }
    }

    @Override
    public ShortcutSearch4OfficeHallPresenter createPresenter() {
        return new ShortcutSearch4OfficeHallPresenter();
    }

    /**
     * Only empty text is handled here; non-empty text has no effect until search is called.
     */
    @Override
    public void onTextChanged(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            // 历史记录
            loadHistory();
            llHistorySearch.setVisibility(View.VISIBLE);
            // Clearing the query reloads the history, shows the history block and hides the result
            // view that search made visible.
            getEasyView().getView().setVisibility(View.GONE);
        }
    }


    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Hides the history and shows the result view, which is the reverse of what onTextChanged does
     * on empty text.
     */
    @Override
    public void search(CharSequence sequence) {
        // 搜索操作
        llHistorySearch.setVisibility(View.GONE);
        getEasyView().getView().setVisibility(View.VISIBLE);
        keyword = sequence.toString();
        // Enables both "see all" rows from now on.
        canJumpMsg = canJumpApp = true;
        // The keyword reaches the presenter before doRefresh, and the grid adapters read it back
        // through getP().getKeyword() when binding rows.
        getP().setKeyword(sequence);
        // 搜索
        doRefresh();
    }

    /**
     * Replaces the whole tag list with the list the presenter returns. It runs once in initData
     * and again each time the query becomes empty.
     */
    private void loadHistory() {
        getP().loadHistory(new SimpleStatusCallback<List<SearchHistoryBean>>() {
            @Override
            public void onSuccess(List<SearchHistoryBean> data) {
                ((CommonListAdapter) flowSearch.getAdapter()).setData(data);
            }
        });
    }

    /**
     * Layout id returned to the base fragment; the search content layout is set separately in
     * getConfig.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shortcut_search;
    }
}
