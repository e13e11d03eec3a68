/*
 * Shows one IM user's profile, picked by the "userId" intent extra, and offers chat, voice or
 * video calls, blocking, card sharing and adding or removing the user as a friend or contact.
 * initData fills the screen from the local database, or asks QDClient to fetch the user and waits
 * for onFetchUserInfo before drawing anything. It then registers the activity as a friend,
 * user-info and status listener, and onDestroy unregisters it. The isFriend and isLinkman flags
 * decide what initBtnContact shows, and both the callbacks and the click handlers rebuild the
 * buttons after changing those flags. Whether the screen works in friend mode or contact mode
 * depends on QDUtil.isHaveClientAce(256).
 */
package cn.sydavo.xmgh.project.view.im;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.contracts.AddressDetailActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDFriendCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.callback.QDUserInfoCallBack;
import com.eldanix.base.callback.QDUserStatusCallBack;
import com.eldanix.base.dao.QDFriend;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDRelation;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDBlackUserHelper;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDLinkmanHelper;
import com.eldanix.base.databases.QDRelationHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.eldanix.base.manager.listener.QDFriendCallBackManager;
import com.eldanix.base.manager.listener.QDRefreshCallBackManager;
import com.eldanix.base.manager.listener.QDUserInfoCallBackManager;
import com.eldanix.base.manager.listener.QDUserStatusCallBackManager;
import com.qd.eldanix.activity.QDAVActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Of the listener methods it implements, only friendRelationChange, onFetchUserInfo and
 * onUserInfoChange do any work; the invite, secret and status callbacks have empty bodies.
 */
@ContentLayout(R.layout.activity_im_user_detail)
public class UserDetailActivity extends StyleToolbarActivity<UserDetailPresenter> implements QDFriendCallBack, QDUserInfoCallBack, QDUserStatusCallBack {

    @BindView(R.id.iv_ud_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.tv_ud_dept)
    TextView tvSubname;
    @BindView(R.id.tv_ud_name)
    TextView tvName;
    @BindView(R.id.iev_phone)
    ItemEditView ievPhone;

    @BindView(R.id.tv_black)
    TextView tvBlack; // 黑名单
    @BindView(R.id.isv_add_block)
    ItemSwitcherView isvAddBlock;

    @BindView(R.id.btn_ud_send_msg)
    TextView btnSendMsg;
    @BindView(R.id.ll_ud_send_msg)
    View llSendMsg;
    @BindView(R.id.ll_ud_send_vo)
    View llSendVo;
    @BindView(R.id.btn_ud_add_contact)
    TextView btnContact;
    @BindView(R.id.iov_recommend)
    ItemOptionView iovRecommend;


    @BindString(R.string.user_detail_remove_contact)
    String strRemoveContact;
    @BindString(R.string.user_detail_add_contact)
    String strAddContact;
    @BindString(R.string.user_detail_add_friend)
    String strAddFriend;
    @BindString(R.string.user_detail_del_friend)
    String strDelFriend;
    @BindString(R.string.user_detail_not_allow_chat_self)
    String strNotAllow;
    @BindString(R.string.ace_self_ban_mobile)
    String strAceMobile;
    @BindString(R.string.ace_self_ban_email)
    String strAceEmail;
    @BindString(R.string.ace_self_ban_ophone)
    String strAceOphone;
    @BindString(R.string.user_detail_del_friend_error)
    String strDelFriendError;
    @BindString(R.string.user_detail_not_empty)
    String strNoteEmpty;
    @BindString(R.string.user_detail_del_linkman_error)
    String strDelLinkmanError;
    @BindString(R.string.user_detail_add_linkman_error)
    String strAddLinkmanError;
    @BindString(R.string.user_detail_no_permission_chat)
    String strNoPermission;

    /**
     * Read once in initData from QDLanderInfo and used only to decide whether the phone number is
     * masked.
     */
    private int profileView;

    /**
     * Stays null until the user is found in QDUserHelper or arrives through onFetchUserInfo; the
     * recommend and send-message handlers check for null before using it.
     */
    private QDUser user;
    private String userId;
    /**
     * Both flags start from the local helpers in initData. Later they change only through
     * friendRelationChange and the linkman success callbacks, each of which calls initBtnContact
     * afterwards.
     */
    private boolean isFriend, isLinkman;
    private String deptName = "";
    /**
     * Shown when AndPermission asks for a rationale. The alert has no cancel button, and its click
     * handler continues the request whatever isConfirm is, so the user cannot back out from this
     * dialog.
     */
    private Rationale rationale = new Rationale() {
        @Override
        public void showRationale(Context context, Object data, final RequestExecutor executor) {
            new QDAlertView.Builder().setContext(context).setStyle(QDAlertView.Style.Alert)
                    .setContent(getString(R.string.permission_hint)).isHaveCancelBtn(false)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isConfirm) {
                            executor.execute();
                        }
                    }).build().show();
        }
    };

    @Override
    protected UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    /**
     * Order matters: the fields must be set before initUI reads them, and the listeners are
     * registered after the fetch is started.
     */
    @Override
    public void initData(Bundle bundle) {
        userId = getIntent().getStringExtra("userId");
        user = QDUserHelper.getUserById(userId);
        isFriend = QDFriendHelper.isFriend(userId);
        isLinkman = QDLinkmanHelper.isLinkman(userId);
        profileView = QDLanderInfo.getInstance().getProfileView();
        // When the user is not cached locally, initUI is skipped for now. The profile stays empty
        // until onFetchUserInfo reports this same id.
        if (user != null) {
            initUI();
        } else {
            QDClient.getInstance().fetchUserInfo(userId);
        }
        // The status subscription is made whether or not the user was found locally.
        QDClient.getInstance().subscribeStatus(userId);
        QDUserInfoCallBackManager.getInstance().addCallBack(this);
        QDFriendCallBackManager.getInstance().addCallBack(this);
        QDUserStatusCallBackManager.getInstatnce().addCallBack(this);


        // Returns true on both paths; with no user loaded, the tap is consumed and nothing is
        // shared.
        iovRecommend.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                if (user == null) {
                    return true;
                }
                IMProvider.shareUserCard(getContext(), user);
                return true;
            }
        });


        // The switch stores its state as the string "true" or "false", taken here from the local
        // blocklist, and the red label follows the same value.
        final boolean black = QDBlackUserHelper.isBlack(userId);
        tvBlack.setVisibility(black ? View.VISIBLE : View.GONE);
        isvAddBlock.setItem(String.valueOf(black), "");
        isvAddBlock.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {

                // Boolean.parseBoolean gives false for any value other than "true" (ignoring
                // case), so an unexpected value is handled as an unblock.
                final boolean isCheck = Boolean.parseBoolean(item.value);

                // The switch already shows the new state when this runs. Each onError sets it back
                // to !isCheck, and the label only changes after the server reports success.
                if (isCheck) {
                    QDSelfInfoManager.getInstance().setBlock(userId, new QDResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.d("demo_dev","加入黑名单成功");
                            tvBlack.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(String s) {
                            isvAddBlock.setItem(String.valueOf(!isCheck), "");
                        }
                    });
                } else {
                    QDSelfInfoManager.getInstance().removeBlock(userId, new QDResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtil.d("demo_dev","移除黑名单成功");
                            tvBlack.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String s) {
                            isvAddBlock.setItem(String.valueOf(!isCheck), "");
                        }
                    });
                }
            }
        });

    }

    /**
     * Reads the intent extra again rather than the field; it gives the same id that initData
     * stored in userId.
     */
    public String getDetailUserId() {
        return getIntent().getStringExtra("userId");
    }

    /**
     * Called from initData when the user is cached and from onFetchUserInfo after a fetch, so user
     * is non-null here.
     */
    private void initUI() {
        initUserInfo();
        initBtnContact();
    }

    /**
     * Worked cases: on your own profile, the button is hidden. In friend mode (ace 256) with
     * isFriend, the message and voice rows show and the label is "delete friend". In contact mode,
     * a linkman gets a red "remove contact"; otherwise the label is "add friend" if either id
     * starts with "im_", or "add contact" if neither does. Contact mode never touches the
     * visibility of the message and voice rows.
     */
    private void initBtnContact() {
        // The id comparison ignores case, as every other self-check in this class does.
        if (userId.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            btnContact.setVisibility(View.GONE);
        } else {
            btnContact.setVisibility(View.VISIBLE);
            if (QDUtil.isHaveClientAce(256)) {
                if (isFriend) {
                    llSendMsg.setVisibility(View.VISIBLE);
                    llSendVo.setVisibility(View.VISIBLE);
                    btnContact.setText(strDelFriend);
                } else {
                    llSendMsg.setVisibility(View.GONE);
                    llSendVo.setVisibility(View.GONE);
                    btnContact.setText(strAddFriend);
                }
            } else {
                if (isLinkman) {
                    btnContact.setText(strRemoveContact);
                    btnContact.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                } else {
                    // The "im_" test ignores case and is true if either your own id or the viewed
                    // id has that prefix. It must match the test in the onClick contact branch, so
                    // that the label and the action agree.
                    if(QDLanderInfo.getInstance().getId().toLowerCase().startsWith("im_")||userId.toLowerCase().startsWith("im_")){
                        btnContact.setText(strAddFriend);
                        btnContact.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBtnBlue));
                    }else {
                        btnContact.setText(strAddContact);
                        btnContact.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBtnBlue));
                    }
                }
            }
        }
    }

    /**
     * Needs user to be non-null. It is called from initUI and again from onUserInfoChange, which
     * refreshes only this block.
     */
    private void initUserInfo() {
        PictureHelper.loadImPortrait(ivIcon, user.getName(), user.getPic());
        tvName.setText(user.getName());
        // Ids starting with "im_" show no department line. Otherwise the parent name of the first
        // type-2 relation is shown; when there is none, the TextView keeps whatever text it
        // already had.
        if (userId.toLowerCase().startsWith("im_")) {
            tvSubname.setVisibility(View.GONE);
        } else {
            tvSubname.setVisibility(View.VISIBLE);
            List<QDRelation> relations = QDRelationHelper.getRelationsByChildIdAndType(userId, 2);
            if (relations != null && relations.size() != 0) {
                QDRelation relation = relations.get(0);
                tvSubname.setText(relation.getParentName());
            }
        }
        // 没有权限则显示******
        final boolean hidePhone = (QDUtil.isHaveSelfAce(profileView, 1) || (QDUtil.isHaveClientAce(512) && (user.getLevel() < QDLanderInfo.getInstance().getLevel()))) && !userId.equalsIgnoreCase(QDLanderInfo.getInstance().getId());
        if (hidePhone) {
            ievPhone.setItem("******", "******");
        } else {
            ievPhone.setItem(user.getMobile(), user.getMobile());
        }

        ievPhone.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = user.getMobile();
                // A masked, null or empty mobile does nothing. ACTION_DIAL only opens the dialer
                // with the number filled in and places no call.
                if (!hidePhone && !TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The audio button passes true and the video button passes false. The callee id is read from
     * the intent extra, not from user, so this works even before the user has loaded.
     */
    private void toVideoActivity(boolean isAudio) {
        Intent intent = new Intent(getContext(), QDAVActivity.class);
        intent.putExtra("avIsOut", true);
        intent.putExtra("userId", getDetailUserId());
        intent.putExtra("isAudio", isAudio);
        startActivity(intent);
    }

    /**
     * Each of the bound view ids is routed by the switch below; an id without a case there does
     * nothing.
     */
    @OnClick({R.id.ll_ud_send_msg, R.id.btn_ud_add_contact,
            R.id.ll_ud_send_vo, 2131297046})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ud_send_msg:
                if (user == null) {
                    break;
                }
                // Chatting with yourself only shows strNotAllow.
                if (!user.getId().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                    // With ace 512, chat opens only for friends or when the target's level is at
                    // least your own. Example: your level is 5, the target is a non-friend at
                    // level 3, and you get strNoPermission. Without ace 512, chat always opens.
                    if (QDUtil.isHaveClientAce(512)) {
                        if (isFriend || (user.getLevel()) >= QDLanderInfo.getInstance().getLevel()) {
                            Intent intent = new Intent(this, PersonChatActivity.class);
                            intent.putExtra("chatId", user.getId());
                            intent.putExtra("isUser", true);
                            startActivity(intent);
                        } else {
                            QDUtil.showToast(this, strNoPermission);
                        }
                    } else {
                        Intent intent = new Intent(this, PersonChatActivity.class);
                        intent.putExtra("chatId", user.getId());
                        intent.putExtra("isUser", true);
                        startActivity(intent);
                    }
                } else {
                    QDUtil.showToast(this, strNotAllow);
                }
                break;
            case R.id.ll_ud_send_vo:
                // Both popup listeners run the same checks in this order: the message-ace bit 4
                // ban, the target's status equal to 1, an available network, and a non-empty media
                // server. The first check that fails shows its toast and stops; only after all of
                // them pass are permissions checked.
                new SwitchVOFunPopWindows(getContext()).setAudioListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (QDUtil.isHaveSelfAce(QDLanderInfo.getInstance().getMsgAce(), 4)) {
                            ToastUtil.showToast(R.string.ace_self_ban_video);
                        } else if (QDClient.getInstance().getUserStatus(getDetailUserId()) != 1) {
                            // 该用户不在线，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_chat_offline);
                        } else if (!com.eldanix.base.util.QDUtil.isNetworkAvailable(getContext())) {
                            // 当前网络不佳，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_network_bad);
                        } else if (TextUtils.isEmpty(QDLanderInfo.getInstance().getMediaServer())) {
                            // 未配置音视频服务，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_service_empty);
                        } else {
                            // The audio call also needs CAMERA, because both buttons check the
                            // same pair of permissions.
                            if (AndPermission.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                                toVideoActivity(true);
                            } else {
                                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                                // The request code is only passed along to the retries inside
                                // getPermission.
                                int requestCode = 0;
                                getPermission(permissions, requestCode);
                            }
                        }
                    }
                }).setVideoListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (QDUtil.isHaveSelfAce(QDLanderInfo.getInstance().getMsgAce(), 4)) {
                            // 禁止视频电话
                            ToastUtil.showToast(R.string.ace_self_ban_video);
                        } else if (QDClient.getInstance().getUserStatus(getDetailUserId()) != 1) {
                            // 该用户不在线，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_chat_offline);
                        } else if (!com.eldanix.base.util.QDUtil.isNetworkAvailable(getContext())) {
                            // 当前网络不佳，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_network_bad);
                        } else if (TextUtils.isEmpty(QDLanderInfo.getInstance().getMediaServer())) {
                            // 未配置音视频服务，请求电话发起失败
                            ToastUtil.showToast(R.string.cannot_request_call_service_empty);
                        } else {
                            // 所给权限是否都已开启
                            // 如果权限都开启，则跳转
                            // 如果有权限没打开，则请求权限
                            if (AndPermission.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                                toVideoActivity(false);
                            } else {
                                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                                int requestCode = 0;
                                getPermission(permissions, requestCode);
                            }
                        }
                    }
                })
                        .setPopupGravity(Gravity.BOTTOM)
                        .showPopupWindow();
                break;
            // Friend mode, chosen by ace 256, adds or deletes through confirmation dialogs.
            // Otherwise the user is added or removed as a linkman on the server, and the local
            // copy is updated afterwards.
            case R.id.btn_ud_add_contact:
                if (QDUtil.isHaveClientAce(256)) {
                    if (isFriend) {
                        deleteFriend(user.getId());
                    } else {
                        addFriend(user.getId(), user.getName());
                    }
                } else {
                    if (isLinkman) {
                        // On success the local row is deleted, the flag is cleared and the buttons
                        // are rebuilt, and then QDRefreshCallBackManager is asked to refresh.
                        getP().deleteLinkman(userId, new LoadingStatusCallback<Object>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable Object bean) {
                                QDLinkmanHelper.deleteLinkmanById(userId);
                                isLinkman = false;
                                initBtnContact();
                                QDRefreshCallBackManager.getInstance().refresh();
                            }
                        });
                    } else {
                        // This prefix test is the same one initBtnContact uses to label the button
                        // "add friend", so that label leads here. The QDUser is passed as an
                        // intent extra together with deptName.
                        if (QDLanderInfo.getInstance().getId().toLowerCase().startsWith("im_")||userId.toLowerCase().startsWith("im_")) {
                            Intent intent = new Intent(getContext(), AddFriendActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("deptName", deptName);
                            startActivity(intent);
                        } else {
                            // The QDLinkman returned by the server is stored locally before the
                            // flag changes and the buttons are rebuilt.
                            getP().addLinkman(userId, user, new LoadingStatusCallback<QDLinkman>(getContext()) {
                                @Override
                                public void onSuccess(@Nullable QDLinkman bean) {
                                    QDLinkmanHelper.insertLinkman(bean);
                                    isLinkman = true;
                                    initBtnContact();
                                    QDRefreshCallBackManager.getInstance().refresh();
                                }
                            });
                        }
                    }
                }
                break;
        }

    }

    /**
     * 获取权限
     * authority
     */
    private void getPermission(final String[] permissions, final int requestCode) {
        // A denial re-issues the same request with the same rationale, so the prompt repeats until
        // granted or denied permanently. Granting does not start the call by itself.
        AndPermission.with(getContext())
                .runtime()
                .permission(permissions)
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    // Left empty, so the user taps the call button again once the permission is
                    // granted.
                    @Override
                    public void onAction(List<String> granted) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // A denial the user has marked as permanent ends the loop; any other
                        // denial starts a fresh request with the same array and request code.
                        if (!AndPermission.hasAlwaysDeniedPermission(getContext(), denied)) {
                            getPermission(permissions, requestCode);
                        }
                    }
                })
                .start();
    }


    /**
     * Must stay paired with the three addCallBack registrations in initData, one removal for each
     * manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QDFriendCallBackManager.getInstance().removeLast();
        QDUserStatusCallBackManager.getInstatnce().removeLast();
        QDUserInfoCallBackManager.getInstance().removeLast();
    }

    /**
     * Success only shows a toast. Neither this method nor addFriend changes isFriend or the
     * buttons; that happens only when friendRelationChange is called.
     */
    private void deleteFriend(final String id) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除好友吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getP().deleteFriend(id, new LoadingStatusCallback<Boolean>(getContext()) {
                            @Override
                            public void onSuccess(Boolean bean) {
                                ToastUtil.showToast("删除好友成功");
                            }
                        });
                    }
                }).show();
    }

    /**
     * Confirming sends a friend invitation, not an immediate add, and the success toast reports
     * that the invite was sent.
     */
    private void addFriend(final String id, final String name) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要添加对方为好友吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getP().addFriend(id, name, new LoadingStatusCallback<Boolean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable Boolean bean) {
                                ToastUtil.showToast("发送邀请好友成功");
                            }
                        });
                    }
                }).show();
    }

    /**
     * Opens the address detail for the id in the intent, whether or not the user has loaded.
     */
    @OnClick(R.id.tv_rd_address)
    public void toAddressDetail() {
        AddressDetailActivity.start(getContext(), getDetailUserId());
    }

    @Override
    public void friendRelationChange(QDFriend friend, boolean isFriend) {
        // isFriend is the new friend state. Only the button area is rebuilt.
        this.isFriend = isFriend;
        initBtnContact();
    }

    /**
     * The callback managers are shared, so reports for other users arrive here too; only a
     * matching id (compared ignoring case) reloads from the local database and redraws the whole
     * UI.
     */
    @Override
    public void onFetchUserInfo(String uid) {
        if (uid.equalsIgnoreCase(userId)) {
            user = QDUserHelper.getUserById(uid);
            initUI();
        }
    }

    /**
     * Only the info block is redrawn, because a profile change does not affect the friend or
     * linkman buttons.
     */
    @Override
    public void onUserInfoChange(QDUser qdUser) {
        if (userId.equalsIgnoreCase(qdUser.getId())) {
            user = qdUser;
            initUserInfo();
        }
    }

    @Override
    public void friendInviteStatusChange(String id, int state) {

    }

    @Override
    public void onUserSecretChange(String id, int secret) {

    }

    /**
     * Presence is not kept on this screen; the call buttons ask QDClient.getUserStatus at tap time
     * instead.
     */
    @Override
    public void onUserStatusChange(String id, int status) {

    }
}
