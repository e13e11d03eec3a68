/*
 * Builds the office workbench screen: it sets up the fixed menu grids, then asks the nested
 * presenter for banner images and the guest menu list. Once a non-empty menu list arrives, it
 * collects section headers and their children from MenuProvider into a MenuApplicationDTO, which
 * drives the tabbed pager and the horizontal service strip. Results from editor screens, matched
 * by request code in onActivityResult, reload the shortcut grids or the process counters from
 * values stored in WorkbenchProvider. Several counter requests first check that the user's menus
 * contain a matching protocol and emit a MobileException error instead of calling the service.
 */
package cn.sydavo.xmgh.project.view.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.BannerBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.ContentViewPager;

import com.bumptech.glide.Glide;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class OfficeFragment extends XLazyFragment<OfficeFragment.OfficePresenter> {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Banner carousel; setBanner resizes its height from the screen width each time data arrives.
     */
    @BindView(R.id.banner_work)
    //轮播图
            BGABanner banner;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ContentViewPager viewPager;
    @BindView(R.id.ll_service_parent)
    View llServiceParent;
    @BindView(R.id.rv_service)
    RecyclerView rvService;

    /**
     * Hidden as soon as the guest menu list loads with at least one entry.
     */
    @BindView(R.id.ll_msg_container)
    View llMsgContainer;
    @BindView(R.id.rtv_num_notice)
    RoundTextView rtvNumNotice;

    /**
     * Wraps the process counters; setProcessView shows it only when the stored code list is
     * non-empty.
     */
    @BindView(R.id.ll_mine_translation)
    View vMineTranslationContainer;
    /**
     * The parent row of this counter is shown only for code "1"; loadProcessNum checks this view's
     * own visibility before fetching the to-do count.
     */
    @BindView(R.id.tv_deal)
    TextView tvProcessDeal;
    /**
     * Parent row toggled by code "2"; holds the in-progress application count.
     */
    @BindView(R.id.tv_apply)
    TextView tvProcessApply;
    /**
     * Parent row toggled by code "3"; holds the size of the monthly attendance "normal" item list.
     */
    @BindView(R.id.tv_statistics)
    TextView tvProcessStat;
    /**
     * Parent row toggled by code "4"; holds the number of agenda entries.
     */
    @BindView(R.id.tv_today)
    TextView tvProcessDaily;
    /**
     * Parent row toggled by code "5"; holds the number of today's clock records.
     */
    @BindView(R.id.tv_clock_remind)
    TextView tvClockRemind;

    /**
     * Shown only when setApplyApplication receives a non-null, non-empty list.
     */
    @BindView(R.id.rl_mine_apply)
    View vMineApplyContainer;
    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMineApply;
    /**
     * Shown only when setCommonApplication receives a non-null, non-empty list.
     */
    @BindView(R.id.ll_common_application)
    View vCommonApplicationContainer;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.fl_title)
    View vTitleBar;
    @BindView(R.id.tv_stage)
    CheckedTextView tvStage;
    BridgeWebView mWVmhtml;
    String h5url = "https://h5.example:7633/h5/index.html";
    @BindView(R.id.attachView_Clock)
    AttachView attachView;


    /**
     * Takes no arguments; everything the screen shows is loaded in initData.
     */
    public static OfficeFragment newInstance() {
        return new OfficeFragment();
    }

    /**
     * The presenter's two requests compose getV().bindToLifecycle(), so their subscriptions follow
     * this fragment's lifecycle.
     */
    @Override
    protected OfficePresenter createPresenter() {
        return new OfficePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.office_fragment;
    }

    /**
     * The two grids must get their layout managers and adapters before anything else runs, because
     * later updates, including those from onActivityResult, cast getAdapter() to
     * CommonRecyclerAdapter and call setData on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        System.out.println("====轮播图图片===");
        initCommonRecycler();
        initMineRecycler();
        //轮播图
        getP().getBanner(new SimpleStatusCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> data) {
                // A null or empty banner list leaves the banner unconfigured rather than resizing
                // it or setting an empty adapter.
                if (data != null && data.size() > 0) {
                    setBanner(data);
                }
            }
        });
        //综合业务
        //获取公共业务权限数据
        getP().getListMenuAppForGuest(new SimpleStatusCallback<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> shortcutBeanArrayList) {
                // The server list only acts as a trigger and is logged; everything shown comes
                // from MenuProvider lookups, so an empty or null reply leaves the tabs and service
                // strip untouched.
                if (shortcutBeanArrayList != null && shortcutBeanArrayList.size() > 0) {
                    // Pairs each section header found by protocol with its child list;
                    // setComprehensiveGroup skips any section whose header is null.
                    MenuApplicationDTO dto = new MenuApplicationDTO();

                    dto.personalServiceBean = MenuProvider.get().findByProtocol("personalService", true);
                    dto.personalServiceBeans = MenuProvider.get().personalService();

                    dto.baseServiceBean = MenuProvider.get().findByProtocol("baseService", true);
                    dto.baseServiceBeans = MenuProvider.get().baseService();

                    dto.serviceBean = MenuProvider.get().findByProtocol("service", true);
                    dto.compreServiceBeans = MenuProvider.get().queryCompreService();


                    System.out.println("====获取大厅数据0000===" + new Gson().toJson(dto));

                    // Builds the tabs and service strip before the message container is hidden;
                    // both run on the same callback.
                    setComprehensiveGroup(dto);

                    llMsgContainer.setVisibility(View.GONE);


                    System.out.println("====获取大厅数据===" + new Gson().toJson(shortcutBeanArrayList.get(0)));
                    if (shortcutBeanArrayList.size() > 1) {
                        System.out.println("====获取大厅数据222===" + new Gson().toJson(shortcutBeanArrayList.get(1)));
                    }
                    if (shortcutBeanArrayList.size() > 2) {
                        System.out.println("====获取大厅数据333===" + new Gson().toJson(shortcutBeanArrayList.get(2)));
                    }
                }
            }
        });

    }

    /**
     * Height is the screen width times 0.419, truncated to int: a 1080 px wide screen gives 1080 *
     * 0.419 = 452.52, so 452 px.
     */
    @TargetApi(21)
    private void setBanner(List<BannerBean> dataList) {
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getAppScreenWidth(getContext()) * 0.419);
        banner.setLayoutParams(layoutParams);

        // A single image stays still; auto-play starts only from two items.
        banner.setAutoPlayAble(dataList.size() > 1);
        banner.setAdapter(new BGABanner.Adapter<SimpleDraweeView, BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, SimpleDraweeView itemView, BannerBean model, int position) {
                // Loads each item's bannerFileSavingPath into the item view with Glide, using this
                // fragment's context field.
                Glide.with(context).load(model.bannerFileSavingPath).into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<SimpleDraweeView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, SimpleDraweeView itemView, @Nullable BannerBean model, int position) {
                // Tapping an item hands its bannerLink to RouterHelper, which picks the
                // destination.
                RouterHelper.router(getContext(), model.bannerLink);
            }
        });
        // Uses the banner item layout for every page; the third argument is an empty list.
        banner.setData(R.layout.layout_banner_item, dataList, Collections.EMPTY_LIST);
    }

    /**
     * Four-column grid with both scroll directions turned off, so the grid lays out its full
     * height and the outer ScrollView scrolls the page as a whole.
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
            protected void convert(ViewHolder holder, MenuBean shortcutBean, int position) {
                // Forces the item container visible, because the same item layout is reused by
                // every grid here.
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, shortcutBean.menuName);
                PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), shortcutBean);

            }
        });

        ItemClickSupport.addTo(recyclerCommon).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The bean is read from the adapter at click time, so it reflects the latest
                // setData call; its system name is set to "2" on that same object before routing.
                MenuBean shortcutBean = ((CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter()).getItem(position);
                shortcutBean.setSystemName("2");
                RouterHelper.router(getContext(), shortcutBean);
            }
        });
    }

    /**
     * Same fixed four-column, non-scrolling grid as the common one, backing the "mine" application
     * shortcuts.
     */
    private void initMineRecycler() {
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
            protected void convert(ViewHolder holder, MenuBean shortcutBean, int position) {
                holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                holder.delegate().setText(R.id.tv_name, shortcutBean.menuName);
                PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), shortcutBean);
            }
        });

        ItemClickSupport.addTo(recyclerMineApply).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Same click path as the common grid: read the current item, set system name "2",
                // then route.
                MenuBean shortcutBean = ((CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter()).getItem(position);
                shortcutBean.setSystemName("2");
                RouterHelper.router(getContext(), shortcutBean);
            }
        });
    }

    /**
     * Adds up to two tabs, personal services first and then base services, each only if its header
     * bean exists, so the pager can end up with 0, 1 or 2 pages. Each header gets its child list
     * attached before its tab is added. The creators are lazy: a tab's fragment is built only when
     * the pager calls getItem. The built fragment receives only a type string, not the beans.
     */
    private void setComprehensiveGroup(MenuApplicationDTO data) {
        List<Pair<String, Creator<Fragment>>> creatorList = new ArrayList<>();
        if (data.personalServiceBean != null) {
            data.personalServiceBean.children = data.personalServiceBeans;
            creatorList.add(Pair.create(data.personalServiceBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return ComprehensiveFragment.newInstance(ComprehensiveFragment.TYPE_OFFICE);
                }
            }));
        }

        if (data.baseServiceBean != null) {
            data.baseServiceBean.children = data.baseServiceBeans;
            creatorList.add(Pair.create(data.baseServiceBean.menuName, new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return OfficeHallFragment.ComprehensiveFragment.newInstance(ComprehensiveFragment.TYPE_BUSINESS);
                }
            }));
        }
        // The first call installs the adapter, fixes the tab mode, links the tabs to the pager and
        // registers an observer that hides the tab strip when there are zero pages. Later calls
        // reuse the existing adapter and only swap its creators.
        ComprehensiveAdapter adapter = (ComprehensiveAdapter) viewPager.getAdapter();
        if (adapter == null) {
            try {
                viewPager.setAdapter(adapter = new ComprehensiveAdapter(getChildFragmentManager()));
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewPager);
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        tabLayout.setVisibility(viewPager.getAdapter().getCount() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the pager's page list; setCreators copies the list and then calls flush.
        adapter.setCreators(creatorList);

        // The service strip needs both the header and its child list; if either is null the whole
        // section is hidden.
        if (data.serviceBean == null || data.compreServiceBeans == null) {
            llServiceParent.setVisibility(View.GONE);
        } else {
            llServiceParent.setVisibility(View.VISIBLE);
            // Each call builds a new horizontal adapter and attaches a new click listener to the
            // strip.
            rvService.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rvService.setAdapter(new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_officehall_service_item) {
                @Override
                protected void convert(ViewHolder holder, MenuBean compreServiceBean, int position) {
                    StringBuilder builder = new StringBuilder(compreServiceBean.menuName);
                    // Names longer than four characters get a line break after the fourth:
                    // "ABCDEFG" becomes "ABCD\nEFG". Names of four characters or fewer stay on one
                    // line.
                    if (builder.length() > 4) {
                        builder.insert(4, "\n");
                    }
                    holder.delegate().setText(R.id.tv_name, builder);
                    PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), compreServiceBean);
                }
            });
            ((CommonRecyclerAdapter<MenuBean>) rvService.getAdapter()).setData(data.compreServiceBeans);
            ItemClickSupport.addTo(rvService).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    MenuBean shortcutBean = ((CommonRecyclerAdapter<MenuBean>) rvService.getAdapter()).getItem(position);
                    shortcutBean.setSystemName("2");
                    RouterHelper.router(getContext(), shortcutBean);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each known request code reloads only its own section, and only when the result is
        // RESULT_OK; cancelled results change nothing. Unknown codes go to the superclass.
        switch (requestCode) {
            case REQUEST_EDIT_COMMON_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    loadCommonShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> data) {
                            setCommonApplication(data);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_APPLY_SHORTCUT:
                if (resultCode == Activity.RESULT_OK) {
                    loadApplyShortcut(new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> data) {
                            setApplyApplication(data);
                        }
                    });
                }
                break;
            case REQUEST_EDIT_MINE_TRANSLATION:
                if (resultCode == Activity.RESULT_OK) {
                    // The reloaded code list is handed to setProcessView, which toggles the rows
                    // and then refetches the visible counters.
                    loadTranslationShortcut(new SimpleStatusCallback<List<String>>() {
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
     * The list goes to the adapter unchanged; visibility depends only on whether it is null or
     * empty.
     */
    private void setApplyApplication(List<MenuBean> data) {
        ((CommonRecyclerAdapter<MenuBean>) recyclerMineApply.getAdapter()).setData(data);
        if (data != null && !data.isEmpty()) {
            vMineApplyContainer.setVisibility(View.VISIBLE);
        } else {
            vMineApplyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setApplyApplication for the common grid and its container.
     */
    private void setCommonApplication(List<MenuBean> data) {
        ((CommonRecyclerAdapter<MenuBean>) recyclerCommon.getAdapter()).setData(data);
        if (data != null && !data.isEmpty()) {
            vCommonApplicationContainer.setVisibility(View.VISIBLE);
        } else {
            vCommonApplicationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each code "1" to "5" toggles one counter row, and codes not in that range have no effect.
     * For example, ["1","4"] shows the to-do and agenda rows and hides the rest. A null list is
     * treated as empty, which hides the whole container.
     */
    private void setProcessView(List<String> data) {
        if (data == null) data = Collections.emptyList();
        vMineTranslationContainer.setVisibility(data != null && !data.isEmpty() ? View.VISIBLE : View.GONE);
        ((View) tvProcessDeal.getParent())
                .setVisibility(data.contains("1") ? View.VISIBLE : View.GONE);
        ((View) tvProcessApply.getParent())
                .setVisibility(data.contains("2") ? View.VISIBLE : View.GONE);
        ((View) tvProcessStat.getParent())
                .setVisibility(data.contains("3") ? View.VISIBLE : View.GONE);
        ((View) tvProcessDaily.getParent())
                .setVisibility(data.contains("4") ? View.VISIBLE : View.GONE);
        ((View) tvClockRemind.getParent())
                .setVisibility(data.contains("5") ? View.VISIBLE : View.GONE);
        // Counters are fetched after the visibility changes so that loadProcessNum sees the
        // current state.
        loadProcessNum();
    }

    /**
     * Fires one independent request per visible counter; hidden counters are never fetched.
     */
    private void loadProcessNum() {
        if (tvProcessDeal.getVisibility() == View.VISIBLE) {
            getTodoNum(new SimpleStatusCallback<TodoNumResponse>() {
                @Override
                public void onSuccess(TodoNumResponse data) {
                    if (data != null) {
                        int num = data.allCount;
                        // The ternary mixes a String and an int, so String.valueOf gets an Object:
                        // 120 shows "99+" and 42 shows "42".
                        tvProcessDeal.setText(String.valueOf(num > 99 ? "99+" : num));
                    }
                }
            });
        }
        if (tvProcessApply.getVisibility() == View.VISIBLE) {
            getApplyNum(new SimpleStatusCallback<ApplyNumResponse>() {
                @Override
                public void onSuccess(ApplyNumResponse responseBean) {
                    if (responseBean == null) {
                        return;
                    }
                    int num = responseBean.progressCount;
                    tvProcessApply.setText(String.valueOf(num > 99 ? "99+" : num));
                }
            });
        }
        if (tvProcessStat.getVisibility() == View.VISIBLE) {
            getAttendanceNum(new SimpleStatusCallback<MineStatsBean>() {
                @Override
                public void onSuccess(MineStatsBean mineStatsBean) {
                    if (mineStatsBean != null) {
                        // Shows the number of entries in normal.items, not a count field from the
                        // response.
                        tvProcessStat.setText(String.valueOf(mineStatsBean.normal.items.size()));
                    }
                }
            });
        }
        if (tvProcessDaily.getVisibility() == View.VISIBLE) {
            getAgendaList(new SimpleStatusCallback<List<ScheduleBean>>() {
                @Override
                public void onSuccess(List<ScheduleBean> data) {
                    // An empty or null agenda list leaves the previous text in place instead of
                    // writing "0".
                    if (data != null && data.size() > 0) {
                        tvProcessDaily.setText(String.valueOf(data.size()));
                    }
                }
            });
        }
        if (tvClockRemind.getVisibility() == View.VISIBLE) {
            getAttendanceRecord(new SimpleStatusCallback<ClockRecordsBean>() {
                @Override
                public void onSuccess(ClockRecordsBean data) {
                    if (data != null) {
                        tvClockRemind.setText(String.valueOf(data.recordList.size()));
                    }
                }
            });
        }
    }

    /**
     * Single.defer runs the protocol check when the request is subscribed, not when it is built,
     * so it sees the menus loaded at that moment. Without the matching protocol it emits a
     * MobileException error and never calls the service. Otherwise it queries today's records,
     * from Kits.Date.getYmd, for the current user id, and converts the stream with toSingle.
     */
    public void getAttendanceRecord(SimpleStatusCallback<ClockRecordsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ClockRecordsBean>>() {
            @Override
            public SingleSource<ClockRecordsBean> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getAttendanceService()
                        .allRecordByDate(Kits.Date.getYmd(), AccountProvider.getUserIdByImmediate())
                        .compose(RxUtil.filterService()).toSingle();
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Has no protocol check and goes straight to the common service for the agenda list.
     */
    public void getAgendaList(SimpleStatusCallback<List<ScheduleBean>> callback) {
        RxUtil.subscribe(Api.getCommonService().getAgendaList()
                .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Same pattern as getAgendaList, requesting unread message counts from the notice service.
     */
    public void loadUnreadMsgNum(SimpleStatusCallback<List<UnreadMsgCountBean>> callback) {
        RxUtil.subscribe(Api.getNoticeService().getUnreadMsgCount()
                .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Reads the "applyApplications" value as comma-separated menu ids and resolves each through
     * MenuProvider, keeping their order. Ids with no matching menu are dropped: "12,99,7", with 99
     * unknown, yields the menus for 12 and 7. A null or empty value gives an empty list.
     */
    public void loadApplyShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                // saved as a comma separated list of menu ids
                String ids = WorkbenchProvider.get("applyApplications");
                if (!TextUtils.isEmpty(ids)) {
                    ArrayList<MenuBean> data = new ArrayList<>();
                    for (String id : ids.split(",")) {
                        MenuBean menuBean = MenuProvider.get().findMenuById(id);
                        if (menuBean != null) {
                            data.add(menuBean);
                        }
                    }
                    return data;
                }
                return Collections.emptyList();
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Splits the stored "mineTranslation" value on commas into the codes setProcessView reads:
     * "1,3" becomes ["1","3"]. Arrays.asList returns a fixed-size list.
     */
    public void loadTranslationShortcut(StatusCallback<List<String>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return Arrays.asList(WorkbenchProvider.get("mineTranslation").split(","));
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Gated on the "mine/workflow/apply" protocol and checked at subscription time; the workflow
     * reply already comes as a Single, so no toSingle is needed.
     */
    public void getApplyNum(SimpleStatusCallback<ApplyNumResponse> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<ApplyNumResponse>>() {
            @Override
            public SingleSource<ApplyNumResponse> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("mine/workflow/apply")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getWorkflowService().getApplyNum().compose(RxUtil.filterService());
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Requests clock statistics from the first day of the current month through today for the
     * current user; for example, on the 15th the range covers days 1 to 15.
     */
    public void getAttendanceNum(SimpleStatusCallback<MineStatsBean> callback) {
        RxUtil.subscribe(Single.defer(new Callable<SingleSource<MineStatsBean>>() {
            @Override
            public SingleSource<MineStatsBean> call() throws Exception {
                if (!MenuProvider.get().containsProtocol("workbench/workAttendance/statistic/mine")) {
                    return Single.error(new MobileException("无此权限"));
                }
                return Api.getAttendanceService()
                        .clockStats(Kits.Date.getFirstOfMonthYmd(), Kits.Date.getYmd(),
                                AccountProvider.getUserIdByImmediate())
                        .compose(RxUtil.filterService()).toSingle();
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * The try block catches only exceptions thrown while building or subscribing the stream;
     * errors emitted later, such as the missing-protocol MobileException, do not reach it.
     */
    public void getTodoNum(SimpleStatusCallback<TodoNumResponse> callback) {
        try {
            RxUtil.subscribe(Single.defer(new Callable<SingleSource<TodoNumResponse>>() {
                @Override
                public SingleSource<TodoNumResponse> call() throws Exception {
                    if (!MenuProvider.get().containsProtocol("mine/workflow/todo")) {
                        return Single.error(new MobileException("无此权限"));
                    }
                    return Api.getWorkflowService().getTodoNum().compose(RxUtil.filterService());
                }
            }).compose(RxUtil.applyIoAndMain()), callback, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same id-list lookup as loadApplyShortcut, reading the "commonApplications" key instead.
     */
    public void loadCommonShortcut(StatusCallback<List<MenuBean>> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                // saved as a comma separated list of menu ids
                String ids = WorkbenchProvider.get("commonApplications");
                if (!TextUtils.isEmpty(ids)) {
                    ArrayList<MenuBean> data = new ArrayList<>();
                    for (String id : ids.split(",")) {
                        MenuBean menuBean = MenuProvider.get().findMenuById(id);
                        if (menuBean != null) {
                            data.add(menuBean);
                        }
                    }
                    return data;
                }
                return Collections.emptyList();
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "");
    }

    /**
     * Holds the two startup requests from initData; each is composed with the view's lifecycle
     * binding.
     */
    class OfficePresenter extends LifecyclePresenter<OfficeFragment> {

        public void getBanner(SimpleStatusCallback<List<BannerBean>> callback) {
            RxUtil.subscribe(Api.getPlatformService().getBannerList()
                            .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()),
                    callback, "");
        }

        public void getListMenuAppForGuest(SimpleStatusCallback<List<MenuBean>> callback) {
            RxUtil.subscribe(Api.getPlatformService().getListMenuAppForGuest()
                            .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()),
                    callback, "");
        }
    }

    /**
     * Builds pager pages from title and creator pairs; page titles come from each pair's first
     * element.
     */
    class ComprehensiveAdapter extends FragmentStatePagerAdapterEx {
        private List<Pair<String, Creator<Fragment>>> fragmentCreators = new ArrayList<>();

        public ComprehensiveAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the given creators into its own list, so later changes to the caller's list have
         * no effect; null clears all pages. flush is called after the list is updated.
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
            // Calls the creator on every getItem, so each request gets a newly built fragment.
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
     * Shows one menu type as a fixed four-column grid; the presenter is created from the "type"
     * argument, and the fetched list is pushed in through onNotifyDataChange.
     */
    @ContentLayout(R.layout.fragment_comprehensive)
    public static class ComprehensiveFragment extends RvLazyFragment<ComprehensivePresenter, List<MenuBean>> {

        public static final String TYPE_OFFICE = "office";
        public static final String TYPE_BUSINESS = "business";
        public static final String EXTRA_MENU_TYPE = "type";


        /**
         * Stores the type under EXTRA_MENU_TYPE in the arguments bundle, which createPresenter
         * reads back.
         */
        public static OfficeHallFragment.ComprehensiveFragment newInstance(String type) {
            Bundle args = new Bundle();
            args.putString(EXTRA_MENU_TYPE, type);
            OfficeHallFragment.ComprehensiveFragment fragment = new OfficeHallFragment.ComprehensiveFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Keeps the base configuration but turns off retry and uses fragment_workbench_business as
         * the empty view.
         */
        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            return super.getConfig()
                    .newBuilder()
                    .setRetryAble(false)
                    .setEmptyView(R.layout.fragment_workbench_business)
                    .build();
        }

        /**
         * Styles the list and sets up the click handling before doRefresh, so the first load
         * already lands in a configured list.
         */
        @Override
        public void initData(Bundle savedInstanceState) {
            getRecyclerView().setBackgroundColor(Color.WHITE);
            // Converts 12 dp to pixels for the top padding, so the spacing scales with screen
            // density.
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
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    // Three fixed urls open MainActivity with a local asset script path; any other
                    // url sets system name "2" and goes through RouterHelper.
                    MenuBean shortcutBean = ((CommonRecyclerAdapter<MenuBean>) getAdapter()).getItem(position);
                    if ("page/officeSuppliesManagement/index".equals(shortcutBean.url)) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        String path = "file://assets" + "/dist/page/officeSuppliesManagement/index.js";
                        LogUtil.e("baseUrl", path);
                        intent.putExtra("url", path);
                        getContext().startActivity(intent);
                    } else if ("page/receptionManagement/index".equals(shortcutBean.url)) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        String path = "file://assets" + "/dist/page/receptionManagement/index.js";
                        LogUtil.e("baseUrl", path);
                        intent.putExtra("url", path);
                        getContext().startActivity(intent);
                    } else if ("page/meetingManagement/index".equals(shortcutBean.url)) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        String path = "file://assets" + "/dist/page/meetingManagement/index.js";
                        LogUtil.e("baseUrl", path);
                        intent.putExtra("url", path);
                        getContext().startActivity(intent);
                    } else {
                        shortcutBean.setSystemName("2");
                        RouterHelper.router(getContext(), shortcutBean);
                    }
                }
            });
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
                @Override
                protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                    holder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                    PictureHelper.loadMenuIcon(holder.getView(R.id.siv_cover), menuBean);
                }
            };
        }

        /**
         * Needs arguments set through newInstance; the stored type string is passed to the
         * presenter.
         */
        @Override
        protected ComprehensivePresenter createPresenter() {
            return new ComprehensivePresenter(getArguments().getString(EXTRA_MENU_TYPE));
        }

        /**
         * Replaces the whole adapter list on both refresh and load-more calls, since isRefresh is
         * ignored.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, List<MenuBean> data) {
            ((CommonRecyclerAdapter<MenuBean>) getAdapter()).setData(data);
        }

    }

    /**
     * Pairs each section header bean with its child list; setComprehensiveGroup reads the three
     * header and list pairs.
     */
    class MenuApplicationDTO {
        /**
         * When non-null, it becomes the personal-services tab, titled with its menuName, and
         * receives personalServiceBeans as children.
         */
        public MenuBean personalServiceBean;
        public List<MenuBean> personalServiceBeans;

        public MenuBean baseServiceBean;
        public List<MenuBean> baseServiceBeans;

        /**
         * The service strip appears only when both this header and compreServiceBeans are
         * non-null.
         */
        public MenuBean serviceBean;
        public List<MenuBean> compreServiceBeans;


        public List<MenuBean> myApplications;
        public List<MenuBean> commonApplications;
        public List<String> myProcesses;
    }

    /**
     * Request codes matched in onActivityResult; each value must stay distinct for the switch to
     * route results to the right reload.
     */
    private static final int REQUEST_EDIT_COMMON_SHORTCUT = 66;
    private static final int REQUEST_EDIT_APPLY_SHORTCUT = 67;
    private static final int REQUEST_EDIT_MINE_TRANSLATION = 69;


}
