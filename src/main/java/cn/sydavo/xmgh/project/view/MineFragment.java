/*
 * Builds the signed-in user's "mine" page: a profile header, a switch between outside and inside
 * network environments, and two menu-driven grids (messages and workflow) that show count badges.
 * initData shows the current environment, registers listeners with EnvProvider and MenuProvider,
 * and asks the presenter for the menu set. The menu callback fills the memo and contacts links,
 * builds both RecyclerView adapters, and requests their counts. Counts are kept in int fields that
 * the adapters read when binding rows, so every count callback ends with notifyDataSetChanged.
 * onResumeLazy reloads the profile and both counts, and onDestroyViewLazy unregisters the
 * listeners added in initData.
 */
package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.MineMenuDTO;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkFlowStatNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.utils.router.EnvChecker;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.account.OrgChangeActivity;
import cn.sydavo.xmgh.project.view.account.favorite.FavoriteActivity;
import cn.sydavo.xmgh.project.view.settings.AuthActivity;
import cn.sydavo.xmgh.project.view.settings.SettingsActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnLoginActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.drawable.AvatarDrawable;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * Every BindView and OnClick id below must exist in the layout named here.
 */
@ContentLayout(R.layout.fragment_me)
public class MineFragment extends XLazyFragment<MinePresenter> {

    @BindView(R.id.ic_head)
    ImageView icHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_certification)
    RoundTextView tvCertification;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_env_public)
    TextView tvEnvPublic;
    @BindView(R.id.tv_env_private)
    TextView tvEnvPrivate;
    @BindView(R.id.tv_memo)
    TextView tvMemorandum;
    @BindView(R.id.tv_address_list)
    TextView tvContacts;
    @BindView(R.id.recycler_msg)
    RecyclerView msgRecycler;
    @BindView(R.id.ll_msg_container)
    ViewGroup llMsgContainer;
    @BindView(R.id.recycler_workflow)
    RecyclerView workflowRecycler;
    @BindView(R.id.ll_workflow_container)
    ViewGroup llWorkflowContainer;


    /**
     * The arguments Bundle is empty, and none of the shown code reads from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The current environment is applied before the listener is registered, so the right label
        // shows even if no change event ever fires. Both listeners registered here are removed in
        // onDestroyViewLazy, and the two must stay paired.
        setEnvStatus(EnvProvider.get().isOutside());
        EnvProvider.get().addListener(onEnvChangeListener);
        MenuProvider.get().addListener(onRefreshMenuListener);
        loadMenuButton();
        initWorkflowView();
    }

    /**
     * Only the layout manager and divider are set here; setWorkflowView attaches the adapter once
     * menus arrive. Both scroll directions are disabled, so the list never scrolls by itself.
     */
    private void initWorkflowView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        workflowRecycler.setLayoutManager(layoutManager);
        workflowRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Runs on init and on every MenuProvider refresh. Each section becomes visible only when its
     * menu bean is non-null, and it is rebuilt from scratch on every call.
     */
    private void loadMenuButton() {
        getP().loadMenuButton(new SimpleStatusCallback<MineMenuDTO>() {
            @Override
            public void onSuccess(@Nullable MineMenuDTO result) {
                // A null result leaves earlier visibility, text and adapters exactly as they were.
                if (result == null) {
                    return;
                }
                tvMemorandum.setVisibility(result.memorandumBean != null ? View.VISIBLE : View.GONE);
                tvMemorandum.setText(result.memorandumBean != null ? result.memorandumBean.menuName : "");
                // The listener is attached even when the view is hidden, so the click re-checks
                // the bean before routing. Each reload replaces the listener with one that
                // captures the new result.
                tvMemorandum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (result.memorandumBean != null) {
                            RouterHelper.router(MineFragment.this.context, result.memorandumBean);
                        }
                    }
                });

                tvContacts.setVisibility(result.contactsBean != null ? View.VISIBLE : View.GONE);
                tvContacts.setText(result.contactsBean != null ? result.contactsBean.menuName : "");
                tvContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (result.contactsBean != null) {
                            RouterHelper.router(MineFragment.this.context, result.contactsBean);
                        }
                    }
                });

                // Visibility follows msgBean, but the grid is filled from subMsgBeans. For
                // example, a non-null msgBean with an empty subMsgBeans shows an empty container
                // and sends no count request.
                llMsgContainer.setVisibility(result.msgBean != null ? View.VISIBLE : View.GONE);
                setMsgView(result.subMsgBeans);
                if (result.subMsgBeans != null && !result.subMsgBeans.isEmpty()) {
                    loadMsgNum();
                }
                // Same pattern as the message section: workflowBean controls visibility and
                // subWorkflowBean supplies the rows.
                llWorkflowContainer.setVisibility(result.workflowBean != null ? View.VISIBLE : View.GONE);
                setWorkflowView(result.subWorkflowBean);
                if (result.subWorkflowBean != null && !result.subWorkflowBean.isEmpty()) {
                    loadMyWorkStat();
                }
            }
        });
    }

    /**
     * Creates a new adapter on every call. Each row takes a one-character label and a badge count
     * chosen by bean.url, and its background colour is parsed from bean.note. A url matching no
     * case gets only its title. The badge is hidden at 0, shows the number up to 99, and shows
     * "99+" above that; for example, 42 shows "42" and 150 shows "99+".
     */
    private void setWorkflowView(final List<MenuBean> menuBeans) {
        final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_mine_workflow_item) {


            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                ViewHolder.Delegate delegate = holder.delegate();
                delegate.setText(R.id.tv_title, bean.menuName);
                // bean.url must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (bean.url) {
                    case "mine/workflow/apply": {
                        AvatarDrawable drawable = new AvatarDrawable("申", Color.WHITE, PictureHelper.parseColor(bean.note));
                        // The 5 dp padding is converted to pixels for the current screen density.
                        drawable.setPadding(Kits.Dimens.dpToPxInt(MineFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, drawable);
                        // Counts are read at bind time, so values that arrive later appear only
                        // after loadMyWorkStat calls notifyDataSetChanged.
                        delegate.setVisible(R.id.rtv_num, workflowApplyNum > 0);
                        delegate.setText(R.id.rtv_num, workflowApplyNum <= 99 ? String.valueOf(workflowApplyNum) : "99+");
                    }
                    break;
                    case "mine/workflow/todo": {
                        AvatarDrawable drawable = new AvatarDrawable("待", Color.WHITE, PictureHelper.parseColor(bean.note));
                        drawable.setPadding(Kits.Dimens.dpToPxInt(MineFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, drawable);
                        delegate.setVisible(R.id.rtv_num, workflowTodoNum > 0);
                        delegate.setText(R.id.rtv_num, workflowTodoNum <= 99 ? String.valueOf(workflowTodoNum) : "99+");
                    }
                    break;
                    case "mine/workflow/done": {
                        AvatarDrawable drawable = new AvatarDrawable("已", Color.WHITE, PictureHelper.parseColor(bean.note));
                        drawable.setPadding(Kits.Dimens.dpToPxInt(MineFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, drawable);
                        delegate.setVisible(R.id.rtv_num, workflowDoneNum > 0);
                        delegate.setText(R.id.rtv_num, workflowDoneNum <= 99 ? String.valueOf(workflowDoneNum) : "99+");
                    }
                    break;
                    case "mine/workflow/carboncopy": {
                        AvatarDrawable drawable = new AvatarDrawable("抄", Color.WHITE, PictureHelper.parseColor(bean.note));
                        drawable.setPadding(Kits.Dimens.dpToPxInt(MineFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, drawable);
                        delegate.setVisible(R.id.rtv_num, workflowCCNum > 0);
                        delegate.setText(R.id.rtv_num, workflowCCNum <= 99 ? String.valueOf(workflowCCNum) : "99+");
                    }
                    break;
                    case "mine/workflow/work": {
                        AvatarDrawable drawable = new AvatarDrawable("办", Color.WHITE, PictureHelper.parseColor(bean.note));
                        drawable.setPadding(Kits.Dimens.dpToPxInt(MineFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, drawable);
                        delegate.setVisible(R.id.rtv_num, workflowCCNum > 0);
                        delegate.setText(R.id.rtv_num, workflowCCNum <= 99 ? String.valueOf(workflowCCNum) : "99+");
                    }
                    break;
                }
            }
        };
        adapter.setData(menuBeans);
        workflowRecycler.setAdapter(adapter);
        // The click handler captures this call's adapter and routes the tapped MenuBean through
        // RouterHelper.
        ItemClickSupport.addTo(workflowRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean menuBean = adapter.getItem(position);
                RouterHelper.router(context, menuBean);
            }
        });
    }

    /**
     * The span count equals the number of items, so every item fits in a single row; for example,
     * 4 items give 4 columns. A null or empty list still gives a span count of 1, because
     * GridLayoutManager rejects values below 1.
     */
    private void setMsgView(final List<MenuBean> menuBeans) {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(menuBeans != null ? menuBeans.size() : 1, 1)) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        msgRecycler.setLayoutManager(layoutManager);
        final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_mine_msg_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean bean, int position) {
                holder.delegate().setText(R.id.tv_title, bean.menuName);
                // Icons come from local mipmap resources turned into a URI string and tinted with
                // the colour parsed from bean.note. Badge rules match the workflow grid: hidden at
                // 0 and capped at "99+".
                switch (bean.url) {
                    case "mine/message/business": { //业务
                        Uri uri = PictureHelper.parseResource(MineFragment.this.getContext(), R.mipmap.ic_yewu);
                        PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), uri.toString(), PictureHelper.parseColor(bean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, msgBusinessNum > 0);
                        holder.delegate().setText(R.id.rtv_num, msgBusinessNum <= 99 ? String.valueOf(msgBusinessNum) : "99+");
                    }
                    break;
                    case "mine/message/notification": { //公告
                        Uri uri = PictureHelper.parseResource(MineFragment.this.getContext(), R.mipmap.ic_gonggao);
                        PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), uri.toString(), PictureHelper.parseColor(bean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, msgNoticeNum > 0);
                        holder.delegate().setText(R.id.rtv_num, msgNoticeNum <= 99 ? String.valueOf(msgNoticeNum) : "99+");
                    }
                    break;
                    case "mine/message/schedule": { //日程
                        Uri uri = PictureHelper.parseResource(MineFragment.this.getContext(), R.mipmap.ic_richeng);
                        PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), uri.toString(), PictureHelper.parseColor(bean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, msgScheduleNum > 0);
                        holder.delegate().setText(R.id.rtv_num, msgScheduleNum <= 99 ? String.valueOf(msgScheduleNum) : "99+");
                    }
                    break;
                    case "mine/message/workflow": {//流程
                        Uri uri = PictureHelper.parseResource(MineFragment.this.getContext(), R.mipmap.ic_liucheng);
                        PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), uri.toString(), PictureHelper.parseColor(bean.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, msgWorkflowNum > 0);
                        holder.delegate().setText(R.id.rtv_num, msgWorkflowNum <= 99 ? String.valueOf(msgWorkflowNum) : "99+");
                    }
                    break;
                }
            }


        };
        adapter.setData(menuBeans);
        msgRecycler.setAdapter(adapter);
        // Routes the tapped item through RouterHelper, using the adapter built in this call.
        ItemClickSupport.addTo(msgRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean menuBean = adapter.getItem(position);
                RouterHelper.router(getContext(), menuBean);
            }
        });
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        loadUserInfo();
        loadMsgNum();
        loadMyWorkStat();
    }

    /**
     * Written by the loadMsgNum callback and read by the message adapter's convert. The default of
     * 0 keeps badges hidden until data arrives.
     */
    private int msgNoticeNum;
    private int msgWorkflowNum;
    private int msgBusinessNum;
    private int msgScheduleNum;

    /**
     * Called from onResumeLazy and after a menu load that has message items.
     */
    private void loadMsgNum() {
        getP().loadUnreadMsgNum(new SimpleStatusCallback<UnreadMsgDTO>() {
            @Override
            public void onSuccess(@Nullable UnreadMsgDTO dto) {
                // A null dto resets all four counts to 0, which hides every message badge.
                // loadMyWorkStat instead keeps its old values on null.
                msgNoticeNum = dto != null ? dto.noticeMsgNum : 0;
                msgWorkflowNum = dto != null ? dto.processMsgNum : 0;
                msgBusinessNum = dto != null ? dto.businessMsgNum : 0;
                msgScheduleNum = dto != null ? dto.agendaMsgNum : 0;
                // The adapter is null until the first menu load. The counts are still stored, and
                // they are used once setMsgView binds rows.
                RecyclerView.Adapter adapter = msgRecycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Written by the loadMyWorkStat callback and read when workflow rows bind.
     */
    private int workflowApplyNum;
    private int workflowTodoNum;
    private int workflowDoneNum;
    private int workflowCCNum;

    private void loadMyWorkStat() {
        getP().getMyWorkFlowStatNum(new SimpleStatusCallback<MyWorkFlowStatNumResponse>() {
            @Override
            public void onSuccess(@Nullable MyWorkFlowStatNumResponse response) {
                // A null response keeps the previous counts and skips the refresh.
                if (response == null) {
                    return;
                }
                workflowApplyNum = response.myFlowCount;
                workflowTodoNum = response.todoCount;
                workflowDoneNum = response.doneCount;
                workflowCCNum = response.circulatedCount;
                RecyclerView.Adapter adapter = workflowRecycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A successful call with a null bean leaves the header unchanged. A failure clears it to
     * placeholder text.
     */
    private void loadUserInfo() {
        getP().loadUserInfo(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(@Nullable UserBean bean) {
                if (bean == null) {
                    return;
                }
                updateUserInfo(bean);
            }

            @Override
            public void onFail(CharSequence errorMessage, Throwable e) {//data clear
                clearUserInfo();
            }
        });
    }

    /**
     * Resets only the text views; the avatar image keeps whatever was last loaded.
     */
    private void clearUserInfo() {
        tvName.setText("-");
        tvCertification.setText("");
        tvDepartment.setText("未知");
    }

    /**
     * The avatar is loaded from the photo address, and the full name is also passed to
     * PictureHelper.
     */
    private void updateUserInfo(UserBean bean) {
        PictureHelper.loadGlidePortrait(icHead, bean.fullName, bean.photoAddress);

        tvDepartment.setText(bean.currentOrgName);
        tvName.setText(bean.fullName);
        // Levels "0" to "3" map to four certification labels. Any other value leaves the previous
        // text, and a null level throws NullPointerException in the String switch.
        switch (bean.certificationLevel) {
            case "0":
                tvCertification.setText("未实名认证");
                break;
            case "1":
                tvCertification.setText("初级实名认证");
                break;
            case "2":
                tvCertification.setText("中级实名认证");
                break;
            case "3":
                tvCertification.setText("高级实名认证");
                break;
        }
    }

    /**
     * Each menu refresh reruns loadMenuButton, which rebuilds both grids and, when they have
     * items, requests fresh counts.
     */
    MenuProvider.OnRefreshMenuListener onRefreshMenuListener = new MenuProvider.OnRefreshMenuListener() {
        @Override
        public void onRefreshMenu() {
            loadMenuButton();
        }
    };

    @Override
    public void onDestroyViewLazy() {
        // The listeners are removed before super tears the view down, so provider callbacks stop
        // reaching the bound views of a view that is gone.
        MenuProvider.get().removeListener(onRefreshMenuListener);
        EnvProvider.get().removeListener(onEnvChangeListener);
        super.onDestroyViewLazy();
    }

    /**
     * Exactly one environment label is visible at a time. Tapping it opens the dialog that
     * switches to the other environment.
     */
    private void setEnvStatus(boolean isOutside) {
        if (isOutside) {
            tvEnvPublic.setVisibility(View.VISIBLE);
            tvEnvPrivate.setVisibility(View.GONE);
        } else {
            tvEnvPublic.setVisibility(View.GONE);
            tvEnvPrivate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.ibt_settings)
    public void onSettings() {
        SettingsActivity.start(getContext());
    }

    @OnClick(R.id.btnForLegal)
    public void onLegalPersonLogin() {
        // A null or empty token counts as signed out, which opens the normal login instead of the
        // legal-person login.
        if (TextUtils.isEmpty(AccountProvider.get().getToken())) {
            LoginActivity.start(getContext());
        } else {
            LegalPersonLoginActivity.start(getContext());
        }

    }

    /**
     * Confirms a switch to the inside environment. If the VPN is online, the switch happens at
     * once. If not, EnvChecker probes first: a reachable inside service switches directly, while
     * an unreachable one or a failed probe opens VPN login.
     */
    @OnClick(R.id.tv_env_public)
    public void vpnPublic() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至内网环境?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No progress dialog is showing yet, so this call only clears the dialog
                        // field.
                        dismissProgressDialog();
                    }
                })
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every branch below dismisses this progress dialog, including the
                        // null-result early return.
                        showProgressDialog("加载中。。。");
                        if (!VpnManager.get().isVpnOnline()) {
                            EnvChecker.get().checkEnv(new SimpleStatusCallback<EnvChecker.EnvCheckResult>() {
                                @Override
                                public void onSuccess(@Nullable EnvChecker.EnvCheckResult result) {
                                    dismissProgressDialog();
                                    if (result == null) {
                                        return;
                                    }
                                    if (result.insideServiceConnected) {
                                        EnvProvider.get().setInsideEnv();
                                    } else {
                                        // The environment is not changed here; only the VPN login
                                        // screen is opened.
                                        VpnLoginActivity.start(MineFragment.this.context);
                                    }
                                }

                                @Override
                                public void onFail(CharSequence errorMessage, Throwable e) {
                                    VpnLoginActivity.start(MineFragment.this.context);
                                    dismissProgressDialog();
                                }
                            });
                        } else {
                            dismissProgressDialog();
                            EnvProvider.get().setInsideEnv();
                        }
                    }
                })
                .show();


    }

    /**
     * Confirms a switch to the outside environment by asking the server to force the VPN session
     * to exit. The environment becomes outside whether the call succeeds or fails.
     */
    @OnClick(R.id.tv_env_private)
    public void vpnPrivate() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至外网环境?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissProgressDialog();
                    }
                })
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog("加载中。。。");
                        getP().loadVpnForceExit(new LoadingStatusCallback<Boolean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable Boolean success) {
                                dismissProgressDialog();
                                // Local VPN logout happens only on an explicit TRUE. Null or false
                                // skips the logout but still switches the environment.
                                if (Boolean.TRUE.equals(success)) {
                                    VpnManager.get().logout();
                                }
                                EnvProvider.get().setOutsideEnv();
                            }

                            @Override
                            public void onFail(CharSequence errorMessage, Throwable e) {
                                // The parent LoadingStatusCallback gets the failure first, and
                                // then the fragment dismisses its own dialog.
                                super.onFail(errorMessage, e);
                                dismissProgressDialog();
                                EnvProvider.get().setOutsideEnv();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Both the avatar and the name open the profile screen.
     */
    @OnClick({R.id.ic_head, R.id.tv_name})
    public void gotoProfile() {
        MineProfileActivity.start(getContext());
    }

    /**
     * The department text and the expand button both open the organisation switch screen.
     */
    @OnClick({R.id.tv_department, R.id.ibt_expand})
    public void onViewClicked() {
        OrgChangeActivity.start(getContext());
    }

    @OnClick(R.id.tv_certification)
    public void toCertification() {
        AuthActivity.start(context);
    }

    @OnClick(R.id.llCollection)
    public void Favorite() {
        FavoriteActivity.start(context);
    }

    @OnClick(R.id.llMyMsg)
    public void onMyMsg() {
        MessageMainActivity.start(context);
    }

    /**
     * Runs on every environment change, including those made by the two dialogs above, so the
     * labels always follow EnvProvider.
     */
    EnvProvider.OnEnvChangeListener onEnvChangeListener = new EnvProvider.OnEnvChangeListener() {
        @Override
        public void onEnvChange(EnvProvider provider) {
            setEnvStatus(provider.isOutside());
        }
    };

    /**
     * Created lazily and shared by both environment dialogs. It is set to null on dismiss, so the
     * next show builds a new one.
     */
    ProgressDialog dialog;

    /**
     * The dialog is created against the hosting activity. The message is set after show, so a
     * dialog that is already showing just updates its text.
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

    /**
     * The field is cleared whether or not a dialog was showing, so this can be called when no
     * dialog exists.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
