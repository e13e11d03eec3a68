/*
 * Runs the app's five-tab home screen, where a HackyViewPager filled by the inner Adapter is kept
 * in step with a BottomNavigationBar. initData wires everything once: it binds DUService for
 * transfers, handles a link in the launch intent, registers environment and account listeners,
 * tries a sign-in with the stored token through tryToSSO, installs an IM message callback that can
 * show a floating tip, asks for overlay permission and checks for updates. The pager and bar are
 * rebuilt together by initViewPager whenever the account, the environment or the workbench mode
 * changes. The shared isOfficeHall flag decides whether the workbench position gets an H5 page or
 * WorkbenchFragment. onDestroy removes the listeners, callbacks, bus subscription and service
 * binding made in initData.
 */
package cn.sydavo.xmgh.project.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.event.ReLoginEvent;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.XActivity;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.MineLawFragment;
import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.model.bean.VersionDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.AppIndexBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.CommUtils;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.QrParser;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.utils.WindowPermissionCheck;
import cn.sydavo.xmgh.project.utils.overlays.LogPrintManager;
import cn.sydavo.xmgh.project.utils.overlays.OverlayUtil;
import cn.sydavo.xmgh.project.utils.router.EnvChecker;
import cn.sydavo.xmgh.project.view.account.FingerprintQuickActivity;
import cn.sydavo.xmgh.project.view.account.GestureQuickActivity;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.cloud.downupload.DUService;
import cn.sydavo.xmgh.project.view.h5.H5WebFragment;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;
import cn.sydavo.xmgh.project.view.im.PersonInfoActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnLoginActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDMessageCallBack;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.listener.QDMessageCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.orhanobut.logger.Logger;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;

import java.util.List;

/**
 * APP 主activity
 */
public class MainActivity extends XActivity<MainPresenter> implements AccountProvider.OnAccountChangeListener {

    /**
     * Holds the five pages; initViewPager gives it a new Adapter each time, and the page listener
     * added in initData pushes page changes back to mNavigation.
     */
    @BindView(R.id.hvp_content)
    HackyViewPager viewPager;
    /**
     * Emptied and refilled by initViewPager each time the pager is rebuilt; its tab listener is
     * the usual path by which a tap changes the page.
     */
    @BindView(R.id.navigation)
    BottomNavigationBar mNavigation;

    /**
     * Request code shared by the fingerprint and gesture quick-login screens; onActivityResult
     * calls sso() when either returns RESULT_OK.
     */
    private static final int REQUEST_SSO = 276;
    /**
     * Stays null until onServiceConnected runs, and the UpDownloadEvent subscriber drops events
     * while it is null.
     */
    private DUService.DUBinder duBinder;
    /**
     * Sender of the last message the IM callback looked at. The loop breaks right after showing a
     * tip, and onReceive returns early while a tip is shown, so this still holds the tip's sender
     * when the tip is clicked.
     */
    QDUser qdUser = new QDUser();
    /**
     * Becomes 1 when the user taps the upgrade button; onStop then writes "noUpdate" rather than
     * "update" to the "update" preference.
     */
    int upgradeAccepted = 0;

    private VersionDetailBean versionDetailBean;
    /**
     * Created in bindUpDownService and handed to unbindService in onDestroy, so bindUpDownService
     * must have run before the activity is destroyed.
     */
    private ServiceConnection duConnection;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing MainActivity in the
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    /**
     * Written by initViewPager; it is true only when the environment listener rebuilt the pager,
     * and onTabReselected then skips the outside-environment VPN prompt.
     */
    private boolean fromNotifyListener;

    /**
     * Builds a new fragment for each position. The fragments for the workbench and mine positions
     * depend on isOfficeHall and the account state when getItem runs, so a state change only shows
     * up after initViewPager installs a new Adapter.
     */
    private class Adapter extends FragmentStatePagerAdapterEx {

        /**
         * These positions are also the order in which initViewPager adds the bar items, and the
         * targets that initIndex maps server appIndex values to.
         */
        public static final int INDEX_MSG = 0;
        public static final int INDEX_DISCOVERY = 1;
        public static final int INDEX_LOGO = 2;
        public static final int INDEX_WORKBENCH = 3;
        public static final int INDEX_MINE = 4;

        /**
         * Also used as the off-screen page limit, so all five pages stay alive once created.
         */
        public static final int COUNT = 5;

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case INDEX_MSG:
                    return MessageFragment.newInstance();
                case INDEX_DISCOVERY:
                    return H5WebFragment.newInstance(Constants.BASE_DISCOVERY_URL, "发现");
                case INDEX_LOGO:
                    return OtherFragment.newInstance();
                case INDEX_WORKBENCH:
                    System.out.println("===点击VPN状态33333===" + VpnManager.get().queryStatus());
                    System.out.println("===点击isOfficeHall33333===" + isOfficeHall);
                    System.out.println("===点击i===" + AccountProvider.get().isLogin());
                    // True gives an H5 page built with no arguments; false gives
                    // WorkbenchFragment.
                    if (isOfficeHall) {
                        return H5WebFragment.newInstance();
                    } else {
                        return WorkbenchFragment.newInstance();
                    }
                case INDEX_MINE:
                    // Checked in order: not logged in by the preference flag gives
                    // MineNoLoginFragment; a non-empty law auth token gives MineLawFragment; no
                    // user or a non-staff user gives MineOutFragment; a staff user gets
                    // MineFragment inside and MineOutFragment outside. Example: staff user in the
                    // outside environment gives MineOutFragment.
                    if (!SharedPreferencesUtil2.isLogin()) {
                        return MineNoLoginFragment.newInstance();
                    }
                    if (!TextUtils.isEmpty(AccountProvider.get().getLawAuthToken())) {
                        return MineLawFragment.newInstance();
                    } else {
                        UserBean userBean = AccountProvider.get().getUserBean();
                        if (userBean == null || !userBean.isStaff() || userBean == null) {
                            return MineOutFragment.newInstance();
                        }
                        // 根据环境区分设置
                        if (EnvProvider.get().isInside()) {
                            return MineFragment.newInstance();
                        } else {
                            return MineOutFragment.newInstance();
                        }
                    }
            }

            // Reached only for positions outside 0 to 4.
            throw new IllegalArgumentException();
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // initViewPager uses these titles as the tab labels, so labels change only when the
            // bar is rebuilt. The logo position has an empty label, and the workbench label
            // follows isOfficeHall.
            System.out.println("===点击===" + position);
            System.out.println("===点击isOfficeHall===" + isOfficeHall);
            switch (position) {
                case INDEX_MSG:
                    return "消息";
                case INDEX_DISCOVERY:
                    return "发现";
                case INDEX_LOGO:
                    return "";
                case INDEX_WORKBENCH:
                    System.out.println("===点击VPN状态222222===" + VpnManager.get().queryStatus());
                    if (isOfficeHall) {
                        return "办事大厅";
                    }
                    return "工作台";
                case INDEX_MINE:
                    return "我的";
            }

            throw new IllegalArgumentException();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }

    private final BottomNavigationBar.SimpleOnTabSelectedListener selectedListener = new BottomNavigationBar.SimpleOnTabSelectedListener() {
        // Handles taps on a tab that is not yet selected; the page changes here or not at all.
        @Override
        public void onTabSelected(int position) {
            int currentItem = viewPager.getCurrentItem();
            System.out.println("===点击currentItem===" + currentItem);
            System.out.println("===点击position===" + position);
            System.out.println("===点击Adapter===" + 1);
            System.out.println("===点击VPN状态===" + VpnManager.get().queryStatus());
            // Selecting the page already shown does nothing.
            if (currentItem == position) {
                return;
            }
            // Moving to the workbench while the VPN status is not "VPNONLINE" opens the vpnPublic
            // prompt in the outside environment instead of changing page; in the inside
            // environment, or with the VPN online, the page changes at once.
            if (position == Adapter.INDEX_WORKBENCH && !VpnManager.get().queryStatus().equals("VPNONLINE")) {
                if (EnvProvider.get().isOutside()) {
                    vpnPublic();
                } else {
                    viewPager.setCurrentItem(position, false);
                }
            } else {
                viewPager.setCurrentItem(position, false);
            }
        }

        @Override
        public void onTabReselected(int position) {
            Logger.d("onTabReselected");
            System.out.println("====非主流进来===");
            AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                @Override
                public void onSuccess(@Nullable UserBean data) {
                    super.onSuccess(data);
                    // Acts only if more than 1800 ms have passed since lastSwitchTime, which
                    // starts at 0, so the first reselect always passes. Example: taps at t and
                    // t+1000 ms mean the second is ignored, while a tap at t+2000 ms is handled.
                    if (Math.abs(System.currentTimeMillis() - lastSwitchTime) > 1800) {
                        // An empty stored "getToken" value opens login without flipping the
                        // workbench mode.
                        if (TextUtils.isEmpty(SharedPreferencesUtil2.getData("getToken", "").toString())) {
                            LoginActivity.start(getContext());
                            return;
                        }
                        if (position == Adapter.INDEX_WORKBENCH) {
                            // The flag is flipped first. For userTypeCode "2" the pager is rebuilt
                            // on the workbench if the VPN is online or the new mode is office
                            // hall; otherwise an outside environment not reached through the env
                            // listener gets the vpnPublic prompt, and anything else is rebuilt.
                            // Other user types are forced back to office hall without a rebuild.
                            isOfficeHall = !isOfficeHall;
                                if ("2".equals(data.userTypeCode)) {
                                    if (VpnManager.get().queryStatus().equals("VPNONLINE") || isOfficeHall) {
                                        initViewPager(Adapter.INDEX_WORKBENCH, false);
                                    } else {
                                        if (EnvProvider.get().isOutside() && !fromNotifyListener){
                                            vpnPublic();
                                        } else {
                                            initViewPager(Adapter.INDEX_WORKBENCH, false);
                                        }
                                    }
                                } else {
                                    isOfficeHall = true;
                                }
                        }
                        // Updated only for handled taps, so ignored taps do not extend the 1800 ms
                        // window.
                        lastSwitchTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onFail(CharSequence errMsg, Throwable e) {
                    super.onFail(errMsg, e);
                    // On failure, login opens only when no token is stored.
                    if (TextUtils.isEmpty(SharedPreferencesUtil2.getData("getToken", "").toString())) {
                        System.out.println("====非主流失败===");
                        LoginActivity.start(getContext());
                    }
                }
            });
        }

        @Override
        public void onTabUnselected(int position) {
            Logger.d("onTabUnselected");
        }
    };

    /**
     * Time in milliseconds of the last handled reselect; it stays 0 until the first one.
     */
    private long lastSwitchTime;

    /**
     * Created by showProgressDialog and set to null on dismiss, so each show after a dismiss
     * builds a new ProgressDialog.
     */
    ProgressDialog dialog;

    /**
     * Reuses the current dialog if there is one; the message is set after show, so a visible
     * dialog just gets new text.
     */
    private void showProgressDialog(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setMessage(msg);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Set to null even when the dialog was not showing.
        dialog = null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs only when QDLanderInfo reports a login: it sets up QDStorePath with the user ID and
        // SSID and initialises QDSDKConfig. Any exception is swallowed, so the rest of initData
        // still runs.
        if (QDLanderInfo.getInstance().isLogin()){
            try {
                QDLoginInfo loginInfo = QDClient.getInstance().getLoginInfo();
                QDStorePath.getInstance().init(this, Constants.Dir.OTHER_DIR , loginInfo.getUserID(), loginInfo.getSSID());
                QDSDKConfig.getInstance().init(getApplicationContext());
            }catch (Exception e){}


        }
        SettingProvider.setFirstLaunch(false);
        bindUpDownService();
        // An intent carrying data starts its own login flow here, and tryToSSO then returns early
        // for it.
        outsideWakeUpAction(getIntent());
        viewPager.setLocked(true);
        // Keeps the bar on the pager's page; selectTab is passed false so the tab listener is not
        // called back.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mNavigation.getCurrentSelectedPosition() != position) {
                    mNavigation.selectTab(position, false);
                }
            }
        });
        EnvProvider.get().addListener(onEnvChangeListener);
        AccountProvider.get().addListener(this);

        // Either starts a sign-in, after which onAccountLogin builds the pager, or calls initIndex
        // directly.
        tryToSSO();

        // Kept in a field so onDestroy can remove this same instance.
        QDMessageCallBackManager.getInstance().addCallBack(messageCallBack = new QDMessageCallBack() {
            @Override
            public void onReceive(List<QDMessage> msgList) {
                // Only one tip at a time; messages that arrive while it is shown are ignored.
                if (isStrongTipShow) {
                    return;
                }
                if (msgList != null) {
                    for (QDMessage msg : msgList) {
                        qdUser = msg.getSenderUser();
                        boolean isPersonChatActivity = Kits.Package.isActivityTop(PersonChatActivity.class, getApplicationContext());
                        boolean isPersonInfoActivity = Kits.Package.isActivityTop(PersonInfoActivity.class, getApplicationContext());
                        // Messages from the user whose chat or info screen is on top are skipped.
                        // The first sender with strong tip enabled whose message is under 3 hours
                        // old (60*60*3*1000 = 10,800,000 ms) gets the tip, and strong tip is then
                        // switched off for that sender, so each enablement shows one tip.
                        if ((isPersonChatActivity || isPersonInfoActivity) && qdUser != null && qdUser.getId().equals(PersonChatActivity.chatUserId)) {
                            // 单聊界面不处理
                        } else if (qdUser != null &&
                                AppUtil.getOpenStrongTip(getContext(), qdUser.getId()) &&
                                (System.currentTimeMillis() - msg.getCreateDate()) < 60 * 60 * 3 * 1000) {
                            // Fills the tip's name and portrait for the sender before adding it to
                            // the window.
                            TextView tv_name = floatView.getRootView().findViewById(R.id.tv_name);
                            PictureHelper.loadImPortrait((SimpleDraweeView) floatView.getRootView().findViewById(R.id.iv_item_icon), qdUser.getName() + "", qdUser.getPic());
                            tv_name.setText(qdUser.getName() + "");
                            floatView.addToWindow();
                            floatView.setIsAllowTouch(false);
                            isStrongTipShow = true;
                            AppUtil.switchStrongTip(getContext(), qdUser.getId(), false);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onRevokeMessage(String groupgId, String msgId) {

            }

            @Override
            public void onDeleteMessage(String groupId, String msgId) {

            }

            @Override
            public void onReceiveGMsg(String gId, List<QDMessage> msgList) {

            }

            @Override
            public void onUserMute(String msg) {

            }

            @Override
            public void onMsgReaded(String msgId) {

            }
        });


        // Built once, at position 0,0 from the tip layout, with touch disabled; the callback above
        // uses it for every tip.
        floatView = new FloatView(MainActivity.this, 0, 0, R.layout.view_msg_strong_tip_layout);
        ImageView iv_close = floatView.getRootView().findViewById(R.id.iv_close);
        floatView.setIsAllowTouch(false);
        // Tapping the tip opens the chat with its sender, passing isSys when the sender name is
        // "系统消息", then removes the tip and clears isStrongTipShow so later messages can show a new
        // one.
        floatView.setFloatViewClickListener(new FloatView.IFloatViewClick() {
            @Override
            public void onFloatViewClick() {
                //点击跳转到相应的消息界面
                Intent intent = new Intent(MainActivity.this, PersonChatActivity.class);
                intent.putExtra("chatId", qdUser.getId());
                intent.putExtra("isUser", true);
                intent.putExtra("isSys", "系统消息".equals(qdUser.getName()));
                startActivity(intent);
                floatView.removeFromWindow();
                isStrongTipShow = false;

            }
        });
        // The close button removes the tip without opening a chat.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.removeFromWindow();
                isStrongTipShow = false;

            }
        });

        // Without overlay permission the user is asked to grant it; cancelling only closes the
        // dialog.
        if (!WindowPermissionCheck.checkPermission(this)) {
            {
                new CustomDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("为了更好的消息体验是否在设置中打开“允许显示在其他应用上层”的权限?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WindowPermissionCheck.reqeustPermission(MainActivity.this);
                            }
                        })
                        .show();
            }
        }
        // The update check runs last, after the pager work has been started.
        onCheckUpdate();
    }

    /**
     * The dialog appears only when versionNo is non-empty and compareVersion returns 1 for the
     * server version against the installed version name.
     */
    public void onCheckUpdate() {
        getP().versionChecker(new LoadingStatusCallback<VersionDetailBean>(
                getContext(), "获取版本信息中...") {
            @Override
            public void onSuccess(VersionDetailBean result) {
                versionDetailBean = result;
                String curVersionName = Kits.Package.getVersionName(getContext());
                if (!TextUtils.isEmpty(result.versionNo)) {
                    if (CommUtils.compareVersion(result.versionNo, curVersionName) == 1) {
                        showHasNewVersionDialog(result);
                    }
                }
            }
        });
    }

    private void showHasNewVersionDialog(VersionDetailBean result) {

        // Marks "update" while the dialog is up; the upgrade button switches it to "noUpdate", and
        // onStop rewrites it from upgradeAccepted.
        SharedPreferencesUtil2.putData("update", "update");
        // Not cancelable and has only the upgrade button, so the dialog stays until the user
        // upgrades.
        new AlertDialog.Builder(MainActivity.this).setTitle("发现新版本").setCancelable(false)
                .setMessage(Html.fromHtml(result.content))
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtil2.putData("update", "noUpdate");
                        upgradeAccepted = 1;
                        getP().downloadApk(result);
                    }
                })
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOfficeHall = true;
        System.out.println("====你好吗===");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (upgradeAccepted == 1) {
            SharedPreferencesUtil2.putData("update", "noUpdate");
        } else
            SharedPreferencesUtil2.putData("update", "update");
    }

    @Override
    protected void onDestroy() {
        AccountProvider.get().removeListener(this);
        QDMessageCallBackManager.getInstance().removeCallBack(messageCallBack);
        if (wakeUpListener != null) {
            AccountProvider.get().removeListener(wakeUpListener);
        }
        // Needs duConnection from bindUpDownService.
        unbindService(duConnection);
        BusProvider.getBus().unregister(this);
        EnvProvider.get().removeListener(onEnvChangeListener);
        super.onDestroy();
    }

    /**
     * A new Adapter means every page is rebuilt from the current isOfficeHall and account state.
     * fromNotifyListener is saved first because onTabReselected reads it later. The off-screen
     * limit becomes COUNT (5), so all pages stay alive.
     */
    private void initViewPager(int position, boolean fromNotifyListener) {
        this.fromNotifyListener = fromNotifyListener;
        final Adapter adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // The bar is emptied before the five items are added again, and initialise applies them,
        // so labels show the new titles.
        mNavigation.clearAll();
        mNavigation.setMode(BottomNavigationBar.MODE_FIXED);
        mNavigation.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);
        mNavigation.setTabSelectedListener(selectedListener);
        mNavigation
                .addItem(new BottomNavigationItem(R.mipmap.ic_home_msg_checked, adapter.getPageTitle(Adapter.INDEX_MSG).toString())
                        .setInactiveIconResource(R.mipmap.ic_home_msg_normal)
                        .setActiveColorResource(R.color.home_tab_active)
                        .setInActiveColorResource(R.color.home_tab_inactive))
                .addItem(new BottomNavigationItem(R.mipmap.ic_home_discovery_checked, adapter.getPageTitle(Adapter.INDEX_DISCOVERY).toString())
                        .setInactiveIconResource(R.mipmap.ic_home_discovery_normal)
                        .setActiveColorResource(R.color.home_tab_active)
                        .setInActiveColorResource(R.color.home_tab_inactive))
                .addItem(new BottomNavigationItem(R.mipmap.ic_home_discovery_checked, adapter.getPageTitle(Adapter.INDEX_LOGO).toString())
                        .setInactiveIconResource(R.mipmap.ic_home_discovery_normal)
                        .setActiveColorResource(R.color.home_tab_active)
                        .setInActiveColorResource(R.color.home_tab_inactive))
                .addItem(new BottomNavigationItem(R.mipmap.ic_home_workbench_checked, adapter.getPageTitle(Adapter.INDEX_WORKBENCH).toString())
                        .setInactiveIconResource(R.mipmap.ic_home_workbench_normal)
                        .setActiveColorResource(R.color.home_tab_active)
                        .setInActiveColorResource(R.color.home_tab_inactive))
                .addItem(new BottomNavigationItem(R.mipmap.ic_home_mine_checked, adapter.getPageTitle(Adapter.INDEX_MINE).toString())
                        .setInactiveIconResource(R.mipmap.ic_home_mine_normal)
                        .setActiveColorResource(R.color.home_tab_active)
                        .setInActiveColorResource(R.color.home_tab_inactive))
                .initialise();
        // Opens the requested page without animation; the page listener then moves the bar to
        // match.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * True for 1000 ms after the first back press.
     */
    boolean mExitFlag = false;

    /**
     * Posted on viewPager by onBackPressed to end the double-press window.
     */
    private final Runnable mExitFlagResetRunnable = new Runnable() {
        @Override
        public void run() {
            mExitFlag = false;
        }
    };

    /**
     * Set to true after vpnPublic's environment check succeeds.
     */
    volatile boolean isChangeWorkBench = false;

    /**
     * On any environment change, office-hall mode follows the outside flag and the pager is
     * rebuilt on the page it was showing, with fromNotifyListener true. Example: switching to
     * inside makes isOfficeHall false, so the workbench page becomes WorkbenchFragment labelled
     * "工作台".
     */
    EnvProvider.OnEnvChangeListener onEnvChangeListener = new EnvProvider.OnEnvChangeListener() {
        @Override
        public void onEnvChange(EnvProvider envProvider) {
            System.out.println("===加载的是第几个===" + viewPager.getCurrentItem());
            isOfficeHall = envProvider.isOutside();
            initViewPager(viewPager.getCurrentItem(), true);
        }
    };

    /**
     * Read by Adapter only when it builds pages or titles; written by onStart, the environment
     * listener, onTabReselected and vpnPublic's cancel button.
     */
    private boolean isOfficeHall = true;

    /**
     * requestFloatWindowPermissionFlag marks a pending overlay request whose result the next
     * onPostResume checks; the first-request flag makes the log window check run once per activity
     * instance.
     */
    private boolean requestFloatWindowPermissionFlag = false;
    private boolean firstRequestFloatWindowPermissionFlag = true;

    /**
     * If {@link #requestFloatWindowPermissionFlag}, check the result:
     * if granted, show the {@link LogPrintManager#showWindow(Context)},
     * otherwise show a toast.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (requestFloatWindowPermissionFlag) {
            requestFloatWindowPermissionFlag = false;
            if (OverlayUtil.checkPermission(this)) {
                LogPrintManager.getInstance().showWindow(this);
            } else {
                ToastUtil.showToast("取消获取浮动窗口权限");
            }
        }
        // When the log float window setting is on, it shows at once if permission exists;
        // otherwise permission is requested and the pending flag set, so the next onPostResume
        // shows the window or the toast.
        if (firstRequestFloatWindowPermissionFlag && SettingProvider.enableLogPrintFloatWindow()) {
            firstRequestFloatWindowPermissionFlag = false;
            if (OverlayUtil.checkPermission(this)) {
                LogPrintManager.getInstance().showWindow(this);
            } else {
                requestFloatWindowPermissionFlag = true;
                OverlayUtil.applyPermission(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        outsideWakeUpAction(intent);
    }

    /**
     * At most one pending link listener; each new link that arrives while logged out replaces it.
     */
    private AccountProvider.OnAccountChangeListener wakeUpListener;

    /**
     * Only intents with data are handled. Logged in, the link is acted on now; logged out, a
     * listener waits for login and then handles it, and quick login starts.
     */
    private void outsideWakeUpAction(Intent intent) {
        if (intent != null && intent.getData() != null) {
            System.out.println("===11111===");
            // The "first" preference is set to "01" for every intent with data, logged in or not.
            SharedPreferencesUtil2.putData("first", "01");
            if (AccountProvider.get().isLogin()) {
                System.out.println("===22222===");
                todoOutsideAction(intent);
            } else {
                if (wakeUpListener != null) {
                    AccountProvider.get().removeListener(wakeUpListener);
                }
                wakeUpListener = new AccountProvider.OnAccountChangeListener() {
                    @Override
                    public void onLegalPersonAccountLogout() {

                    }

                    @Override
                    public void onAccountLogin() {
                        System.out.println("===00000===");
                        // The existing adapter is told its data changed before the link is
                        // handled.
                        if (viewPager.getAdapter() != null) {
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                        todoOutsideAction(intent);
                        // The provider notifies from a copy of its list, so the listener can
                        // remove itself here.
                        AccountProvider.get().removeListener(this);
                        wakeUpListener = null;
                    }

                    @Override
                    public void onAccountLogout() {
                        // A logout while the link is pending rebuilds the pager on the workbench;
                        // the listener stays registered.
                        initViewPager(Adapter.INDEX_WORKBENCH, false);
                    }
                };
                AccountProvider.get().addListener(wakeUpListener);
                toQuickLogin();
            }
        }
    }

    /**
     * Reads the "url" query parameter and passes it to QrParser; an activity starts only when the
     * parser returns a non-null intent.
     */
    private void todoOutsideAction(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String url = uri.getQueryParameter("url");
        System.out.println("===获取的跳转URL===" + url);
        QrParser parser = new QrParser(this, url);
        Intent intentParser = parser.intent();
        System.out.println("===获取的跳转intentParser===" + intentParser);
        if (intentParser != null) {
            startActivity(intentParser);
        }
    }

    /**
     * BIND_AUTO_CREATE starts DUService if it is not running; the binder arrives later in
     * onServiceConnected.
     */
    private void bindUpDownService() {
        // 绑定下载管理服务
        duConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                duBinder = (DUService.DUBinder) service;
            }
        };

        bindService(new Intent(this, DUService.class),
                duConnection, Context.BIND_AUTO_CREATE);
        // Registers with the bus before subscribing; onDestroy unregisters.
        BusProvider.getBus().register(this);

        BusProvider.getBus().subscribe(this, new RxBus.Callback<UpDownloadEvent>() {
            @Override
            public void onEvent(UpDownloadEvent event) {
                if (duBinder != null) {
                    // Action 1 downloads and action 2 uploads; other actions, and any event before
                    // the binder connects, are ignored.
                    if (event.action == 1) {
                        duBinder.downloadFile(event.fileInfo);
                    } else if (event.action == 2) {
                        duBinder.uploadFile(event.fileInfo);
                    }
                }
            }
        });

        BusProvider.getBus().subscribe(this, new RxBus.Callback<ReLoginEvent>() {
            @Override
            public void onEvent(ReLoginEvent reLoginEvent) {
                // A relogin event opens login and clears the stored token.
                LoginActivity.start(MainActivity.this);
                SharedPreferencesUtil2.putData("getToken", "");
            }
        });
    }

    /**
     * The sign-in branch runs only when the user is not logged in and SSO is supported. A
     * successful device check tries fingerprint (API 23 or higher), then gesture, then sso(); a
     * failed check does nothing. In every other case initIndex builds the pager now.
     */
    private void tryToSSO() {
        if (!AccountProvider.get().isLogin() && AccountProvider.get().supportSSO()) {
            // A link intent has already started quick login in outsideWakeUpAction.
            if (!AccountProvider.get().supportSSO() || getIntent().getData() != null) {
                return;
            }
            getP().checkDevice(new SimpleStatusCallback<DeviceBean>() {
                @Override
                public void onSuccess(@Nullable DeviceBean data) {
                    if (SettingProvider.getFingerPrintSwitcher()) {
                        // Android's fingerprint API starts at API 23, so older devices fall
                        // through to the gesture check.
                        if (Build.VERSION.SDK_INT >= 23) {
                            Intent intent = FingerprintQuickActivity.startIntent(getContext());
                            startActivityForResult(intent, REQUEST_SSO);
                            return;
                        }
                    }
                    if (SettingProvider.getGestureSwitcher()) {
                        Intent intent = GestureQuickActivity.startIntent(getContext());
                        startActivityForResult(intent, REQUEST_SSO);
                        return;
                    }
                    System.out.println("====跳转1111===");
                    sso();
                }

                @Override
                public void onFail(CharSequence errMsg, Throwable e) {
                }
            });
            // Returns without initIndex, since the pager is built by onAccountLogin after sign-in.
            return;
        }

        initIndex();
    }

    /**
     * After any login the start page is fetched again through initIndex, which rebuilds the pager.
     */
    @Override
    public void onAccountLogin() {
        // A sign-in by tryToSSO comes before any pager is built.
        if (viewPager.getAdapter() != null) {
            ((Adapter) viewPager.getAdapter()).flush();
        }
        initIndex();
    }

    @Override
    public void onLegalPersonAccountLogout() {
        ((Adapter) viewPager.getAdapter()).flush();
        initIndex();
    }

    /**
     * 预加载Adv
     */
    private void preLoadAdv() {
        getP().loadAdvPic(getContext());
    }

    @Override
    public void onAccountLogout() {
        initViewPager(Adapter.INDEX_WORKBENCH, false);
    }

    /**
     * 自动登录
     */
    private void toQuickLogin() {
        // Without SSO support the login screen opens at once. Otherwise it follows tryToSSO's
        // order of fingerprint, gesture and sso(), except that a failed device check also opens
        // login.
        System.out.println("====跳转2222===" + AccountProvider.get().supportSSO());
        if (!AccountProvider.get().supportSSO()) {
            System.out.println("====跳转3333===");
            LoginActivity.start(this);
            return;
        }
        getP().checkDevice(new SimpleStatusCallback<DeviceBean>() {
            @Override
            public void onSuccess(@Nullable DeviceBean data) {
                if (SettingProvider.getFingerPrintSwitcher()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Intent intent = FingerprintQuickActivity.startIntent(getContext());
                        startActivityForResult(intent, REQUEST_SSO);
                        return;
                    }
                }
                if (SettingProvider.getGestureSwitcher()) {
                    Intent intent = GestureQuickActivity.startIntent(getContext());
                    startActivityForResult(intent, REQUEST_SSO);
                    return;
                }
                System.out.println("====跳转4444===");
                sso();
            }

            @Override
            public void onFail(CharSequence errMsg, Throwable e) {
                LoginActivity.start(MainActivity.this);
            }
        });
    }

    /**
     * Cancel only sets office-hall mode. Switch shows progress, then: VPN online goes straight to
     * the inside environment; otherwise an environment check either sets inside (service
     * reachable) or opens VPN login, and the pager is rebuilt on the workbench in both cases. A
     * null result or a failed check skips the rebuild.
     */
    public void vpnPublic() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至内网环境?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isOfficeHall = true;
                    }
                })
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                                        VpnLoginActivity.start(MainActivity.this);
                                    }
                                    isChangeWorkBench = true;
                                    initViewPager(Adapter.INDEX_WORKBENCH, false);
                                }

                                @Override
                                public void onFail(CharSequence errMsg, Throwable e) {
                                    dismissProgressDialog();
                                    VpnLoginActivity.start(MainActivity.this);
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
     * After the user confirms, a forced VPN exit is requested; a true result logs the VPN out, and
     * the outside environment is set either way.
     */
    public void vpnPrivate() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否切换至外网环境?")
                .setNegativeButton("取消", null)
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().loadVpnForceExit(new LoadingStatusCallback<Boolean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable Boolean data) {
                                if (data) {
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
     * Created in initData and reused for every strong-tip message.
     */
    FloatView floatView;
    private boolean isStrongTipShow;
    private QDMessageCallBack messageCallBack;

    /**
     * The environment settings dialog opens only in test builds (Constants.isTest).
     */
    @OnClick({R.id.logo_fl_icon})
    public void onLogo() {
        if (Constants.isTest) {
            EnvSettingDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * 使用本地保存的token登录，否则打开登录页
     */
    public void sso() {
        System.out.println("====跳转5555===");
        if (!AccountProvider.get().isLogin()) {
            // "" + value turns a null stored value into the text "null", so the second check is
            // what rejects a null value.
            if (!TextUtils.isEmpty("" + SharedPreferencesUtil2.getData("getToken", ""))
                    && SharedPreferencesUtil2.getData("getToken", "") != null) {
                UserBean userBean = AccountProvider.get().getUserBean();
                AccountProvider.get().login((String) SharedPreferencesUtil2.getData("getToken", ""), userBean);
            } else {
                LoginActivity.start(getContext());
            }
        }
    }

    /**
     * Server appIndex 1 opens the workbench, 2 messages, 3 discovery, 4 the logo page and 5 mine.
     * A null bean, another value or a failure leaves the pager as it was. Example: appIndex 2
     * builds the pager on position 0.
     */
    public void initIndex() {
        getP().loadAppIndex(new LoadingStatusCallback<AppIndexBean>(getContext()) {
            @Override
            public void onSuccess(AppIndexBean bean) {
                if (bean == null) {
                    return;
                }
                System.out.println("====跳转第几个页面===" + bean.appIndex);
                switch (bean.appIndex) {
                    case 1:
                        initViewPager(Adapter.INDEX_WORKBENCH, false);
                        break;
                    case 2:
                        initViewPager(Adapter.INDEX_MSG, false);
                        break;
                    case 3:
                        initViewPager(Adapter.INDEX_DISCOVERY, false);
                        break;
                    case 4:
                        initViewPager(Adapter.INDEX_LOGO, false);
                        break;
                    case 5:
                        initViewPager(Adapter.INDEX_MINE, false);
                        break;
                }
            }

            @Override
            public void onFail(CharSequence errMsg, Throwable e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 0: {
                WindowPermissionCheck.onActivityResult(this, requestCode, resultCode, data, new WindowPermissionCheck.OnWindowPermissionListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            }
            case REQUEST_SSO: {
                if (resultCode == RESULT_OK) {
                    System.out.println("====跳转CCC===");
                    sso();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!mExitFlag) {
            mExitFlag = true;
            ToastUtil.showToast("再次点击返回键退出");
            viewPager.removeCallbacks(mExitFlagResetRunnable);
            viewPager.postDelayed(mExitFlagResetRunnable, 1000L);
        } else {
            mExitFlag = false;
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
            viewPager.removeCallbacks(mExitFlagResetRunnable);
        }
    }

    /**
     * Empty page at INDEX_LOGO: it uses layout_none, has no presenter and does nothing in
     * initData.
     */
    public static class OtherFragment extends XLazyFragment {

        /**
         * Attaches an empty arguments bundle to each new instance.
         */
        public static OtherFragment newInstance() {
            Bundle args = new Bundle();
            OtherFragment fragment = new OtherFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_none;
        }

        @Override
        public IPresent createPresenter() {
            return null;
        }

        @Override
        public void initData(Bundle savedInstanceState) {

        }

    }
}
