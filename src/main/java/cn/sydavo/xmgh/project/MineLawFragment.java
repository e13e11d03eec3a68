/*
 * Shows a legal-person account page: the union name, term and certificate dates, staff counts, a
 * message grid, a workflow list with count badges and a grid of web apps. initData registers
 * listeners with EnvProvider and MenuProvider, requests the menu, prepares the workflow list and
 * fills the header from the bean held by AccountProvider. Each onResumeLazy reloads the user info,
 * the app list and both counters. The counters live in two fields that the adapters read while
 * binding rows, so each counter response replaces its field and then calls notifyDataSetChanged on
 * the matching recycler. Listeners are removed in onDestroyViewLazy, and click handlers open other
 * screens or switch the network environment after a confirmation dialog.
 */
package cn.sydavo.xmgh.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ListAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyMsgNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.utils.router.EnvChecker;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.account.EmployeeNumInfoActivity;
import cn.sydavo.xmgh.project.view.account.LegalPersonInfoActivity;
import cn.sydavo.xmgh.project.view.account.MessageLawMainActivity;
import cn.sydavo.xmgh.project.view.account.OrgChangeActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.settings.SettingsActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnLoginActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.drawable.AvatarDrawable;

import com.bumptech.glide.Glide;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户视图
 *
 */
@ContentLayout(R.layout.fragment_me_4_law)
public class MineLawFragment extends XLazyFragment<MineLawPresenter> {

    //account
    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_certification)
    RoundTextView tvCertification;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.tv_transition_time)
    TextView tvTransitionTime;
    @BindView(R.id.recycler_msg)
    RecyclerView msgRecycler;
    @BindView(R.id.ll_msg_container)
    ViewGroup llMsgContainer;
    @BindView(R.id.ll_workflow_container)
    ViewGroup llWorkflowContainer;

    //个人信息
    @BindView(R.id.tv_staff_number)
    TextView tvStaffNum; //职工总数
    @BindView(R.id.ll_staff_number)
    LinearLayout llStaffNumber;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.ll_member_number)
    LinearLayout llMemberNumber;
    @BindView(R.id.tv_number_of_female_worker)
    TextView tvNumberOfFemalWorker; //女职工数
    @BindView(R.id.ll_number_of_female_worker)
    LinearLayout llNumberOfFemalWorker;
    @BindView(R.id.ll_number_of_female_members)
    LinearLayout llNumbeOfFemalMembers;
    @BindView(R.id.tv_number_of_female_members)
    TextView tvNumberOfFemaleMembers;

    @BindView(R.id.recycler_app)
    RecyclerView workAppRecycler;
    @BindView(R.id.recycler_workflow)
    RecyclerView workflowRecycler;

    UnreadMsgDTO unreadMsgDTO = new UnreadMsgDTO();
    /**
     * System and flow message counts read by setMsgView's binder. It is replaced by
     * loadMyWorkStat, and it starts non-null for the same reason as unreadMsgDTO.
     */
    MyMsgNumResponse myMsgNumResponse = new MyMsgNumResponse();

    /**
     * Taken from AccountProvider in initData and used to fill the header texts.
     */
    LegalPersonBean.ResponseResultBean legalPersonDetailInfo;

    /**
     * init menu button change
     */
    MenuProvider.OnRefreshMenuListener onRefreshMenuListener = new MenuProvider.OnRefreshMenuListener() {
        @Override
        public void onRefreshMenu() {
            // Re-requests the menu, which rebuilds the message and workflow adapters from the new
            // lists.
            loadMenuButton();
        }
    };

    EnvProvider.OnEnvChangeListener onEnvChangeListener = new EnvProvider.OnEnvChangeListener() {
        @Override
        public void onEnvChange(EnvProvider data) {
            // Forwards only the inside/outside flag of the changed provider.
            setEnvStatus(data.isOutside());
        }
    };

    public static MineLawFragment newInstance() {
        // Arguments are an empty Bundle; the fragment reads all its data from providers and the
        // presenter.
        Bundle args = new Bundle();

        MineLawFragment fragment = new MineLawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Applies the current environment first, then registers for later changes, so the state
        // seen before registering is not missed.
        setEnvStatus(EnvProvider.get().isOutside());
        EnvProvider.get().addListener(onEnvChangeListener);
        MenuProvider.get().addListener(onRefreshMenuListener);

        loadMenuButton();

        // Sets the workflow list's layout manager and divider once here. setWorkflowView only
        // swaps the adapter, unlike setMsgView and setAppView, which install their own layout
        // managers on each call.
        initWorkflowView();

        // A missing legal bean or response result throws inside this block. The catch prints the
        // trace and leaves the header texts as they are, and it also covers any exception thrown
        // in initInfoView.
        try {
            legalPersonDetailInfo = AccountProvider.get().getLegalUserBean().getResponseResult();
            initInfoView(legalPersonDetailInfo);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initInfoView(LegalPersonBean.ResponseResultBean info) {
        // Appending "" turns the value into text; a null name is shown as the text null.
        tvName.setText(info.getLabourUnionName() + "");

        // TextUtils.isEmpty is true for both null and "", so either hides the line. Views are only
        // ever set to GONE here, never back to VISIBLE.
        if (!TextUtils.isEmpty(info.getTermendtime())) {
            tvTransitionTime.setText("换届时间：" + info.getTermendtime());
        }else{
            tvTransitionTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getLabourUnionEndTime())) {
            tvValidityPeriod.setText("证书有效期：" + info.getLabourUnionEndTime());
        } else {
            tvValidityPeriod.setVisibility(View.GONE);
        }
    }

    private void initWorkflowView() {
        // Scrolling is disabled in both directions, so the list does not scroll by itself within
        // the page.
        workflowRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        workflowRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * 加载菜单按钮
     */
    private void loadMenuButton() {
        // The result carries both a parent bean and a sub-list for each section. The parent
        // decides whether the container is visible, and the sub-list fills it. For example, a
        // non-null msgBean with an empty subMsgBeans shows the container with an empty grid and
        // requests no count.
        getP().loadMenuButton(new SimpleStatusCallback<MineMenuDTO>() {
            @Override
            public void onSuccess(MineMenuDTO data) {
                // With no data, both containers keep their previous visibility and adapters.
                if (data == null) {
                    return;
                }

                llMsgContainer.setVisibility(data.msgBean != null ? View.VISIBLE : View.GONE);
                setMsgView(data.subMsgBeans);
                if (data.subMsgBeans != null && !data.subMsgBeans.isEmpty()) {
                    // The counts are fetched only when there are items to badge; onResumeLazy
                    // fetches them again regardless.
                    loadMsgNum();
                }

                llWorkflowContainer.setVisibility(data.workflowBean != null ? View.VISIBLE : View.GONE);
                setWorkflowView(data.subWorkflowBean);
                if (data.subWorkflowBean != null && !data.subWorkflowBean.isEmpty()) {
                    loadMyWorkStat();
                }

            }

            @Override
            public void onFail(CharSequence msg, Throwable err) {
                // Failure handling is left to SimpleStatusCallback; the page keeps its current
                // menus.
                super.onFail(msg, err);
            }
        });
    }

    private void setWorkflowView(List<MenuBean> datas) {
        // A new adapter is built on each menu load, so new data replaces the old list completely.
        final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(
                getContext(), R.layout.layout_mine_workflow_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                ViewHolder.Delegate delegate = holder.delegate();
                delegate.setText(R.id.tv_title, menuBean.menuName);

                // Switching on a String requires menuBean.url to be non-null. Each of the four
                // known paths draws a one-character avatar in white on the colour PictureHelper
                // parses from menuBean.note, padded by 5dp. Other paths set only the title.
                switch (menuBean.url){
                    case "myLabourUnion/work/todo":
                        AvatarDrawable todoDrawable = new AvatarDrawable("待"
                                , Color.WHITE
                                , PictureHelper.parseColor(menuBean.note));
                        todoDrawable.setPadding(Kits.Dimens.dpToPxInt(MineLawFragment.this.getContext(), 5f));
                        delegate.setImageDrawable(R.id.sdv_cover, todoDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadMsgDTO.todoCount > 0);
                        // The badge shows only for positive counts, and its text is capped: a
                        // count of 42 shows 42, 99 shows 99 and 100 shows 99+.
                        delegate.setText(R.id.rtv_num, unreadMsgDTO.todoCount <= 99 ? String.valueOf(unreadMsgDTO.todoCount) : "99+");
                        break;
                    case "myLabourUnion/work/done":
                        AvatarDrawable doneDrawable = new AvatarDrawable("已"
                                , Color.WHITE
                                , PictureHelper.parseColor(menuBean.note));
                        doneDrawable.setPadding(Kits.Dimens.dpToPxInt(MineLawFragment.this.getContext(), 5f));
                        delegate.setImageDrawable(R.id.sdv_cover, doneDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadMsgDTO.doneCount > 0);
                        delegate.setText(R.id.rtv_num, unreadMsgDTO.doneCount <= 99 ? String.valueOf(unreadMsgDTO.doneCount) : "99+");
                        break;
                    case "myLabourUnion/work/workRunning":
                        AvatarDrawable runningDrawable = new AvatarDrawable("办"
                                , Color.WHITE
                                , PictureHelper.parseColor(menuBean.note));
                        runningDrawable.setPadding(Kits.Dimens.dpToPxInt(MineLawFragment.this.getContext(), 5f));
                        delegate.setImageDrawable(R.id.sdv_cover, runningDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadMsgDTO.doingCount > 0);
                        delegate.setText(R.id.rtv_num, unreadMsgDTO.doingCount<= 99 ? String.valueOf(unreadMsgDTO.doingCount) : "99+");
                        break;
                    case "myLabourUnion/work/referred":
                        AvatarDrawable referredDrawable = new AvatarDrawable("不"
                                , Color.WHITE
                                , PictureHelper.parseColor(menuBean.note));
                        referredDrawable.setPadding(Kits.Dimens.dpToPxInt(MineLawFragment.this.getContext(), 5f));
                        delegate.setImageDrawable(R.id.sdv_cover, referredDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadMsgDTO.refuseCount > 0);
                        delegate.setText(R.id.rtv_num, unreadMsgDTO.refuseCount <= 99 ? String.valueOf(unreadMsgDTO.refuseCount) : "99+");
                        break;
                }

            }
        };
        // Data is set before the adapter is attached, so the first layout already has every row.
        adapter.setData(datas);
        workflowRecycler.setAdapter(adapter);

        ItemClickSupport.addTo(workflowRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        // The position maps back to the adapter that was current when this
                        // listener was set.
                        MenuBean item = adapter.getItem(position);
                        // RouterHelper decides the target from the whole MenuBean, using the
                        // fragment's context field.
                        RouterHelper.router(MineLawFragment.this.context, item);
                    }
                });
    }

    private void setMsgView(List<MenuBean> datas) {
        // A four-column grid with scrolling off; a new layout manager is installed on each call.
        msgRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(
                getContext(), R.layout.layout_mine_msg_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.delegate().setText(R.id.tv_title, menuBean.menuName);
                switch (menuBean.url){
                    case "myLabourUnion/msg/sysMsg":
                        // The icons are local mipmaps turned into resource Uris, then loaded as
                        // strings with the colour parsed from note.
                        Uri sysMsgIcon = PictureHelper.parseResource(MineLawFragment.this.getContext(), R.mipmap.ic_gonggao);
                        PictureHelper.loadMenuIcon((SimpleDraweeView)holder.getView(R.id.siv_cover)
                                , sysMsgIcon.toString(), PictureHelper.parseColor(menuBean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, myMsgNumResponse.sysMsgCount > 0);
                        // Unlike the workflow badges, these counts are not capped, so 150 shows as
                        // 150; the badge still shows only above zero.
                        holder.delegate().setText(R.id.rtv_num, String.valueOf(myMsgNumResponse.sysMsgCount));
                        break;
                    case "myLabourUnion/msg/flowMsg":
                        Uri flowMsgIcon = PictureHelper.parseResource(MineLawFragment.this.getContext(), R.mipmap.ic_liucheng);
                        PictureHelper.loadMenuIcon((SimpleDraweeView)holder.getView(R.id.siv_cover)
                                , flowMsgIcon.toString(), PictureHelper.parseColor(menuBean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, myMsgNumResponse.flowMsgCount > 0);
                        holder.delegate().setText(R.id.rtv_num, String.valueOf(myMsgNumResponse.flowMsgCount));
                        break;
                }

            }
        };
        adapter.setData(datas);
        msgRecycler.setAdapter(adapter);

        ItemClickSupport.addTo(msgRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        MenuBean item = adapter.getItem(position);
                        RouterHelper.router(getContext(), item);
                    }
                });
    }

    /**
     * init recycler
     *
     * @param datas
     */
    private void setAppView(List<ListAppBean> datas) {
        // Apps use the same four-column, non-scrolling grid and the same item layout as the
        // message grid.
        workAppRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        final CommonRecyclerAdapter<ListAppBean> adapter = new CommonRecyclerAdapter<ListAppBean>(
                getContext(), R.layout.layout_mine_msg_item) {
            @Override
            protected void convert(ViewHolder holder, ListAppBean listAppBean, int position) {
                // The title comes from getPicHint, and the image path from getPicFileSavingPath is
                // loaded by Glide into the cover view.
                holder.delegate().setText(R.id.tv_title, listAppBean.getPicHint());
                ImageView view = (ImageView) holder.getView(R.id.siv_cover);

                Glide.with(MineLawFragment.this.context).load(listAppBean.getPicFileSavingPath()).into(view);
            }
        };
        adapter.setData(datas);
        workAppRecycler.setAdapter(adapter);

        ItemClickSupport.addTo(workAppRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        ListAppBean item = adapter.getItem(position);
                        // The link is appended directly to the H5 base URL with no separator
                        // added, so the base and getPicLink must join into a valid address between
                        // them.
                        String url = Constants.Url.getH5BaseUrl() + item.getPicLink();
                        H5WebActivity.start(context, url);
                    }
                });
    }

    @Override
    public void onResumeLazy() {
        // All three loads run on every lazy resume, so returning from a detail screen refreshes
        // the header, the apps and both sets of counts.
        super.onResumeLazy();
        loadUserInfo();
        loadMsgNum();
        loadMyWorkStat();
    }

    private void loadMsgNum() {
        //未读消息数
        getP().loadUnreadMsgNum(new SimpleStatusCallback<UnreadMsgDTO>() {
            @Override
            public void onSuccess(UnreadMsgDTO data) {
                if (data != null) {
                    unreadMsgDTO = data;

                    // If the menu has not arrived yet there is no adapter; the stored counts are
                    // used once setWorkflowView creates one.
                    if (workflowRecycler.getAdapter() != null) {
                        workflowRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void loadMyWorkStat() {
        //消息数量
        getP().getMyWorkFlowStatNum(new SimpleStatusCallback<MyMsgNumResponse>() {
            @Override
            public void onSuccess(MyMsgNumResponse myWorkFlowStatResponse) {
                if (myWorkFlowStatResponse != null) {
                    myMsgNumResponse = myWorkFlowStatResponse;

                    // A missing adapter means the menu is not loaded yet; the new counts are read
                    // when setMsgView binds rows.
                    if (msgRecycler.getAdapter() != null) {
                        msgRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
            }

        });
    }

    private void loadUserInfo() {
        // Two independent requests start here, user info and the app list, and either may finish
        // first.
        getP().loadUserInfo(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                if (data == null) {
                    return;
                }
                // Only a non-null response updates the view; the staff counts themselves come from
                // AccountProvider's stored bean.
                updateUserInfo(data);
            }

            @Override
            public void onFail(CharSequence msg, Throwable err) {
                // A failure calls clearUserInfo in place of updateUserInfo.
                clearUserInfo();
            }
        });

        // Only success is handled; on failure the app grid keeps whatever it showed before.
        getP().getAppList(new StatusCallback<List<ListAppBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@Nullable List<ListAppBean> data) {

                // A new list is built on each response, so setAppView replaces the grid's contents
                // instead of appending to them.
                List<ListAppBean> datas = new ArrayList<>();
                for (int i = 0; data != null && i < data.size(); i++) {
                    // Only apps flagged "1" are kept. Flags "1", "0", "1" keep the first and third
                    // entries. A null list keeps nothing; every flag must be non-null, since each
                    // is dereferenced directly.
                    if (data.get(i).getIsFaren().equals("1")) {
                        datas.add(data.get(i));
                    }
                }
                setAppView(datas);
            }

            @Override
            public void onFail(CharSequence msg, Throwable err) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void clearUserInfo() {

    }

    private void updateUserInfo(UserBean data) {
        PictureHelper.loadPortrait(icHead, "", "");

        // The counts are read from AccountProvider, not from the UserBean argument. Both the bean
        // and its response result must be present, or the four count texts stay unchanged.
        LegalPersonBean legalUserBean = AccountProvider.get().getLegalUserBean();

        if (legalUserBean != null && legalUserBean.getResponseResult() != null) {
            // Prefixing "" converts each count to text for setText.
            tvStaffNum.setText("" + legalUserBean.getResponseResult().getEmployeeNumber());
            tvMemberNumber.setText("" + legalUserBean.getResponseResult().getMemberNumber());
            tvNumberOfFemalWorker.setText(""+legalUserBean.getResponseResult().getWomanEmployeeNumber());
            tvNumberOfFemaleMembers.setText(""+legalUserBean.getResponseResult().getWomanMemberNumber());
        }

    }

    @Override
    public void onDestroyViewLazy() {
        // Removes the same listener instances registered in initData, so the providers stop
        // calling into views that are being destroyed. This runs before the superclass teardown.
        MenuProvider.get().removeListener(onRefreshMenuListener);
        EnvProvider.get().removeListener(onEnvChangeListener);

        super.onDestroyViewLazy();
    }

    @Override
    public MineLawPresenter createPresenter() {
        // Supplies the presenter returned by getP() to every load method.
        return new MineLawPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 个人信息
     */
    @OnClick({R.id.ic_head, R.id.tv_name})
    public void gotoProfile() {
        // Both the avatar and the name open the legal-person info screen.
        LegalPersonInfoActivity.start(getContext());
    }

    @OnClick(2131298011)
    public void onEmployeeNum() {
        // Opens the employee count screen.
        EmployeeNumInfoActivity.start(getContext());
    }

    @OnClick(R.id.tv_certification)
    public void toCertification() {
    }

    @OnClick(2131297190)
    public void onViewClicked() {
        // Opens the organisation change screen.
        OrgChangeActivity.start(getContext());
    }

    @OnClick(2131297976)
    public void onMyMsg() {
        // Opens the message main screen, using the fragment's context field.
        MessageLawMainActivity.start(context);
    }

    @OnClick(2131298561)
    public void vpnPublic() {
        // After confirmation, the inside environment is set directly when the VPN is already
        // online. Otherwise EnvChecker tests the inside service: if it is reachable the
        // environment switches without the VPN, and if it is unreachable or the check fails the
        // VPN login screen opens. A null check result does nothing.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至内网环境?")
                .setNegativeButton("取消", null)
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!VpnManager.get().isVpnOnline()) {
                            EnvChecker.get().checkEnv(new SimpleStatusCallback<EnvChecker.EnvCheckResult>() {
                                @Override
                                public void onSuccess(@Nullable EnvChecker.EnvCheckResult data) {
                                    if (data == null) {
                                        return;
                                    }
                                    if (data.insideServiceConnected) {
                                        EnvProvider.get().setInsideEnv();
                                    } else {
                                        VpnLoginActivity.start(MineLawFragment.this.context);
                                    }
                                }

                                @Override
                                public void onFail(CharSequence msg, Throwable err) {
                                    VpnLoginActivity.start(MineLawFragment.this.context);
                                }
                            });
                        } else {
                            EnvProvider.get().setInsideEnv();
                        }
                    }
                })
                .show();
    }

    @OnClick(2131298560)
    public void vpnPrivate() {
        // After confirmation, the presenter reports whether the VPN must be logged out first. On
        // true it logs out, and either way the environment then switches to outside.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至外网环境?")
                .setNegativeButton("取消", null)
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().loadVpnForceExit(new LoadingStatusCallback<Boolean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable Boolean force) {
                                // The Boolean is unboxed here, so the callback expects a non-null
                                // value.
                                if (force) {
                                    VpnManager.get().logout();
                                }
                                EnvProvider.get().setOutsideEnv();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 系统设置
     */
    @OnClick(R.id.settings)
    public void onSettings() {
        // Opens the settings screen.
        SettingsActivity.start(getContext());
    }

    @OnClick(R.id.service)
    public void onService() {

    }

    private void setEnvStatus(boolean modeOutside) {


    }


}
