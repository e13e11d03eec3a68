/*
 * Drives the workbench home screen: a banner carousel, a notice dialog, tabbed service menus,
 * shortcut grids and to-do counters, all filled through the presenter. initData sets up the two
 * fixed grids, registers for menu refreshes and calls doRefresh. The result arrives in
 * onNotifyDataChange, which sets the banner, queues the notice dialog on the main thread when
 * there are notices, and stores workBenchAppBean. It then asks the presenter for the menu tree
 * that setComprehensiveGroup turns into tabs and a service row. The stored workBenchAppBean is
 * shared with the menu listener, which rebuilds the same tree when the menu provider signals a
 * change; the listener is removed in onDestroyViewLazy. Results from the shortcut editors reload
 * the matching section through onActivityResult, and each lazy resume reloads the clock reminder,
 * the unread badge and the counters.
 */
package cn.sydavo.xmgh.project.view.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Build;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.FlyBanner;
import cn.sydavo.xmgh.project.view.clock.ClockActivity;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.view.workbench.ShortcutSearchFragment4OfficeHall;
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
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * desc 工作台-工作台
 */

public class OfficeHallFragment extends EvLazyFragment<OfficeHallPresenter, OfficeHallDTO> {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to pick which
     * section to reload, so the three values must stay distinct.
     */
    private final static int REQUEST_EDIT_COMMON_SHORTCUT = 0x42;
    /**
     * Used by both the apply-edit shortcut and the my-apply icon, so a successful return from
     * either one reloads the apply grid.
     */
    private final static int REQUEST_EDIT_APPLY_SHORTCUT = 0x43;
    private final static int REQUEST_EDIT_MINE_TRANSLATION = 0x45;
    @BindView(R.id.banner_work)
    BGABanner banner;

    @BindView(R.id.ll_service_parent)
    View llServiceParent;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.viewPager)
    ContentViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.ll_common_application)
    View vCommonApplicationContainer;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    @BindView(R.id.rl_mine_apply)
    View vMineApplyContainer;
    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMineApply;

    @BindView(R.id.ll_mine_translation)
    View vMineTranslationContainer;
    @BindView(R.id.tv_deal)
    TextView tvProcessDeal;
    @BindView(R.id.tv_apply)
    TextView tvProcessApply;
    @BindView(R.id.tv_statistics)
    TextView tvProcessStat;
    @BindView(R.id.tv_today)
    TextView tvProcessDaily;
    @BindView(R.id.tv_clock_remind)
    TextView tvClockRemind;

    @BindView(R.id.fl_title)
    View vTitleBar;
    @BindView(R.id.tv_stage)
    CheckedTextView tvStage;

    /*信息*/
    @BindView(R.id.ll_msg_container)
    View llMsgContainer;
    @BindView(R.id.rtv_num_notice)
    RoundTextView rtvNumNotice;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.attachView_Clock)
    AttachView attachView;

    /*刷新飞入球*/
    @BindView(R.id.flyImg)
    FlyBanner mBannerNet;

    /**
     * Built on the first title click and reused after that; onDestroyViewLazy dismisses it if it
     * is still showing.
     */
    ListPopupWindow workbenchStagePopWindow;
    /**
     * Index of the chosen stage in the pop-up list. The stage adapter draws this row checked and
     * coloured, and the value carries over to later openings of the list. It starts at 0, the
     * first stage.
     */
    private int checkPosition = 0;

    BridgeWebView mWVmhtml;

    String h5url = "https://portal.example:7633/h5/index.html";
    private WorkBenchAppBean workBenchAppBean;
    /**
     * Rebuilds the menu tree from the last workbench data; before any data has arrived there is
     * nothing to rebuild, so it returns. Registered in initData.
     */
    MenuProvider.OnRefreshMenuListener onRefreshMenuListener = new MenuProvider.OnRefreshMenuListener() {
        @Override
        public void onRefreshMenu() {
            if (workBenchAppBean == null) return;
            refreshWorkbenchApp(workBenchAppBean);
        }
    };

    public static OfficeHallFragment newInstance() {
        return new OfficeHallFragment();
    }

    /**
     * Takes the base configuration and swaps in this screen's layout with retry enabled.
     */
    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.fragment_office_hall)
                .setRetryAble(true).build();
    }

    /**
     * Both grids get their adapters first, because setCommonApplication and setApplyApplication
     * cast and fill those adapters. The listener is registered before doRefresh starts the load
     * whose result reaches onNotifyDataChange.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initCommonRecycler();
        initMineRecycler();

        MenuProvider.get().addListener(onRefreshMenuListener);
        doRefresh();

    }

    private void getUnreadNum() {
        // The badge shows only whether unread entries exist, not how many: one or more entries
        // make it visible, while null or an empty list hides it.
        getP().loadUnreadMsgNum(new SimpleStatusCallback<List<UnreadMsgCountBean>>() {
            @Override
            public void onSuccess(List<UnreadMsgCountBean> data) {
                if (data != null && data.size() > 0) {
                    rtvNumNotice.setVisibility(View.VISIBLE);
                }
                rtvNumNotice.setVisibility(data != null && data.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
    private void initMineRecycler() {
        // Four-column grid with both scroll directions switched off, so the grid is laid out at
        // full height and the enclosing screen does the scrolling.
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
        // Each cell shows the menu name and icon, and its container is made visible on every bind.
        recyclerMineApply.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int i) {
                holder.delegate().setVisibility(R.id.ll_workbench_app,View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), menuBean);
            }
        });
        // A tap reads the item at that position from the adapter, sets its system name to "2" and
        // hands it to the router. Because the bean is changed in place, the adapter's copy keeps
        // that value.
        ItemClickSupport.addTo(recyclerMineApply)
                .setOnItemClickListener((parent, v, position) -> {
                    MenuBean menuBean = ((CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter()).getItem(position);
                    menuBean.setSystemName("2");
                    RouterHelper.router(OfficeHallFragment.this.getContext(), menuBean);
                });
    }

    /**
     * Same non-scrolling four-column setup as the apply grid, here for the common shortcuts.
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
            protected void convert(ViewHolder holder, MenuBean menuBean, int i) {
                holder.delegate().setVisibility(R.id.ll_workbench_app,View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), menuBean);
            }
        });
        ItemClickSupport.addTo(recyclerCommon)
                .setOnItemClickListener((parent, v, position) -> {
                    MenuBean menuBean = ((CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter()).getItem(position);
                    menuBean.setSystemName("2");
                    RouterHelper.router(OfficeHallFragment.this.getContext(), menuBean);
                });
    }

    @Override
    public void onNotifyDataChange(OfficeHallDTO data) {
        // Serializes the whole DTO to JSON and prints it to standard output on every data change.
        System.out.println("====App数据===="+new Gson().toJson(data));
        System.out.println("====App数据2222===="+new Gson().toJson(data.workBenchAppBean));
        //轮播图
        setBanner(data.banners);
        //首页弹框广告
        List<PopWindowNoticeBean> netData = data.noticeBeans;
        // The dialog appears only when the notice list is non-empty. scheduleDirect posts the show
        // as a separate main-thread task, so it runs after this update returns rather than in the
        // middle of it.
        if (netData != null && !netData.isEmpty()) {
            AndroidSchedulers.mainThread().
                    scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            PopWindowAdvFragment.show(data.noticeBeans, getChildFragmentManager());
                        }
                    });
        }

        // Stored before the reload so the menu-refresh listener rebuilds from the latest data
        // rather than from older data.
        workBenchAppBean = data.workBenchAppBean;
        refreshWorkbenchApp(workBenchAppBean);
    }

    /**
     * The presenter turns the workbench data into a MenuApplicationDTO. On success it builds the
     * tabs and service row and hides the message container; a failure only passes through to the
     * base callback's handling.
     */
    private void refreshWorkbenchApp(WorkBenchAppBean data) {
        getP().loadMenuApplication(data, new SimpleStatusCallback<MenuApplicationDTO>() {
            @Override
            public void onSuccess(MenuApplicationDTO menuApplication) {
                setComprehensiveGroup(menuApplication);
                llMsgContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFail(CharSequence title, Throwable throwable) {
                super.onFail(title, throwable);
            }
        });
    }

    /**
     * Builds up to two tabs in a fixed order: the personal group as "office", then the base group
     * as "business", each only when its group bean is present. Before a tab is added, the group
     * bean's children field is set to that group's item list. The pager receives creators rather
     * than fragments and builds a ComprehensiveFragment only when it needs that page. Example:
     * only baseServiceBean present gives one tab, titled with its menuName.
     */
    private void setComprehensiveGroup(MenuApplicationDTO menuApplication) {
        List<Pair<String, Creator<Fragment>>> data = new ArrayList<>();
        if (menuApplication.personalServiceBean != null) {
            menuApplication.personalServiceBean.children=menuApplication.personalServiceBeans;
            data.add(Pair.create(menuApplication.personalServiceBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return ComprehensiveFragment.newInstance( "office");
                }
            }));
        }
        if (menuApplication.baseServiceBean != null) {
            menuApplication.baseServiceBean.children=menuApplication.baseServiceBeans;
            data.add(Pair.create(menuApplication.baseServiceBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return ComprehensiveFragment.newInstance("business");
                }
            }));
        }
        // The pager adapter is made once per view. The first call creates it, links the tab strip
        // to the pager, and registers an observer that hides the tabs whenever the page count is
        // zero. Later calls reuse it and only replace its creators.
        ComprehensiveAdapter pagerAdapter = (ComprehensiveAdapter) viewPager.getAdapter();
        if (pagerAdapter == null) {
            try {
                viewPager.setAdapter(pagerAdapter = new ComprehensiveAdapter(getChildFragmentManager()));
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewPager);
                pagerAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // Example: both group beans absent leaves zero creators, so the tab strip
                        // is hidden; one or two creators show it again.
                        tabLayout.setVisibility(viewPager.getAdapter().getCount()==0?View.GONE:View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setCreators replaces the whole list and calls flush, so the pager and the observer above
        // both see the new page count.
        pagerAdapter.setCreators(data);
        // The horizontal service row appears only when both the group bean and its item list are
        // present; otherwise the whole section is hidden. Each call attaches a new layout manager,
        // adapter and click handler.
        if (menuApplication.serviceBean != null && menuApplication.compreServiceBeans != null) {
            llServiceParent.setVisibility(View.VISIBLE);
            rvService.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvService.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_officehall_service_item) {
                @Override
                protected void convert(ViewHolder holder, MenuBean menuBean, int i) {
                    StringBuilder name = new StringBuilder(menuBean.menuName);
                    // Names longer than four characters get a line break after the fourth
                    // character; a seven-character name shows four characters on the first line
                    // and three on the second. Names of four characters or fewer are left as they
                    // are.
                    if (name.length() > 4) name.insert(4, "\n");
                    holder.delegate().setText(R.id.tv_name, name);
                    PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), menuBean);
                }
            });
            ((CommonRecyclerAdapter<MenuBean>) rvService.getAdapter()).setData(menuApplication.compreServiceBeans);
            ItemClickSupport.addTo(rvService)
                    .setOnItemClickListener((parent, v, position) -> {
                        MenuBean menuBean = ((CommonRecyclerAdapter<MenuBean>) rvService.getAdapter()).getItem(position);
                        menuBean.setSystemName("2");
                        RouterHelper.router(OfficeHallFragment.this.getContext(), menuBean);
                    });
        } else {
            llServiceParent.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the apply grid's items and shows the section only when the list has at least one
     * item; null or an empty list hides it.
     */
    private void setApplyApplication(List<MenuBean> userMenuByScene) {
        ((CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter()).setData(userMenuByScene);
        if (userMenuByScene != null && !userMenuByScene.isEmpty()) {
            vMineApplyContainer.setVisibility(View.VISIBLE);
        } else {
            vMineApplyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the common grid's items, showing the section for a non-empty list and hiding it for
     * null or an empty one.
     */
    private void setCommonApplication(List<MenuBean> userMenuByScene) {
        ((CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter()).setData(userMenuByScene);
        if (userMenuByScene != null && !userMenuByScene.isEmpty()) {
            vCommonApplicationContainer.setVisibility(View.VISIBLE);
        } else {
            vCommonApplicationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each code from "1" to "5" shows the parent row of one entry: to-do, apply, statistics, today
     * and clock, in that order. A null list becomes empty, which hides the container and every
     * row. Example: ["1","4"] shows the container with only the to-do and today rows.
     */
    private void setProcessView(List<String> data) {
        if (data == null) data = Collections.emptyList();
        vMineTranslationContainer.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
        ((View) tvProcessDeal.getParent()).setVisibility(data.contains("1") ? View.VISIBLE : View.GONE);
        ((View) tvProcessApply.getParent()).setVisibility(data.contains("2") ? View.VISIBLE : View.GONE);
        ((View) tvProcessStat.getParent()).setVisibility(data.contains("3") ? View.VISIBLE : View.GONE);
        ((View) tvProcessDaily.getParent()).setVisibility(data.contains("4") ? View.VISIBLE : View.GONE);
        ((View) tvClockRemind.getParent()).setVisibility(data.contains("5") ? View.VISIBLE : View.GONE);
        // The counters are requested again after the visible rows change.
        loadProcessNum();
    }

    /**
     * Each counter is requested only when its text view's own visibility is VISIBLE. The five
     * requests are independent, and each result writes its own text view when it arrives.
     */
    private void loadProcessNum() {
        /*处理*/
        if (tvProcessDeal.getVisibility() == View.VISIBLE) {
            getP().getTodoNum(new SimpleStatusCallback<TodoNumResponse>() {
                @Override
                public void onSuccess(TodoNumResponse data) {
                    if(data==null)
                        return;
                    int count = data.allCount;
                    // Counts above 99 are capped for display: 120 shows as "99+", and 42 shows as
                    // "42".
                    tvProcessDeal.setText(String.valueOf(count > 99 ? "99+" : count));
                }
            });
        }
        /*申请*/
        if (tvProcessApply.getVisibility() == View.VISIBLE) {
            getP().getApplyNum(new SimpleStatusCallback<ApplyNumResponse>() {
                @Override
                public void onSuccess(ApplyNumResponse data) {
                    if(data==null)
                        return;
                    int count = data.progressCount;
                    tvProcessApply.setText(String.valueOf(count > 99 ? "99+" : count));
                }
            });
        }

        /*统计*/
        if (tvProcessStat.getVisibility() == View.VISIBLE) {
            getP().getAttendanceNum(new SimpleStatusCallback<MineStatsBean>() {
                @Override
                public void onSuccess(MineStatsBean data) {
                    if(data==null)
                        return;
                    // The statistics figure is the number of entries in the normal group's item
                    // list, not a total sent by the server.
                    int count = data.normal.items.size();
                    tvProcessStat.setText(String.valueOf(count));
                }
            });
        }
        /*今日*/
        if (tvProcessDaily.getVisibility() == View.VISIBLE) {
            getP().getAgendaList(new SimpleStatusCallback<List<ScheduleBean>>() {
                @Override
                public void onSuccess(List<ScheduleBean> data) {
                    // A null or empty agenda leaves the text unchanged instead of writing zero.
                    if (data!=null&&data.size()>0) {
                        int count = data.size();
                        tvProcessDaily.setText(String.valueOf(count));
                    }
                }
            });
        }
        /*打卡*/
        if (tvClockRemind.getVisibility() == View.VISIBLE) {
            getP().getAttendanceRecord(new SimpleStatusCallback<ClockRecordsBean>() {
                @Override
                public void onSuccess(ClockRecordsBean data) {
                    if(data!=null) {
                     // The clock figure is the number of attendance records returned.
                     int   count = data.recordList.size();
                    tvClockRemind.setText(String.valueOf(count));
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setBanner(final List<BannerBean> data) {
        // The height is 0.419 of the app screen width, truncated to an int: a width of 1080 px
        // gives 452.52, so the height is 452 px.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getAppScreenWidth(getContext()) * 0.419);
        banner.setLayoutParams(layoutParams);
        System.out.println("====轮播图图片1111==="+data.size());
        // Auto-play is on only when there are at least two slides; a single slide stays still.
        banner.setAutoPlayAble(data.size() > 1);
        banner.setAdapter(new BGABanner.Adapter<SimpleDraweeView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, SimpleDraweeView itemView, @Nullable BannerBean model, int position) {
                System.out.println("====轮播图图片5555===");
                System.out.println("====轮播图图片2222==="+model.bannerFileSavingPath);
                // Each slide loads its image path through Glide into the slide's view.
                Glide.with(context)
                        .load(model.bannerFileSavingPath)
                        .into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<SimpleDraweeView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, SimpleDraweeView itemView, @Nullable BannerBean model, int position) {
                // A tap routes by the banner's own link rather than by a menu bean.
                RouterHelper.router(getContext(), model.bannerLink);
            }
        });
        System.out.println("====轮播图图片4444==="+new Gson().toJson(data));

        // Slides are inflated from the banner item layout, one for each bean in the list.
        banner.setData(R.layout.layout_banner_item, data, Collections.emptyList());
    }

    @Override
    public OfficeHallPresenter createPresenter() {
        return new OfficeHallPresenter();
    }

    /**
     * The stage list is built once, anchored under the title bar, and modal, so a tap outside it
     * closes the list. tvStage is checked while the list is open and unchecked on dismiss.
     * Choosing a stage records its position, copies its title to tvStage and closes the list;
     * nothing else changes.
     */
    @OnClick(2131299006)
    public void onWorkTitle() {
        if (workbenchStagePopWindow == null) {
            workbenchStagePopWindow = new ListPopupWindow(getContext());
            workbenchStagePopWindow.setAnchorView(vTitleBar);
            workbenchStagePopWindow.setModal(true);
            workbenchStagePopWindow.setDropDownGravity(Gravity.BOTTOM);
            CommonListAdapter<WorkbenchStage> adapter = new CommonListAdapter<WorkbenchStage>(context, R.layout.layout_workbench_stage_item) {
                @Override
                protected void convert(ViewHolder holder, WorkbenchStage stage, int position) {
                    holder.delegate().setImageResource(R.id.iv_tag, stage.tagRes);
                    CheckedTextView view = holder.getView(R.id.tv_title);
                    // checkPosition is read when each row is bound, so the stage chosen earlier is
                    // marked the next time the list opens. The checked row gets the primary colour
                    // and a trailing tick, and the other rows get black text and no icon.
                    int checked = checkPosition;
                    view.setChecked(checked == position);
                    view.setText(stage.title);
                    view.setTextColor(OfficeHallFragment.this.context.getResources().getColor(checked == position ? R.color.colorPrimary : R.color.color_tx_black));
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checked == position ? R.mipmap.ic_arrow_ok_blue : 0, 0);
                }
            };
            // Two fixed stages, in this order, which matches checkPosition's starting value of 0
            // for the first stage.
            adapter.setData(Arrays.asList(
                    new WorkbenchStage("工作台", R.mipmap.ic_work_dialog),
                    new WorkbenchStage("驾驶舱", R.mipmap.ic_drive_dialog)));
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
                    checkPosition = position;
                    WorkbenchStage item = adapter.getItem(position);
                    tvStage.setText(item.title);
                    workbenchStagePopWindow.dismiss();
                }
            });
        }
        tvStage.setChecked(true);
        workbenchStagePopWindow.show();
    }

    @OnClick(2131296460)
    public void shortcutClock() {
        ClockActivity.start(getContext());
    }

    /**
     * Opens the shortcut editor for the common set; onActivityResult reloads the common grid when
     * the editor returns RESULT_OK.
     */
    @OnClick(2131298552)
    public void editCommonShortcut() {
        startActivityForResult(WorkbenchShortcutEditActivity
                .startIntent(getContext(), "common", true), REQUEST_EDIT_COMMON_SHORTCUT);
    }

    @OnClick(2131298551)
    public void editApplyShortcut() {
        startActivityForResult(WorkbenchShortcutEditActivity
                .startIntent(getContext(), "apply", true), REQUEST_EDIT_APPLY_SHORTCUT);
    }

    /**
     * The bell routes to the message menu only if the menu provider has an entry for that
     * protocol; otherwise nothing happens. Search opens a proxy screen that hosts the
     * shortcut-search fragment. My-apply opens the apply editor with the last flag set to false
     * and reuses the apply request code, so its result reloads the apply grid.
     */
    @OnClick({R.id.iv_bell_work, R.id.iv_search_work, R.id.iv_my_apply,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bell_work:
                MenuBean menuBean = MenuProvider.get().findByProtocol("mine/message", false);
                if (menuBean != null) {
                    menuBean.setSystemName("2");
                    RouterHelper.router(getContext(), menuBean);
                }
                break;
            case R.id.iv_search_work:
                SearchProxyActivity.start(getContext(), ShortcutSearchFragment4OfficeHall.class);
                break;
            case R.id.iv_my_apply:
                startActivityForResult(WorkbenchShortcutEditActivity
                        .startIntent(getContext(), "apply", false), REQUEST_EDIT_APPLY_SHORTCUT);
                break;
        }
    }

    /**
     * A RESULT_OK return from the transaction screen reloads the item codes, which setProcessView
     * then uses to show the rows.
     */
    @OnClick(2131297956)
    public void deal() {
        startActivityForResult(new Intent(getContext(), TransactionActivity.class), REQUEST_EDIT_MINE_TRANSLATION);
    }

    /**
     * This shortcut and those below look up a menu entry by protocol path, set its system name to
     * "2" and route to it; when the provider has no such entry, the tap does nothing.
     */
    @OnClick(2131297977)
    public void toMyTodo() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("mine/workflow/todo");
        if (menuBean != null) {
            menuBean.setSystemName("2");
            RouterHelper.router(getContext(), menuBean);
        }
    }

    @OnClick(2131297992)
    public void toSchedule() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/schedule");
        if (menuBean != null) {
            menuBean.setSystemName("2");
            RouterHelper.router(getContext(), menuBean);
        }
    }


    //考勤统计
    @OnClick(2131298001)
    public void onStatistic() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/workAttendance/statistic/mine");
        if (menuBean != null) {
            menuBean.setSystemName("2");
            RouterHelper.router(getContext(), menuBean);
        }
    }

    @OnClick(2131297975)
    public void onMyApply() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("mine/workflow/apply");
        if (menuBean != null) {
            menuBean.setSystemName("2");
            RouterHelper.router(getContext(), menuBean);
        }
    }

    @OnClick(2131297946)
    public void clockRemind() {
        MenuBean menuBean = MenuProvider.get().findByProtocol("workbench/workAttendance/workAttendance");
        if (menuBean != null) {
            menuBean.setSystemName("2");
            RouterHelper.router(getContext(), menuBean);
        }
    }

    /**
     * The clock reminder, unread badge and counters are reloaded on every lazy resume, so values
     * changed on other screens show after returning.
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

    /**
     * The presenter's Boolean decides whether the floating clock view is shown (true) or hidden
     * (false).
     */
    private void loadClockRemind() {
        getP().loadClockRemind(new SimpleStatusCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                attachView.setVisibility(data ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Only RESULT_OK triggers a reload, so a cancelled editor leaves its section unchanged.
     * Request codes not listed here go to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_COMMON_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    /*通用*/
                    getP().loadCommonShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> data) {
                            setCommonApplication(data);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_APPLY_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    /*申请*/
                    getP().loadApplyShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> data) {
                            setApplyApplication(data);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_MINE_TRANSLATION:/*我的事宜*/
                if (resultCode == Activity.RESULT_OK) {
                    getP().loadTranslationShortcut(new SimpleStatusCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> data) {
                            setProcessView(data);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The pop-up is dismissed while its anchor view still exists. The menu listener is removed so
     * later menu refreshes no longer reach this fragment after its views are gone.
     */
    @Override
    public void onDestroyViewLazy() {
        if (workbenchStagePopWindow != null && workbenchStagePopWindow.isShowing()) {
            workbenchStagePopWindow.dismiss();
        }
        MenuProvider.get().removeListener(onRefreshMenuListener);
        super.onDestroyViewLazy();
    }

    /**
     * One tab page: its type argument goes to the presenter, which picks the menu group to load.
     * Retry is off, and an empty layout is shown when the load returns no items.
     */
    @ContentLayout(R.layout.fragment_comprehensive)
    public static class ComprehensiveFragment extends RvLazyFragment<ComprehensivePresenter, List<MenuBean>> {

        public static final String TYPE_OFFICE = "office";
        public static final String TYPE_BUSINESS = "business";
        public static final String EXTRA_MENU_TYPE = "type";

        /**
         * The type is stored in the arguments bundle, so it survives re-creation of the fragment;
         * createPresenter reads it back from there.
         */
        public static ComprehensiveFragment newInstance(String type) {
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_MENU_TYPE, type);
            ComprehensiveFragment inflatedFragment = new ComprehensiveFragment();
            inflatedFragment.setArguments(arguments);
            return inflatedFragment;
        }

        @Override
        @NonNull
        public RvContract.V.Config getConfig() {
            return super.getConfig().newBuilder()
                    .setRetryAble(false)
                    .setEmptyView(R.layout.fragment_workbench_business).build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // White background with a 12 dp top padding, and a four-column grid that does not
            // scroll itself and so sits at full height inside the tab page.
            getRecyclerView().setBackgroundColor(Color.WHITE);
            getRecyclerView().setPadding(0, Kits.Dimens.dpToPxInt(getContext(), 12), 0, 0);
            getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            ItemClickSupport.addTo(getRecyclerView())
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView parent, View v, int position) {
                            MenuBean menuBean = ((CommonRecyclerAdapter<MenuBean>) getAdapter()).getItem(position);
                            // Three known url values open MainActivity with a bundled script path
                            // under the assets directory as the "url" extra. Any other item is
                            // routed with its system name set to "2".
                            if ("page/officeSuppliesManagement/index".equals(menuBean.url)) {
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                String baseUrl = "file://assets" + "/dist/page/officeSuppliesManagement/index.js";
                                LogUtil.e("baseUrl", baseUrl);
                                intent.putExtra("url", baseUrl);
                                getContext().startActivity(intent);
                            }else if ("page/receptionManagement/index".equals(menuBean.url)) {
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                String baseUrl = "file://assets" + "/dist/page/receptionManagement/index.js";
                                LogUtil.e("baseUrl", baseUrl);
                                intent.putExtra("url", baseUrl);
                                getContext().startActivity(intent);
                            }else if ("page/meetingManagement/index".equals(menuBean.url)) {
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                String baseUrl = "file://assets" + "/dist/page/meetingManagement/index.js";
                                LogUtil.e("baseUrl", baseUrl);
                                intent.putExtra("url", baseUrl);
                                getContext().startActivity(intent);
                            } else {
                                menuBean.setSystemName("2");
                                RouterHelper.router(ComprehensiveFragment.this.getContext(), menuBean);
                            }
                        }
                    });
            // The load starts after the grid and click handler are in place.
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
                @Override
                protected void convert(ViewHolder holder, MenuBean menuBean, int i) {
                    holder.delegate().setVisibility(R.id.ll_workbench_app,View.VISIBLE);
                    holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                    PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), menuBean);
                }
            };
        }

        @Override
        protected ComprehensivePresenter createPresenter() {
            return new ComprehensivePresenter(getArguments().getString(EXTRA_MENU_TYPE));
        }

        /**
         * Replaces the adapter data on every call, whether or not it is a refresh, so pages are
         * never appended to earlier ones.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, List<MenuBean> data) {
            ((CommonRecyclerAdapter<MenuBean>) getAdapter()).setData(data);
        }
    }

    /**
     * Pager adapter over title and creator pairs. getItem runs the creator each time the pager
     * asks for a page, so every call builds a new fragment, and the page title is the pair's first
     * element.
     */
    class ComprehensiveAdapter extends FragmentStatePagerAdapterEx {
        private List<Pair<String, Creator<Fragment>>> fragmentCreators = new ArrayList<>();

        public ComprehensiveAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Clears the list, then copies the new entries; null leaves zero pages. flush tells the
         * pager and any registered observers about the change.
         */
        public void setCreators(List<Pair<String, Creator<Fragment>>> datas) {
            fragmentCreators.clear();
            if (datas != null) fragmentCreators.addAll(datas);
            flush();
        }

        @Override
        public Fragment getItem(int position) {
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
     * A dialog that pages through notices one at a time. The notice list is handed over through
     * show() and kept in a field, not in the arguments. It is dismissed when the list is null or
     * empty, and it hides the navigation row when there is a single notice. A notice with showMode
     * "1" is recorded through the parent's presenter when it is displayed; one with "2" is
     * recorded when the user opens its details. If the checkbox is checked at dismissal, the
     * do-not-show-today setting is recorded.
     */
    public static class PopWindowAdvFragment extends BaseDialogFragment {

        public static final String TAG = "PopWindowAdvFragment";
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

        /**
         * Index of the notice on screen; it starts at 0 and changes only through the previous and
         * next taps.
         */
        private int currentIndex;
        private List<PopWindowNoticeBean> beans;

        public static void show(List<PopWindowNoticeBean> data, FragmentManager manager) {
            PopWindowAdvFragment fragment = new PopWindowAdvFragment();
            fragment.setBean(data);
            fragment.show(manager, TAG);
        }

        private void setBean(List<PopWindowNoticeBean> beans) {
            this.beans = beans;
        }

        /**
         * Non-cancelable, so the back key and outside taps do not close the dialog; it is centred
         * and sized to its content.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates the notice layout and lets the generated binder fill the fields and attach
            // the click handlers.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message_work, container, false);
            ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // An empty or missing list dismisses the dialog. A single notice hides the previous
            // and next row, and any other count shows it.
            if (beans == null || beans.isEmpty()) dismiss();
            llNavigation.setVisibility(beans != null && beans.size() == 1 ? View.GONE : View.VISIBLE);
            currentIndex = 0;
            setBeanView(currentIndex);
        }

        /**
         * An out-of-range index returns without changing anything. Previous is enabled only away
         * from the first notice, and next only when another notice follows. With three notices at
         * index 2, previous is enabled and next is disabled. Mode "1" is recorded each time the
         * notice is drawn, so revisiting it records it again; with no parent fragment, nothing is
         * recorded.
         */
        private void setBeanView(int toIndex) {
            if (beans == null || toIndex < 0 || toIndex >= beans.size()) return;
            tvPreStep.setEnabled(toIndex != 0);
            tvPreStep.setClickable(toIndex != 0);
            tvNextStep.setEnabled(toIndex + 1 < beans.size());
            tvNextStep.setClickable(toIndex + 1 < beans.size());
            PopWindowNoticeBean bean = beans.get(toIndex);
            if (TextUtils.equals(bean.showMode, "1")) {
                OfficeHallFragment parentFragment = ((OfficeHallFragment) getParentFragment());
                if (parentFragment != null) {
                    parentFragment.getP().remarkRecord(bean);
                }
            }
            sivCovert.setImageURI(bean.windowFileSavingPath);
            tvTitle.setText(bean.windowName);
            tvContent.setText(bean.note);
        }

        /**
         * A detail tap records a mode "2" notice through the parent's presenter and then routes to
         * the notice link for every mode.
         */
        @OnClick({R.id.tv_title_msg, R.id.tv_content_msg, R.id.iv_msg})
        public void onViewDetail(View view) {
            if (currentIndex < 0 || currentIndex >= beans.size()) return;
            PopWindowNoticeBean bean = beans.get(currentIndex);
            if (TextUtils.equals(bean.showMode, "2")) {
                OfficeHallFragment parentFragment = ((OfficeHallFragment) getParentFragment());
                if (parentFragment != null) {
                    parentFragment.getP().remarkRecord(bean);
                }
            }
            RouterHelper.router(getContext(), bean.windowLink);

        }

        /**
         * Previous and next move the index by one and redraw. setBeanView disables the button at
         * each end of the list, which keeps the index within range.
         */
        @OnClick({R.id.iv_close_msg, R.id.tv_next_msg, R.id.tv_previous_msg})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close_msg:
                    dismiss();
                    break;
                case R.id.tv_previous_msg:
                    currentIndex--;
                    setBeanView(currentIndex);
                    break;
                case R.id.tv_next_msg:
                    currentIndex++;
                    setBeanView(currentIndex);
                    break;
            }
        }

        /**
         * A checked box records the do-not-show-today setting before the base class completes the
         * dismissal.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (cbShowAgain.isChecked())
                SettingProvider.workbenchWindowDoNotShowAgainByToday();
            super.onDismiss(dialog);
        }


    }


    /**
     * Title and icon resource for one row of the stage list.
     */
    class WorkbenchStage {
        String title;
        int tagRes;

        public WorkbenchStage(String title, int tagRes) {
            this.title = title;
            this.tagRes = tagRes;
        }
    }
}
