package cn.sydavo.xmgh.project.view;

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
import android.widget.RelativeLayout;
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
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ListAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBeanNew;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyMsgNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.utils.router.EnvChecker;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.account.EmployeeNumInfoActivity;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.account.MessageOutMainActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.account.OrgChangeActivity;
import cn.sydavo.xmgh.project.view.account.favorite.FavoriteActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.im.AddFriendActivity;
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
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_me_out)
public class MineOutFragment extends XLazyFragment<MineOutPresenter> {

    @BindView(R.id.ic_head)
    ImageView icHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_certification)
    RoundTextView tvCertification;
    @BindView(R.id.tv_vip_card)
    TextView tv_vip_card;
    @BindView(R.id.tv_member_card)
    RoundTextView tvMemberCard;
    @BindView(R.id.tv_legal_person_login)
    RoundTextView tvLegalPersonLogin;
    @BindView(R.id.recycler_msg)
    RecyclerView msgRecycler;
    @BindView(R.id.recycler_workflow)
    RecyclerView workflowRecycler;
    @BindView(R.id.recycler_app)
    RecyclerView workAppRecycler;
    @BindView(R.id.tv_env_public)
    TextView tv_env_public;
    @BindView(R.id.tv_model_worker)
    RoundTextView tvModelWorker;
    @BindView(R.id.ll_msg_container)
    ViewGroup llMsgContainer;
    @BindView(R.id.ll_workflow_container)
    ViewGroup llWorkflowContainer;
    @BindView(R.id.rl_vip_card)
    RelativeLayout rl_vip_card;

    //工作流
    UnreadOutMsgDTO unreadWorkDTO = new UnreadOutMsgDTO();
    /**
     * Starts as an empty object for the same reason, and null responses are ignored here too.
     */
    MyMsgNumResponse myMsgNumResponse = new MyMsgNumResponse();

    MenuProvider.OnRefreshMenuListener onRefreshMenuListener = new MenuProvider.OnRefreshMenuListener() {
        @Override
        public void onRefreshMenu() {
            loadMenuButton();
        }
    };
    /**
     * Empty means not "2", so the user counts as a non-member until user info loads.
     */
    String ifMemberCode = "";

    public static MineOutFragment newInstance() {
        // Empty arguments, so the fragment can be recreated without any extra state.
        Bundle bundle = new Bundle();
        MineOutFragment fragment = new MineOutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setEnvStatus(EnvProvider.get().isOutside());
        // Both listeners are removed in onDestroyViewLazy, which keeps callbacks from reaching
        // views that are gone.
        EnvProvider.get().addListener(onEnvChangeListener);
        MenuProvider.get().addListener(onRefreshMenuListener);
        // The first load happens here. Later loads come from onRefreshMenuListener.
        loadMenuButton();
        initWorkflowView();
    }

    private void initWorkflowView() {
        // Scrolling is turned off in both directions, so the list never scrolls itself and lays
        // out every row in place.
        workflowRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        workflowRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void loadMenuButton() {
        getP().loadMenuButton(new SimpleStatusCallback<MineOutMenuDTO>() {
            @Override
            public void onSuccess(MineOutMenuDTO mineOutMenuDTO) {
                // A null menu leaves both containers and lists as they were.
                if (mineOutMenuDTO == null) {
                    return;
                }
                // Each section is hidden when its parent menu is absent. Its child list is still
                // bound either way.
                llMsgContainer.setVisibility(mineOutMenuDTO.msgBean != null ? View.VISIBLE : View.GONE);
                setMsgView(mineOutMenuDTO.subMsgBeans);
                // Counts are requested only once an adapter exists, so notifyDataSetChanged has
                // something to refresh.
                if (mineOutMenuDTO.subMsgBeans != null && !mineOutMenuDTO.subMsgBeans.isEmpty()) {
                    loadMsgNum();
                }
                llWorkflowContainer.setVisibility(mineOutMenuDTO.workflowBean == null ? View.GONE : View.VISIBLE);
                setWorkflowView(mineOutMenuDTO.subWorkflowBean);
                if (mineOutMenuDTO.subWorkflowBean != null && !mineOutMenuDTO.subWorkflowBean.isEmpty()) {
                    loadMyWorkStat();
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });
    }

    private void setWorkflowView(List<MenuBean> subWorkflowBean) {
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_mine_workflow_item) {

            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                ViewHolder.Delegate delegate = holder.delegate();
                delegate.setText(R.id.tv_title, item.menuName);
                // A switch on a String throws NullPointerException when the value is null, so
                // every menu item needs a non-null url. Unknown urls get only a title, with no
                // icon or badge.
                switch (item.url) {
                    case "MineWork/todo":// 待办
                        AvatarDrawable todoDrawable = new AvatarDrawable("待", Color.WHITE, PictureHelper.parseColor(item.note));
                        todoDrawable.setPadding(Kits.Dimens.dpToPxInt(MineOutFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, todoDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadWorkDTO.todoCount > 0);
                        // Badge text is capped at two digits. For example, 150 shows "99+", 99
                        // shows "99", and 0 hides the badge.
                        delegate.setText(R.id.rtv_num, unreadWorkDTO.todoCount <= 99 ? String.valueOf(unreadWorkDTO.todoCount) : "99+");
                        break;
                    case "MineWork/done":// 已办
                        AvatarDrawable doneDrawable = new AvatarDrawable("已", Color.WHITE, PictureHelper.parseColor(item.note));
                        doneDrawable.setPadding(Kits.Dimens.dpToPxInt(MineOutFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, doneDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadWorkDTO.doneCount > 0);
                        delegate.setText(R.id.rtv_num, unreadWorkDTO.doneCount <= 99 ? String.valueOf(unreadWorkDTO.doneCount) : "99+");
                        break;
                    case "MineWork/workRunning":// 在办
                        AvatarDrawable runDrawable = new AvatarDrawable("办", Color.WHITE, PictureHelper.parseColor(item.note));
                        runDrawable.setPadding(Kits.Dimens.dpToPxInt(MineOutFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, runDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadWorkDTO.doingCount > 0);
                        delegate.setText(R.id.rtv_num, unreadWorkDTO.doingCount <= 99 ? String.valueOf(unreadWorkDTO.doingCount) : "99+");
                        break;
                    case "MineWork/referred":// 退回
                        AvatarDrawable retriedDrawable = new AvatarDrawable("不", Color.WHITE, PictureHelper.parseColor(item.note));
                        retriedDrawable.setPadding(Kits.Dimens.dpToPxInt(MineOutFragment.this.getContext(), 5));
                        delegate.setImageDrawable(R.id.sdv_cover, retriedDrawable);
                        delegate.setVisible(R.id.rtv_num, unreadWorkDTO.refuseCount > 0);
                        delegate.setText(R.id.rtv_num, unreadWorkDTO.refuseCount <= 99 ? String.valueOf(unreadWorkDTO.refuseCount) : "99+");
                        break;
                    default:
                        break;
                }
            }
        };
        adapter.setData(subWorkflowBean);
        workflowRecycler.setAdapter(adapter);
        ItemClickSupport.addTo(workflowRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean item = (MenuBean) adapter.getItem(position);
                RouterHelper.router(context, item);
            }
        });
    }

    private void setMsgView(List<MenuBean> data) {
        // Four fixed columns with scrolling turned off, so all items are laid out in place.
        msgRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_mine_msg_item) {

            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.delegate().setText(R.id.tv_title, item.menuName);
                switch (item.url) {
                    case "mine/out/message/sysMsg":

                        Uri gonggao = PictureHelper.parseResource(MineOutFragment.this.getContext(), R.mipmap.ic_gonggao);
                        PictureHelper.loadMenuIcon(((SimpleDraweeView) holder.getView(R.id.siv_cover)), gonggao.toString(), PictureHelper.parseColor(item.note), 0);
                        // These badges show the raw count with no cap, and they are hidden when
                        // the count is zero or less.
                        holder.delegate().setVisible(R.id.rtv_num, myMsgNumResponse.sysMsgCount > 0);
                        holder.delegate().setText(R.id.rtv_num, String.valueOf(myMsgNumResponse.sysMsgCount));
                        break;
                    case "mine/out/message/workflow":
                        Uri liucheng = PictureHelper.parseResource(MineOutFragment.this.getContext(), R.mipmap.ic_liucheng);
                        PictureHelper.loadMenuIcon(((SimpleDraweeView) holder.getView(R.id.siv_cover)), liucheng.toString(), PictureHelper.parseColor(item.note), 0);
                        holder.delegate().setVisible(R.id.rtv_num, myMsgNumResponse.flowMsgCount > 0);
                        holder.delegate().setText(R.id.rtv_num, String.valueOf(myMsgNumResponse.flowMsgCount));
                        break;
                    default:
                        break;
                }
            }
        };
        adapter.setData(data);
        msgRecycler.setAdapter(adapter);
        ItemClickSupport.addTo(msgRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean item = (MenuBean) adapter.getItem(position);
                RouterHelper.router(getContext(), item);
            }
        });
    }

    @Override
    public void onResumeLazy() {
        // Profile, badges and the app list are reloaded each time the page resumes, so counts stay
        // current after returning from other screens.
        super.onResumeLazy();
        loadUserInfo();
        loadMsgNum();
        loadMyWorkStat();
    }

    private void loadMsgNum() {
        getP().loadUnreadMsgNum(new SimpleStatusCallback<UnreadOutMsgDTO>() {
            @Override
            public void onSuccess(UnreadOutMsgDTO unreadWorkDTO) {
                if (unreadWorkDTO != null) {
                    // These unread counts drive the badges in the workflow list, so that adapter
                    // is refreshed here, not the message grid.
                    MineOutFragment.this.unreadWorkDTO = unreadWorkDTO;
                    RecyclerView.Adapter adapter = workflowRecycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
                // Only a failure whose message contains the login prompt text sends the user to
                // log in and clears the stored token. Other failures keep the old counts.
                if (!TextUtils.isEmpty(msg) && msg.toString().contains("请先登录")) {
                    LoginActivity.start(getContext());
                    SharedPreferencesUtil2.putData("getToken", "");
                }
            }
        });
    }

    /**
     * 获取我的工作数量
     */
    private void loadMyWorkStat() {
        getP().getMyWorkFlowStatNum(new SimpleStatusCallback<MyMsgNumResponse>() {
            @Override
            public void onSuccess(MyMsgNumResponse response) {
                if (response != null) {
                    // This response drives the badges in the message grid, so that adapter is
                    // refreshed here. A response that arrives before the grid has an adapter is
                    // still kept and shown on the first bind.
                    myMsgNumResponse = response;
                    RecyclerView.Adapter adapter = msgRecycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
                // A socket timeout is handled like an expired session: the stored token is cleared
                // and the login screen opens. msg must be non-null, because it is always turned
                // into a toast.
                if (e instanceof SocketTimeoutException) {
                    LoginActivity.start(getActivity());
                    SharedPreferencesUtil2.putData("getToken", "");
                }
                ToastUtil.showToast(msg.toString());
            }
        });

    }

    private void loadUserInfo() {

        // A failed profile load resets the name to "-" and clears the certification text.
        getP().loadUserInfo(new SimpleStatusCallback<UserBean>() {

            @Override
            public void onSuccess(UserBean data) {
                System.out.println("====这个失败啦===" + new Gson().toJson(data));
                if (data == null) {
                    return;
                }
                // Stored before requestUserInfoById so that updateMemberCardTag reads the code of
                // this user, not the previous one.
                ifMemberCode = data.ifMemberCode;

                updateUserInfo(data);
                // The member details depend on userId, so they are requested only after the basic
                // profile arrives.
                getP().requestUserInfoById(data.userId, new SimpleStatusCallback<UserBeanNew>() {

                    @Override
                    public void onSuccess(@Nullable UserBeanNew data) {
                        super.onSuccess(data);
                        updateMemberCardTag(data);
                    }

                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                    }

                });
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                System.out.println("====这个失败啦===" + new Gson().toJson(msg));
                clearUserInfo();
            }

        });
        // The app list is requested alongside the profile and does not depend on it. A failure
        // leaves the grid unchanged.
        getP().getAppList(new StatusCallback<List<ListAppBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@Nullable List<ListAppBean> data) {
                List<ListAppBean> list = new ArrayList<>();
                // A null data lists nothing; every getIsFaren() must be non-null. Only apps whose
                // flag is "0" are listed: flags "0","1","0" leave two apps.
                for (int i = 0; data != null && i < data.size(); i++) {
                    if (data.get(i).getIsFaren().equals("0")) {
                        list.add(data.get(i));
                    }
                }
                setAppView(list);
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 设置应用列表
     */
    private void setAppView(List<ListAppBean> appList) {
        // Same fixed four-column grid as the message menu, and it reuses the message item layout.
        workAppRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ListAppBean>(getContext(), R.layout.layout_mine_msg_item) {

            @Override
            protected void convert(ViewHolder holder, ListAppBean item, int position) {
                holder.delegate().setText(R.id.tv_title, item.getPicHint());
                ImageView imageView = (ImageView) holder.getView(R.id.siv_cover);
                Glide.with(MineOutFragment.this.context).load(item.getPicFileSavingPath()).into(imageView);
            }
        };
        adapter.setData(appList);
        workAppRecycler.setAdapter(adapter);
        ItemClickSupport.addTo(workAppRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                ListAppBean item = (ListAppBean) adapter.getItem(position);
                // The app link is relative and gets the H5 base URL put in front of it.
                String apiUrl = Constants.Url.getH5BaseUrl() + item.getPicLink();
                H5WebActivity.start(context, apiUrl);
            }
        });
    }

    private void clearUserInfo() {
        tvName.setText("-");
        tvCertification.setText("");
    }

    //会员工会
    private boolean showJoinGh = false;
    /**
     * Both flags live only as long as this instance; a new fragment shows the dialogs again.
     */
    private boolean showGhMember = false;

    public void updateMemberCardTag(UserBeanNew data) {
        System.out.println("====会员工会会员==" + ifMemberCode);
        // data must be non-null. When there is no response result, the tags keep their previous
        // state.
        if (data.getResponseResult() != null) {
            UserBeanNew.ResponseResultBean.UserBusinessBean userBusiness = data.getResponseResult().getUserBusiness();

            System.out.println("====会员==" + (userBusiness != null ? userBusiness.getIfMemberCard() : null));
            // User type "2" is the only case that shows the environment switch entry.
            if ("2".equals(data.getResponseResult().getUserType())) {
                tv_env_public.setVisibility(View.VISIBLE);
            } else {
                tv_env_public.setVisibility(View.GONE);
            }
            // Code "2" counts as a member. A member counts as holding a card only when
            // ifMemberCard is "1"; that includes the case where userBusiness is null.
            if ("2".equals(ifMemberCode)) {
                if (null == userBusiness || !"1".equals(userBusiness.getIfMemberCard())) {
                    //无卡会员
                    tvMemberCard.setVisibility(View.VISIBLE);
                    tvMemberCard.setText("无卡会员");
                    // showGhMember turns true only when the user presses close. The dialog cannot
                    // be cancelled, so until then each refresh shows it again.
                    if (!showGhMember) {
                        showGhMemberDialog();
                    }
                    // This listener replaces the @OnClick binding on tv_member_card, because a
                    // view holds one click listener. Once a member without a card is seen, tapping
                    // the tag opens the reminder dialog instead of the card panel.
                    tvMemberCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showGhMemberDialog();
                        }

                    });
                } else {
                    tvMemberCard.setVisibility(View.VISIBLE);
                    // Fills the card number that the card panel shows when tv_member_card is
                    // tapped.
                    tv_vip_card.setText(userBusiness.getMemberCardCode());
                }
            } else {
                tvMemberCard.setVisibility(View.GONE);
                if (!showJoinGh) {
                    new CustomDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setMessage("您还不是会员，加入会员享受更多权益")
                            .setNegativeButton("申请入会", (dialog, which) -> {
                                String apiUrl = Constants.Url.getH5BaseUrl() + "unionMember/signUp/membersEnter";
                                H5WebActivity.start(getContext(), apiUrl);
                            })
                            .setPositiveButton("暂不考虑", (dialog, which) -> {
                            })
                            .show();
                    // Set right after showing rather than in a button handler, so the join prompt
                    // appears at most once per fragment instance, whichever button is pressed.
                    showJoinGh = true;
                }
            }

            // The model-worker tag needs userBusiness and a status of exactly "1".
            if (null != userBusiness && "1".equals(userBusiness.getModelWorkerStatus())) {
                //市级劳模
                tvModelWorker.setVisibility(View.VISIBLE);
            } else {
                tvModelWorker.setVisibility(View.GONE);
            }
        }
    }

    private void updateUserInfo(UserBean data) {
        PictureHelper.loadGlidePortrait(icHead, data.fullName, data.photoAddress);
        tvName.setText(data.fullName);
        // certificationLevel must be non-null. Values outside "0" to "3" leave the earlier text in
        // place.
        switch (data.certificationLevel) {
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
            default:
                break;
        }
    }

    @Override
    public void onDestroyViewLazy() {
        // Listeners are removed before super so that no change event lands during view teardown.
        MenuProvider.get().removeListener(onRefreshMenuListener);
        EnvProvider.get().removeListener(onEnvChangeListener);
        super.onDestroyViewLazy();
    }

    private void showGhMemberDialog() {
        // Not cancellable, so the close button is the only way out, and it is also what sets
        // showGhMember.
        new CustomDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("您还没有办理工会会员卡。")
                .setPositiveButton("关闭", (dialog, which) -> showGhMember = true)
                .setCancelable(false)
                .show();
    }

    @Override
    public MineOutPresenter createPresenter() {
        return new MineOutPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_certification)
    public void toCertification() {
    }

    @OnClick(R.id.tv_my_favorite)
    public void favorite() {
        FavoriteActivity.start(context);
    }

    @OnClick(R.id.ll_my_work)
    public void onMyWork() {
        MineWorkActivity.start(getContext());
    }

    @OnClick(R.id.iv_qr_code)
    public void myQrCode() {
        AddFriendActivity.start(getContext());
    }

    @OnClick(R.id.tv_member_card)
    public void onMemberCard() {
        rl_vip_card.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_dis_card)
    public void onVipCard() {
        rl_vip_card.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_model_worker)
    public void onModelWorkder() {
        ToastUtil.showToast("市级劳模");
    }

    @OnClick(R.id.tv_legal_person_login)
    public void onLegalPersonLogin() {
        // Without a token the user must log in before the legal-person login.
        if (TextUtils.isEmpty(AccountProvider.get().getToken())) {
            LoginActivity.start(getContext());
        } else {
            LegalPersonLoginActivity.start(getContext());
        }
    }

    @OnClick(R.id.tv_settings)
    public void onSettings() {
        SettingsActivity.start(getContext());
    }

    @OnClick(R.id.tv_integrate)
    public void onIntegral() {
        ToastUtil.showToast("积分");
    }

    @OnClick(R.id.tv_code)
    public void onEmployeeNum() {
        EmployeeNumInfoActivity.start(getContext());
    }

    EnvProvider.OnEnvChangeListener onEnvChangeListener = new EnvProvider.OnEnvChangeListener() {
        @Override
        public void onEnvChange(EnvProvider envProvider) {
            setEnvStatus(envProvider.isOutside());
        }
    };

    private void setEnvStatus(boolean outside) {
    }

    @OnClick(R.id.tv_env_public)
    public void vpnPublic() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至内网环境?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing when nothing is showing does nothing, because
                        // dismissProgressDialog checks first.
                        dismissProgressDialog();
                    }
                })
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog("加载中。。。");
                        // With no VPN session, a direct connection to the inside service decides
                        // the route. If it is reachable, the environment switches in place;
                        // otherwise, or if the check fails, the VPN login screen opens. With a
                        // session, the environment switches at once.
                        if (!VpnManager.get().isVpnOnline()) {
                            EnvChecker.get().checkEnv(new SimpleStatusCallback<EnvChecker.EnvCheckResult>() {
                                @Override
                                public void onSuccess(@Nullable EnvChecker.EnvCheckResult envCheckResult) {
                                    dismissProgressDialog();
                                    if (envCheckResult == null) {
                                        return;
                                    }
                                    if (envCheckResult.insideServiceConnected) {
                                        //能直连证明在内网
                                        EnvProvider.get().setInsideEnv();
                                    } else {
                                        //如果外网,就从登陆页进行登陆
                                        VpnLoginActivity.start(context);
                                    }
                                }

                                @Override
                                public void onFail(CharSequence msg, Throwable e) {
                                    dismissProgressDialog();
                                    VpnLoginActivity.start(context);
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
                            public void onSuccess(@Nullable Boolean data) {
                                dismissProgressDialog();
                                // Unboxing needs a non-null result. The VPN is logged out only on
                                // true, but the outside environment is set either way.
                                if (data) {
                                    VpnManager.get().logout();
                                }
                                EnvProvider.get().setOutsideEnv();
                            }

                            @Override
                            public void onFail(CharSequence errorMessage, Throwable e) {
                                super.onFail(errorMessage, e);
                                dismissProgressDialog();
                                EnvProvider.get().setOutsideEnv();
                            }
                        });
                    }
                })
                .show();
    }

    ProgressDialog dialog;

    private void showProgressDialog(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The message is set after show, so a dialog that is already showing still gets the new
        // text.
        dialog.setMessage(msg);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared every time, so the next showProgressDialog builds a new dialog for the current
        // activity.
        dialog = null;
    }

    @OnClick({R.id.ic_head, R.id.tv_name})
    public void gotoProfile() {
        MineProfileActivity.start(getContext());
    }

    @OnClick(R.id.img_more)
    public void onViewClicked() {
        OrgChangeActivity.start(getContext());
    }

    @OnClick(R.id.iv_service)
    public void onService() {
    }

    @OnClick(R.id.iv_message)
    public void onMyMsg() {
        MessageOutMainActivity.start(context);
    }
}
