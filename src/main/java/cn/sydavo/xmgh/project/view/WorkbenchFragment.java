/*
 * Drives the workbench screen: a banner, a row of process counters, two shortcut grids, a tabbed
 * pager of office and business menus, and a paged notice dialog. initData prepares the grids,
 * registers a menu refresh listener and starts doRefresh; the WorkbenchDTO that arrives in
 * onNotifyDataChange fills the banner, may show the notice dialog and stores workBenchAppBean.
 * refreshWorkbenchApp asks the presenter to turn that bean into a MenuApplicationDTO, which feeds
 * the process row, both grids and the pager, and the same stored bean is reused whenever
 * MenuProvider reports a menu refresh. Counters reload on every lazy resume, and results from the
 * shortcut editors reload only the section that was edited.
 */
package cn.sydavo.xmgh.project.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.PopWindowNoticeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.WorkBenchAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticePopupBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeActivity;
import cn.sydavo.xmgh.project.view.workbench.ShortcutSearchFragment;
import cn.sydavo.xmgh.project.view.workbench.TransactionActivity;
import cn.sydavo.xmgh.project.view.workbench.WorkbenchShortcutEditActivity;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.ContentViewPager;

import com.bumptech.glide.Glide;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The type arguments tie the fragment to WorkFragmentPresenter, reached through getP(), and to
 * WorkbenchDTO as the data delivered to onNotifyDataChange.
 */
public class WorkbenchFragment extends EvLazyFragment<WorkFragmentPresenter, WorkbenchDTO> {
    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Extends the inherited config with the workbench layout and turns retry on, unlike the
        // pager pages below, which turn it off.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.fragment_work)
                .setRetryAble(true)
                .build();
    }


    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMineApply;
    @BindView(R.id.viewPager)
    ContentViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_common_application)
    View vCommonApplicationContainer;
    @BindView(R.id.ll_mine_translation)
    View vMineTranslationContainer;
    @BindView(R.id.rl_mine_apply)
    View vMineApplyContainer;
    @BindView(R.id.fl_title)
    View vTitleBar;
    @BindView(R.id.banner_work)
    BGABanner banner;
    @BindView(R.id.tv_apply)
    TextView tvProcessApply;
    @BindView(R.id.tv_deal)
    TextView tvProcessDeal;
    @BindView(R.id.tv_today)
    TextView tvProcessDaily;
    @BindView(R.id.tv_clock_remind)
    TextView tvClockRemind;
    @BindView(R.id.tv_statistics)
    TextView tvProcessStat;

    @BindView(R.id.tv_stage)
    CheckedTextView tvStage;
    @BindView(R.id.attachView_Clock)
    AttachView attachView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rtv_num_notice)
    RoundTextView rtvNumNotice;

    @BindView(R.id.ll_msg_container)
    View llMsgContainer;

    /**
     * Built on the first call to onWorkTitle and reused after that; onDestroyViewLazy dismisses it
     * if it is still showing.
     */
    ListPopupWindow workbenchStagePopWindow;

    /**
     * Created lazily by showProgressDialog and set back to null on dismissal, so each later show
     * builds a new dialog.
     */
    ProgressDialog dialog;

    /**
     * Registered in initData and removed in onDestroyViewLazy; on each menu refresh it re-runs the
     * menu mapping with the last stored bean.
     */
    MenuProvider.OnRefreshMenuListener onRefreshMenuListener = new MenuProvider.OnRefreshMenuListener() {
        @Override
        public void onRefreshMenu() {
            // Before the first onNotifyDataChange there is no bean to map, so a refresh at that
            // point is ignored.
            if (workBenchAppBean == null) {
                return;
            }
            refreshWorkbenchApp(workBenchAppBean);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The grids get their adapters before doRefresh, because setCommonApplication and
        // setApplyApplication cast getAdapter() and need an adapter to be there.
        initCommonRecycler();
        initMineRecycler();

        MenuProvider.get().addListener(onRefreshMenuListener);
        doRefresh();
        // The notice list request runs independently of doRefresh and uses the host fragment
        // manager, so this dialog and PopWindowAdvFragment can both appear.
        getNotifyDialog();
    }

    private void getNotifyDialog() {
        // SettingProvider decides per day whether the pop-up may show; when it says no, no request
        // is made.
        if(!SettingProvider.noticePopWindowAbleByToday()){
            return;
        }
        Api.getNoticeService()
                .getPopupNoticeList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .subscribe(new Consumer<List<NoticePopupBean>>() {
                    @Override
                    public void accept(List<NoticePopupBean> result) throws Exception {
                        // The dialog opens only when Kits.Empty.check finds content in the result.
                        if (!Kits.Empty.check(result)) {
                            NoticeActivity.PopupWindowFragment.show(result, getFragmentManager());
                        }
                    }
                });
    }

    private void getUnreadNum() {
        getP().loadUnreadMsgNum(new SimpleStatusCallback<List<UnreadMsgCountBean>>() {
            @Override
            public void onSuccess(List<UnreadMsgCountBean> unreadMsgCountBeans) {
                // The badge only reflects whether any unread entry came back; a list of one entry
                // makes it visible regardless of that entry's contents.
                if (unreadMsgCountBeans != null && unreadMsgCountBeans.size() > 0) {
                    rtvNumNotice.setVisibility(View.VISIBLE);
                } else {
                    rtvNumNotice.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initMineRecycler() {
        // Four columns, with both scroll directions turned off so the grid never scrolls by
        // itself.
        recyclerMineApply.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerMineApply.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                // The item container is set visible on every bind because holders are reused
                // between positions.
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), menuBean);
            }
        });

        ItemClickSupport.addTo(recyclerMineApply).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                System.out.println("===Item点击===");
                // The item is read by position from the adapter's current list, so it always
                // matches the latest setData call.
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter()).getItem(position);
                RouterHelper.router(getContext(), item);
            }
        });
    }

    /**
     * Same setup as initMineRecycler, but for the common-applications grid that
     * setCommonApplication fills.
     */
    private void initCommonRecycler() {
        recyclerCommon.setLayoutManager(new GridLayoutManager(getContext(), 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerCommon.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), menuBean);
            }
        });

        ItemClickSupport.addTo(recyclerCommon).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                System.out.println("===Item常用管理===");
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter()).getItem(position);
                RouterHelper.router(getContext(), item);
            }
        });
    }

    /**
     * Reuses the existing dialog and shows it only if it is hidden; the message is updated after
     * show() on every call.
     */
    private void showProgressDialog(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setMessage(message);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgressDialog always
        // creates a new dialog.
        dialog = null;
    }

    @Override
    public void onNotifyDataChange(WorkbenchDTO workbenchDTO) {
        // The banner is filled first; setBanner calls banners.size(), so the DTO must carry a
        // non-null banner list.
        setBanner(workbenchDTO.banners);
        System.out.println("====App数据====" + new Gson().toJson(workbenchDTO));
        if (workbenchDTO.noticeBeans != null && !workbenchDTO.noticeBeans.isEmpty()) {
            try {
                // The dialog is added to the child fragment manager, which is what lets
                // PopWindowAdvFragment reach this fragment through getParentFragment.
                PopWindowAdvFragment.show(workbenchDTO.noticeBeans, getChildFragmentManager());
                // A second check runs on a later main-thread pass: if no fragment with the
                // dialog's tag is found then, the dialog is shown again, and if the first show
                // took effect the lookup finds it and nothing happens.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (getChildFragmentManager().findFragmentByTag(PopWindowAdvFragment.TAG) == null) {
                            PopWindowAdvFragment.show(workbenchDTO.noticeBeans, getChildFragmentManager());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored so the menu refresh listener can redo the mapping later without a new load.
        this.workBenchAppBean = workbenchDTO.workBenchAppBean;
        refreshWorkbenchApp(workBenchAppBean);
    }

    private WorkBenchAppBean workBenchAppBean;

    private void refreshWorkbenchApp(WorkBenchAppBean appBean) {
        // The presenter maps the bean into a MenuApplicationDTO; on success each section is
        // rebuilt from it in turn.
        getP().loadMenuApplication(appBean, new SimpleStatusCallback<MenuApplicationDTO>() {
            @Override
            public void onSuccess(MenuApplicationDTO data) {
                setProcessView(data.myProcesses);
                setCommonApplication(data.commonApplications);
                setApplyApplication(data.myApplications);
                System.out.println("====App数据123456====" + new Gson().toJson(data));
                setComprehensiveGroup(data);
                // The message row follows whether the current menu has a button with the message
                // protocol, so it changes with menu refreshes.
                llMsgContainer.setVisibility(MenuProvider.get().containsButtonByProtocol("mine/message") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(CharSequence code, Throwable e) {
                // A failure only goes to the base callback; every section keeps its previous
                // content.
                super.onFail(code, e);
            }
        });
    }

    /**
     * Each group present in the DTO becomes one pager tab. For example, if only businessBean is
     * set, there is a single business tab; if neither is set, there are zero pages and the
     * observer hides the tab strip.
     */
    private void setComprehensiveGroup(MenuApplicationDTO data) {
        ArrayList<Pair<String, Creator<Fragment>>> creators = new ArrayList<>();
        if (data.officeBean != null) {
            // The group's children are attached to the group bean itself before any page is
            // created.
            data.officeBean.children = data.compreOfficeBeans;
            // 办公
            creators.add(Pair.create(data.officeBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    // Page construction is deferred until the adapter asks for this position, and
                    // each call builds a new fragment of the office type.
                    return ComprehensiveFragment.newInstance(ComprehensiveFragment.TYPE_OFFICE);
                }
            }));
        }
        if (data.businessBean != null) {
            data.businessBean.children = data.compreBusinessBeans;
            // 业务
            creators.add(Pair.create(data.businessBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return ComprehensiveFragment.newInstance(ComprehensiveFragment.TYPE_BUSINESS);
                }
            }));
        }

        // The adapter is built only on the first call; later calls just swap in new creators, so
        // the tab setup and the observer are registered once.
        ComprehensiveAdapter fragmentAdapter = (ComprehensiveAdapter) viewPager.getAdapter();
        if (fragmentAdapter == null) {
            try {
                fragmentAdapter = new ComprehensiveAdapter(getChildFragmentManager());
                viewPager.setAdapter(fragmentAdapter);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewPager);
                fragmentAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // Runs on every data-set change: zero pages hide the tab strip, and one or
                        // more pages show it.
                        tabLayout.setVisibility(viewPager.getAdapter().getCount() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragmentAdapter.setCreators(creators);
    }

    private void setApplyApplication(List<MenuBean> list) {
        // Depends on initMineRecycler having installed the adapter; a null or empty list is still
        // passed to setData and then hides the grid.
        CommonRecyclerAdapter<MenuBean> mineApplyAdapter = (CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter();
        mineApplyAdapter.setData(list);
        if (list == null || list.isEmpty()) {
            recyclerMineApply.setVisibility(View.GONE);
        } else {
            recyclerMineApply.setVisibility(View.VISIBLE);
        }
    }

    private void setCommonApplication(List<MenuBean> list) {
        // Same pattern as setApplyApplication, applied to the common-applications grid.
        CommonRecyclerAdapter<MenuBean> commonApplicationAdapter = (CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter();
        commonApplicationAdapter.setData(list);
        if (list == null || list.isEmpty()) {
            recyclerCommon.setVisibility(View.GONE);
        } else {
            recyclerCommon.setVisibility(View.VISIBLE);
        }
    }

    private void setProcessView(List<String> myProcesses) {
        boolean noEmpty = myProcesses != null && !myProcesses.isEmpty();
        // Codes in myProcesses pick rows: "1" deal, "2" apply, "3" statistics, "4" today, "5"
        // clock reminder. For example, ["1","4"] shows the container and only those two rows,
        // while null or empty hides everything.
        vMineTranslationContainer.setVisibility(noEmpty ? View.VISIBLE : View.GONE);
        ((View) tvProcessDeal.getParent()).setVisibility(noEmpty && myProcesses.contains("1") ? View.VISIBLE : View.GONE);
        ((View) tvProcessApply.getParent()).setVisibility(noEmpty && myProcesses.contains("2") ? View.VISIBLE : View.GONE);
        ((View) tvProcessStat.getParent()).setVisibility(noEmpty && myProcesses.contains("3") ? View.VISIBLE : View.GONE);
        ((View) tvProcessDaily.getParent()).setVisibility(noEmpty && myProcesses.contains("4") ? View.VISIBLE : View.GONE);
        ((View) tvClockRemind.getParent()).setVisibility(noEmpty && myProcesses.contains("5") ? View.VISIBLE : View.GONE);
        // The counters reload each time the rows are rebuilt, including after the process editor
        // returns.
        loadProcessNum();
    }

    /**
     * Sends one request for each counter whose text view is itself VISIBLE; each result writes
     * only to its own view, so the requests can finish in any order.
     */
    private void loadProcessNum() {
        boolean dealVisible = tvProcessDeal.getVisibility() == View.VISIBLE;
        if (dealVisible){
            getP().getTodoNum(new SimpleStatusCallback<TodoNumResponse>() {
                @Override
                public void onSuccess(TodoNumResponse data) {
                    if (data != null){
                        int num = data.allCount;
                        // Counts above 99 show as "99+". For example, 150 gives "99+" and 42 gives
                        // "42".
                        tvProcessDeal.setText(String.valueOf(num > 99 ? "99+" : num));
                    }
                }
            });
        }

        boolean applyVisible = tvProcessApply.getVisibility() == View.VISIBLE;
        if (applyVisible){
            getP().getApplyNum(new SimpleStatusCallback<ApplyNumResponse>() {
                @Override
                public void onSuccess(ApplyNumResponse data) {
                    if (data == null) return;
                    int num = data.progressCount;
                    tvProcessApply.setText(String.valueOf(num > 99 ? "99+" : num));
                }
            });
        }

        boolean statVisible = tvProcessStat.getVisibility() == View.VISIBLE;
        if (statVisible){
            getP().getAttendanceNum(new SimpleStatusCallback<MineStatsBean>() {
                @Override
                public void onSuccess(MineStatsBean data) {
                    if (data != null){
                        // The number shown is the size of data.normal.items; a null result leaves
                        // the old text in place.
                        tvProcessStat.setText(String.valueOf(data.normal.items.size()));
                    }
                }
            });
        }

        boolean dailyVisible = tvProcessDaily.getVisibility() == View.VISIBLE;
        if (dailyVisible){
            getP().getAgendaList(new SimpleStatusCallback<List<ScheduleBean>>() {
                @Override
                public void onSuccess(List<ScheduleBean> data) {
                    // An empty agenda list leaves the previous text unchanged instead of writing
                    // 0.
                    if (data != null && data.size() > 0){
                        tvProcessDaily.setText(String.valueOf(data.size()));
                    }
                }
            });
        }

        boolean clockRemindVisible = tvClockRemind.getVisibility() == View.VISIBLE;
        if (clockRemindVisible){
            getP().getAttendanceRecord(new SimpleStatusCallback<ClockRecordsBean>() {
                @Override
                public void onSuccess(ClockRecordsBean data) {
                    if (data != null){
                        // Shows how many entries recordList holds.
                        tvClockRemind.setText(String.valueOf(data.recordList.size()));
                    }
                }
            });
        }
    }

    /**
     * Sizes the banner, turns on auto-play only for two or more banners, binds images and clicks,
     * then hands over the list; a single or empty list stays still.
     */
    private void setBanner(final List<BannerBean> banners) {
        // 配置控件
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Height follows the screen width at a ratio of 0.419, truncated by the int cast: a 1080
        // px wide screen gives 452 px.
        layoutParams.height = (int) (ScreenUtils.getAppScreenWidth(getContext()) * 0.419);
        banner.setLayoutParams(layoutParams);
        // 轮播图控制
        banner.setAutoPlayAble(banners.size() > 1);
        // Banner适配器
        banner.setAdapter(new BGABanner.Adapter<SimpleDraweeView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, SimpleDraweeView itemView, BannerBean bean, int position) {
                // Each page loads its image with Glide from bannerFileSavingPath.
                Glide.with(context).load(bean.bannerFileSavingPath).into(itemView);
            }
        });
        // Banner的点击事件
        banner.setDelegate(new BGABanner.Delegate<SimpleDraweeView, BannerBean>() {

            @Override
            public void onBannerItemClick(BGABanner banner, SimpleDraweeView itemView, @Nullable BannerBean bean, int postion) {
                // Clicks are routed by the bean's bannerLink string rather than by a MenuBean.
                RouterHelper.router(getContext(), bean.bannerLink);
            }
        });
        // The tips list is empty, so no captions appear under the banner images.
        banner.setData(R.layout.layout_banner_item, banners, Collections.EMPTY_LIST);
    }

    @Override
    public WorkFragmentPresenter createPresenter() {
        return new WorkFragmentPresenter();
    }

    /**
     * Opens a drop-down under the title bar listing two stages; picking one copies its title into
     * tvStage.
     */
    @OnClick(2131299006)
    public void onWorkTitle() {
        // The popup and its adapter are built once; checkPosition, which the adapter also reads,
        // keeps the choice between openings.
        if (workbenchStagePopWindow == null) {
            workbenchStagePopWindow = new ListPopupWindow(getContext());
            workbenchStagePopWindow.setAnchorView(vTitleBar);
            workbenchStagePopWindow.setModal(true);
            workbenchStagePopWindow.setDropDownGravity(Gravity.BOTTOM);

            CommonListAdapter<WorkbenchStage> adapter = new CommonListAdapter<WorkbenchStage>(context, R.layout.layout_workbench_stage_item) {
                @Override
                protected void convert(ViewHolder holder, WorkbenchStage item, int position) {
                    holder.delegate().setImageResource(R.id.iv_tag, item.tagRes);
                    CheckedTextView tvTitle = (CheckedTextView) holder.getView(R.id.tv_title);
                    // The selected row gets the check state, the primary color and a trailing
                    // check icon, while other rows get the default color and no icon;
                    // checkPosition starts at 0, so the first stage is marked before any choice is
                    // made.
                    tvTitle.setChecked(checkPosition == position);
                    tvTitle.setText(item.title);
                    tvTitle.setTextColor(WorkbenchFragment.this.context.getResources().getColor(checkPosition == position ? R.color.colorPrimary : R.color.color_tx_black));
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checkPosition == position ? R.mipmap.ic_arrow_ok_blue : 0, 0);
                }
            };
            adapter.setData(Arrays.asList(
                    new WorkbenchStage("工作台", R.mipmap.ic_work_dialog)
                    , new WorkbenchStage("驾驶舱", R.mipmap.ic_drive_dialog)
            ));
            workbenchStagePopWindow.setAdapter(adapter);
            workbenchStagePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvStage.setChecked(false);
                }
            });
            workbenchStagePopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // checkPosition is set before dismissal, and convert reads it the next time
                    // the rows are bound, so the mark moves when the popup reopens.
                    checkPosition = position;
                    WorkbenchStage item = adapter.getItem(position);
                    tvStage.setText(item.title);
                    workbenchStagePopWindow.dismiss();
                }
            });
        }
        // tvStage stays checked while the popup is open; the dismiss listener unchecks it.
        tvStage.setChecked(true);
        workbenchStagePopWindow.show();
    }

    @OnClick(2131296460)
    public void shortcutClock() {
        ClockActivity.start(getContext());
    }

    @OnClick(2131298552)
    public void editCommonShortcut() {
        // Opens the common-shortcut editor; a RESULT_OK return reloads only the common grid in
        // onActivityResult.
        startActivityForResult(WorkbenchShortcutEditActivity.startIntent(getContext(), "common", true), REQUEST_EDIT_COMMON_SHORTCUT);
    }

    private static final int REQUEST_EDIT_COMMON_SHORTCUT = 66;
    @OnClick(2131298551)
    public void editApplyShortcut() {
        // Opens the apply-shortcut editor; a RESULT_OK return reloads only the apply grid.
        startActivityForResult(WorkbenchShortcutEditActivity.startIntent(getContext(), "apply", true), REQUEST_EDIT_APPLY_SHORTCUT);
    }

    private static final int REQUEST_EDIT_APPLY_SHORTCUT = 67;
    private static final int REQUEST_EDIT_MINE_TRANSLATION = 69;

    @OnClick({R.id.iv_bell_work, R.id.iv_my_apply, R.id.iv_search_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bell_work:
                // If no menu entry matches the message protocol, the tap does nothing.
                MenuBean message = MenuProvider.get().findByProtocol("mine/message", false);
                if (message != null) {
                    RouterHelper.router(getContext(), message);
                }
                break;
            case R.id.iv_my_apply:
                // When isInside is false, this icon and the search icon both route to the message
                // menu entry instead of their own screens.
                if (!EnvProvider.get().isInside()){
                    MenuBean menuBean = MenuProvider.get().findByProtocol("mine/message", false);
                    RouterHelper.router(getContext(), menuBean);
                    break;
                }
                // Passes false where editApplyShortcut passes true, but uses the same request
                // code, so a RESULT_OK return still reloads the apply grid.
                startActivityForResult(WorkbenchShortcutEditActivity.startIntent(getContext(), "apply", false), REQUEST_EDIT_APPLY_SHORTCUT);
                break;
            case R.id.iv_search_work:
                if (!EnvProvider.get().isInside()){
                    MenuBean menuBean = MenuProvider.get().findByProtocol("mine/message", false);
                    RouterHelper.router(getContext(), menuBean);
                    break;
                }
                SearchProxyActivity.start(getContext(), ShortcutSearchFragment.class);
                break;
        }
    }

    @OnClick(2131297956)
    public void deal() {
        Intent intent = new Intent(getContext(),TransactionActivity.class);
        // A RESULT_OK return from this screen reloads the process rows through
        // REQUEST_EDIT_MINE_TRANSLATION.
        startActivityForResult(intent, REQUEST_EDIT_MINE_TRANSLATION);
    }

    @OnClick(2131297977)
    public void toMyTodo() {
        // Like the handlers below, this routes only if the menu has an entry for the protocol;
        // otherwise the tap is ignored.
        MenuBean todo = MenuProvider.get().findByProtocol("mine/workflow/todo");
        if (todo != null) {
            RouterHelper.router(getContext(), todo);
        }
    }

    @OnClick(2131297992)
    public void toSchedule() {
        MenuBean schedule = MenuProvider.get().findByProtocol("workbench/schedule");
        if (schedule != null) {
            RouterHelper.router(getContext(), schedule);
        }
    }

    @OnClick(2131298001)
    public void onStatistic() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/workAttendance/statistic/mine");
        if (menuBean != null) {
            RouterHelper.router(getContext(), menuBean);
        }
    }

    @OnClick(2131297975)
    public void onMyApply() {
        MenuBean myApply = MenuProvider.get().findByProtocol("mine/workflow/apply");
        if (myApply != null) {
            RouterHelper.router(getContext(), myApply);
        }
    }

    @OnClick(2131297946)
    public void clockRemind() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/workAttendance/workAttendance");
        if (menuBean != null) {
            RouterHelper.router(getContext(), menuBean);
        }
    }

    /**
     * Runs on every lazy resume, so the clock marker, the unread badge and the counters refresh
     * after returning from other screens.
     */
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        loadClockRemind();
        getUnreadNum();
        loadProcessNum();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
    }

    private void loadClockRemind() {
        getP().loadClockRemind(new SimpleStatusCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The Boolean is unboxed; the marker shows only when the presenter reports true.
                attachView.setVisibility(data ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each known request code reloads only the section its editor changed, and only on
        // RESULT_OK; any other code goes to the base class.
        switch (requestCode) {
            case REQUEST_EDIT_APPLY_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    getP().loadApplyShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> list) {
                            setApplyApplication(list);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_COMMON_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    getP().loadCommonShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> list) {
                            setCommonApplication(list);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_MINE_TRANSLATION:
                if (resultCode == Activity.RESULT_OK) {
                    getP().loadTranslationShortcut(new SimpleStatusCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> list) {
                            setProcessView(list);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroyViewLazy() {
        // The popup is anchored to vTitleBar, so it is dismissed here before the view is torn
        // down.
        if (workbenchStagePopWindow != null && workbenchStagePopWindow.isShowing()) {
            workbenchStagePopWindow.dismiss();
        }
        // Removes the listener added in initData, so menu refreshes stop reaching this fragment
        // once its view is gone.
        MenuProvider.get().removeListener(onRefreshMenuListener);
        super.onDestroyViewLazy();
    }

    /**
     * Row model for the stage popup: a title plus an image resource for its tag icon.
     */
    class WorkbenchStage {
        String title;

        public WorkbenchStage(String title, int tagRes) {
            this.title = title;
            this.tagRes = tagRes;
        }

        int tagRes;
    }

    /**
     * Index of the selected stage, written on item click and read by the popup adapter; 0 marks
     * the first stage.
     */
    private int checkPosition = 0;

    /**
     * One pager page: a four-column grid of the menu entries for the group named by its type
     * argument.
     */
    @ContentLayout(R.layout.fragment_comprehensive)
    public static class ComprehensiveFragment extends RvLazyFragment<ComprehensivePresenter, List<MenuBean>> {
        public static final String EXTRA_MENU_TYPE = "type";
        public static final String TYPE_OFFICE = "office";
        public static final String TYPE_BUSINESS = "business";

        /**
         * The type goes into the arguments so that createPresenter can read it, including when the
         * system re-creates the fragment.
         */
        public static ComprehensiveFragment newInstance(String type) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MENU_TYPE, type);
            ComprehensiveFragment officeFragment = new ComprehensiveFragment();
            officeFragment.setArguments(bundle);
            return officeFragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Retry is turned off, and pages with no entries show a dedicated empty layout.
            return super.getConfig().newBuilder()
                    .setRetryAble(false)
                    .setEmptyView(R.layout.fragment_workbench_business)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            getRecyclerView().setBackgroundColor(Color.WHITE);
            // The top padding of 12 dp is converted to pixels for the screen density.
            getRecyclerView().setPadding(0, Kits.Dimens.dpToPxInt(getContext(), 12), 0, 0);

            getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener((recyclerView, view, position) -> {
                MenuBean item = ((CommonRecyclerAdapter<MenuBean>) getAdapter()).getItem(position);
                // Some menu names, matched literally, open bundled local pages instead of the
                // normal router: two office-supplies names and the reception name go through
                // routerH5, and the meeting name starts MainActivity with the page path as the
                // "url" extra. Every other entry goes through RouterHelper.router.
                if ("办公用品管理".equals(item.menuName) || "办公用品".equals(item.menuName)) {
                    final String indexRealPath = "file://assets" + "/dist/page/officeSuppliesManagement/index.js";
                    RouterHelper.create(context).setUrl(indexRealPath).routerH5();
                }else if("接待管理".equals(item.menuName)){
                    final String indexRealPath = "file://assets" + "/dist/page/receptionManagement/index.js";
                    RouterHelper.create(context).setUrl(indexRealPath).routerH5();
                } else if("会议管理".equals(item.menuName)){
                    Intent intent = new Intent(getContext(), cn.sydavo.xmgh.project.view.weex.activity.MainActivity.class);
                    String realPath = "file://assets" + "/dist/page/meetingManagement/index.js";
                    LogUtil.e("baseUrl", realPath);
                    intent.putExtra("url", realPath);
                    getContext().startActivity(intent);
                } else {
                    RouterHelper.router(getContext(), item);
                }
            });
            // Loading starts only after the layout manager and the click handler are in place.
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
                @Override
                protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                    holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                    PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), menuBean);
                }
            };
        }

        @Override
        protected ComprehensivePresenter createPresenter() {
            // Relies on the arguments set by newInstance; the type string tells the presenter
            // which group to load.
            return new ComprehensivePresenter(getArguments().getString(EXTRA_MENU_TYPE));
        }

        @Override
        public void onNotifyDataChange(boolean isRefresh, List<MenuBean> data) {
            ((CommonRecyclerAdapter<MenuBean>) getAdapter()).setData(data);
        }
    }

    /**
     * Pager adapter backed by title/creator pairs: tab titles come from pair.first and pages from
     * pair.second.
     */
    class ComprehensiveAdapter extends FragmentStatePagerAdapterEx {
        private final List<Pair<String, Creator<Fragment>>> fragmentCreators = new ArrayList<>();

        public ComprehensiveAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the whole list rather than merging into it; a null argument leaves it empty,
         * which gives zero pages.
         */
        public void setCreators(List<Pair<String, Creator<Fragment>>> creators) {
            fragmentCreators.clear();
            if (creators != null) {
                fragmentCreators.addAll(creators);
            }
            flush();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the creator each time it is called for a position.
            return fragmentCreators.get(position).second.create();
        }

        @Override
        public int getCount() {
            return fragmentCreators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentCreators.get(position).first;
        }
    }

    /**
     * Dialog that pages through the notice list one entry at a time, with previous and next
     * buttons, a close icon, and a checkbox that turns the dialog off for the rest of the day.
     */
    public static class PopWindowAdvFragment extends BaseDialogFragment {
        public static final String TAG = "PopWindowAdvFragment";

        /**
         * The beans are set on the instance before show(); TAG is the name onNotifyDataChange
         * later looks up.
         */
        public static void show(List<PopWindowNoticeBean> beans, FragmentManager fragmentManager) {
            PopWindowAdvFragment fragment = new PopWindowAdvFragment();
            fragment.setBean(beans);
            fragment.show(fragmentManager, TAG);
        }

        @BindView(R.id.tv_title_msg)
        TextView tvTitle;
        @BindView(R.id.tv_content_msg)
        TextView tvContent;
        @BindView(R.id.tv_previous_msg)
        TextView tvPreStep;
        @BindView(R.id.tv_next_msg)
        TextView tvNextStep;
        @BindView(R.id.checkbox)
        CheckBox cbShowAgain;
        @BindView(R.id.iv_msg)
        SimpleDraweeView sivCovert;
        @BindView(R.id.ll_have_msg)
        LinearLayout llNavigation;
        private List<PopWindowNoticeBean> beans;
        /**
         * Index into beans of the notice on screen; reset to 0 in onActivityCreated.
         */
        private int currentIndex;

        private void setBean(List<PopWindowNoticeBean> data) {
            this.beans = data;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Not cancelable, so the close icon is the shown way to dismiss the dialog.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates the notice layout and binds it with ButterKnife, which fills the @BindView
            // fields and click handlers of this class.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message_work, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // An empty list dismisses the dialog; setBeanView below then returns early because the
            // index is out of range.
            if (beans == null || beans.isEmpty()) {
                dismiss();
            }
            // The navigation row is hidden only when there is exactly one notice; two or more show
            // it.
            llNavigation.setVisibility((beans != null && beans.size() == 1) ? View.GONE : View.VISIBLE);
            currentIndex = 0;
            setBeanView(currentIndex);
        }

        private void setBeanView(int currentIndex) {
            // An out-of-range index returns without changes, so the previous notice stays on
            // screen.
            if (currentIndex < 0 || beans == null || currentIndex >= beans.size())
                return;
            // Example with three notices: index 0 disables previous, index 2 disables next, and
            // index 1 enables both.
            tvPreStep.setEnabled(currentIndex != 0);
            tvPreStep.setClickable(currentIndex != 0);
            tvNextStep.setEnabled((currentIndex + 1) < beans.size());
            tvNextStep.setClickable((currentIndex + 1) < beans.size());

            PopWindowNoticeBean bean = beans.get(currentIndex);
            // With showMode "1", the parent's presenter records the notice each time it is
            // displayed, including when paging back to it.
            if (TextUtils.equals(bean.showMode, "1")) {
                WorkbenchFragment parentFragment = (WorkbenchFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.getP().remarkRecord(bean);
                }
            }
            sivCovert.setImageURI(bean.windowFileSavingPath);
            tvTitle.setText(bean.windowName);
            tvContent.setText(bean.note);
        }

        @OnClick({R.id.tv_title_msg, R.id.tv_content_msg, R.id.iv_msg})
        public void onViewDetail(View view) {
            if (currentIndex < 0 || currentIndex >= beans.size())
                return;
            PopWindowNoticeBean bean = beans.get(currentIndex);
            // With showMode "2", the record is made when the title, content or cover is tapped;
            // routing to windowLink happens in every mode.
            if (TextUtils.equals(bean.showMode, "2")) {
                WorkbenchFragment parentFragment = (WorkbenchFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.getP().remarkRecord(bean);
                }
            }
            RouterHelper.router(getContext(), bean.windowLink);
        }

        @OnClick({R.id.iv_close_msg, R.id.tv_next_msg, R.id.tv_previous_msg})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close_msg:
                    dismiss();
                    break;
                case R.id.tv_previous_msg:
                    // The index moves first, and setBeanView then checks it against the list
                    // bounds.
                    setBeanView(--currentIndex);
                    break;
                case R.id.tv_next_msg:
                    setBeanView(++currentIndex);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // If the box is checked, today's opt-out is saved before the base dismissal; this runs
            // on every path that dismisses the dialog.
            if (cbShowAgain.isChecked()) {
                SettingProvider.workbenchWindowDoNotShowAgainByToday();
            }
            super.onDismiss(dialog);
        }
    }
}
