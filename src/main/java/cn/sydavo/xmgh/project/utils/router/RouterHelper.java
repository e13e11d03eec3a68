/*
 * Resolves a navigation target from a menu entry or a URL and opens the matching screen. The
 * static router(Context, MenuBean) method first sends a few fixed menu URLs and menu names
 * straight to H5 or Weex pages. Everything else goes through Builder, which merges the global
 * registry with any per-call routers, sorts them by priority, copies URL query parameters into
 * args and looks up a menu from the URL path. The built instance's router() gates menus whose
 * systemName is "1" behind a network environment check that may show dialogs and run
 * asynchronously, re-entering with router(true) once access is confirmed. It then hands off to the
 * first matching router, or falls back to a browser page.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnLoginActivity;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.view.weex.activity.WeexWorkFlowDetailActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RouterHelper {
    /**
     * Process-wide registry. Builder.create copies it into each new helper, so register or
     * unregister calls affect only helpers created after them.
     */
    private static final List<Router> ROUTERS = new ArrayList<>();

    static {
        // Runs on first use of the class, so these four routers are in every helper's copy. Their
        // order here is not final, because create() re-sorts by priority.
        register(new WorkbenchRouter());
        register(new MineOutWorkRouter());
        register(new MyLabourRouter());
        register(new MineRouter());
    }

    /**
     * Duplicates are detected with the router's equals, so registering the same instance twice
     * leaves a single entry.
     */
    public static void register(Router router) {
        if (!ROUTERS.contains(router)) {
            ROUTERS.add(router);
        }
    }

    /**
     * remove drops only the first equal entry, which is enough because register never stores
     * duplicates.
     */
    public static void unregister(Router router) {
        if (ROUTERS.contains(router)) {
            ROUTERS.remove(router);
        }
    }

    /**
     * Nothing is resolved yet; the inputs are only turned into a RouterHelper when create() or
     * router() is called on the builder.
     */
    public static RouterHelper.Builder create(Context context) {
        return new RouterHelper.Builder(context);
    }

    /**
     * The branches are tried in order and the first match wins: the exact URL
     * "mine/workflow/work", then the H5 suffix list, then the Weex menu-name groups, then the
     * builder. A menu whose URL ends with a listed suffix therefore opens as H5 even if its name
     * is in a Weex group.
     */
    public static void router(Context context, MenuBean menuBean) {
        System.out.println("===路径URL==="+menuBean.url);
        // Later branches call equals on menuName, so it must be non-null whenever neither of the
        // first two branches matches.
        String menuName = menuBean.menuName;
        // This is an exact comparison, not a suffix test, so a full URL ending in this path does
        // not take this branch.
        if("mine/workflow/work".equals(menuBean.url)){
            MineWorkActivity.start(context);
        }else if(!TextUtils.isEmpty(menuBean.getUrl()) && (menuBean.getUrl().endsWith("/unionPerson/work/workExchangeForm") ||
                menuBean.getUrl().endsWith("/unionPerson/work/workChangeForm") ||
                menuBean.getUrl().endsWith("/unionPerson/work/workHandle") ||
                menuBean.getUrl().endsWith("/unionPerson/work/workCancellationForm") ||
                menuBean.getUrl().endsWith("/unionPerson/work/workAppleRecord") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/membershipApplication") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/application") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/membersChange") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/membersManagement") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/changeEnter") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/signUp/applyList") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/subsidy/applyList") ||
                menuBean.getUrl().endsWith("/unionMember/signUp/membersEnter") ||
                menuBean.getUrl().endsWith("/creditManagement/signUp/index") ||
                menuBean.getUrl().endsWith("/baseUnion/businessReviewManagement") ||
                menuBean.getUrl().endsWith("/baseUnion/unionApplyList") ||
                menuBean.getUrl().endsWith("/generalDeclare/businessApply/applyList") ||
                menuBean.getUrl().endsWith("/safeReturnXiamen/projectList") ||
                menuBean.getUrl().endsWith("/safeReturnXiamen/myApplication") ||
                menuBean.getUrl().endsWith("/safeReturnXiamen/auditManagement") ||
                menuBean.getUrl().endsWith("/safeReturnXiamen/auditBusiness") ||
                menuBean.getUrl().endsWith("/safeReturnXiamen/distributionBusiness") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/signUp/projectList") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/subsidy/projectList") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/subsidy/audit") ||
                menuBean.getUrl().endsWith("/dreamOfLearn/signUp/auditsManagement") ||
                menuBean.getUrl().endsWith("/baseUnion") ||
                menuBean.getUrl().endsWith("/generalDeclare/businessApply/projectList") ||
                menuBean.getUrl().endsWith("/generalDeclare/auditManage/projectAudit") ||
                menuBean.getUrl().endsWith("/unionPerson/index") ||
                menuBean.getUrl().endsWith("/baseUnion/subjectionAdjust") ||
                menuBean.getUrl().endsWith("/baseUnion/unionChange/applyProcess") ||
                menuBean.getUrl().endsWith("/document_namage") ||
                menuBean.getUrl().endsWith("/baseUnion/unionAdjustment/adjustmentProcess") ||
                menuBean.getUrl().endsWith("/kpi"))){
            // Relative paths get the H5 base URL prepended; for example, "/kpi" becomes the base
            // URL followed by "/kpi". The bean is changed in place, so the caller's MenuBean keeps
            // the full URL afterwards.
            if (!menuBean.getUrl().startsWith("http")) {
                menuBean.setUrl(Constants.Url.getH5BaseUrl() + menuBean.getUrl());
            }
            // No environment check or router matching happens on this path, unlike the builder
            // path.
            H5WebActivity.start(context,menuBean.getUrl());
        }else if(menuName.equals("会议管理") || menuName.equals("会议室情况") || menuName.equals("要我参加的会")|| menuName.equals("新增会议")|| menuName.equals("新增征集")|| menuName.equals("议题征集")|| menuName.equals("议题审核")|| menuName.equals("会议统计")){
            // All eight meeting menu names open the same entry script and differ only in the menu
            // name passed as the last argument.
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/meetingManagement/index.js", "","",menuName));
        }
        else if(menuName.equals("办公用品管理") || menuName.equals("办公用品")|| menuName.equals("领用出库")|| menuName.equals("采购申请")|| menuName.equals("领用申请")|| menuName.equals("库存盘点")|| menuName.equals("其他入库")|| menuName.equals("其他出库")|| menuName.equals("查询统计")){
            // All nine office-supplies names likewise share one script, with menuName passed last.
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/officeSuppliesManagement/index.js", "","",menuName));
        }else if(menuName.equals("接待管理")){
            // Each reception item has its own script, except the group entry, which uses the index
            // script.
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/index.js", "","",menuName));
        }else if(menuName.equals("新增接待审批")){
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/addReceptionApproval.js", "","",menuName));
        }else if(menuName.equals("新增接待清单")){
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/receptionList.js", "","",menuName));
        }else if(menuName.equals("接待审批查看")){
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/receptionApprovalList.js", "","",menuName));
        }else if(menuName.equals("接待清单查看")){
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/receptionView.js", "","",menuName));
        }else if(menuName.equals("接待统计")){
            context.startActivity(WeexWorkFlowDetailActivity.startIntentNew(context, WeexWorkFlowDetailActivity.class, "", "", "/page/receptionManagement/receptionStatistics.js", "","",menuName));
        }else {
            // Fallback path: the builder takes the URL from the bean, runs the environment gate
            // and then tries the routers.
            create(context).setMenu(menuBean).router();
        }
    }

    /**
     * This overload skips the fixed dispatch above and always uses the builder. Query parameters
     * of a scheme-less URL are written into this same Bundle.
     */
    public static void router(Context context, MenuBean menuBean, Bundle args) {
        create(context).setMenu(menuBean).setBundle(args).router();
    }

    /**
     * The builder trims the URL. A scheme-less URL is split into path segments, and those segments
     * also select a menu.
     */
    public static void router(Context context, String url) {

        create(context).setUrl(url).router();
    }

    /**
     * Any query parameters of a scheme-less URL are added to the given bundle, so the caller sees
     * them afterwards.
     */
    public static void router(Context context, String url, Bundle bundle) {
        create(context).setUrl(url).setBundle(bundle).router();
    }

    public static boolean isRouterProtocol(String protocol) {
        return !TextUtils.isEmpty(protocol) && Uri.parse(protocol).getScheme() == null;
    }

    private Context context;
    /**
     * Set in Builder.create to the registry copy plus per-call routers, sorted so that iteration
     * order is priority order.
     */
    private List<Router> routers = new ArrayList<>();
    /**
     * Never null after create(), which supplies an empty Bundle when none is given.
     */
    private Bundle args;
    /**
     * Segments set on the builder, or the path of a scheme-less URL. Null for a URL with a scheme
     * when no segments were set.
     */
    private List<String> segments;
    private MenuBean menuBean;
    private String url;
    /**
     * Handle of the running environment check, kept so that cancelling the loading dialog can
     * dispose it.
     */
    private Disposable envCheckDisposable;
    /**
     * True while an asynchronous check runs on this instance. It is set in onStart and cleared in
     * onComplete, and router(false) returns at once while it is true.
     */
    private boolean inCheckNetFlag = false;

    /**
     * Instances come only from Builder.create, which fills the remaining fields after
     * construction.
     */
    private RouterHelper(Context context) {
        this.context = context;
    }

    /**
     * Routers receive this helper in matching and router, and read the resolved state through
     * these getters.
     */
    public Bundle getArgs() {
        return args;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getSegments() {
        return segments;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    /**
     * The public entry always passes through the environment gate; only re-entries after a check
     * bypass it.
     */
    public void router() {
        router(false);
    }

    /**
     * Opens url in MainActivity, asking to switch to the inside network first when the current
     * environment is outside. Unlike router(boolean), it ignores systemName and inCheckNetFlag and
     * never consults the routers list.
     */
    private void routerH5(){
        if (!EnvProvider.get().isInside()) {
            // Cancel only dismisses the dialog; the switch starts from the confirm button alone.
            new CustomDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("您正处于外网环境,使用该功能需要切换至内网环境,是否切换?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean vpnOnline = VpnManager.get().isVpnOnline();
                            // With the VPN offline, an asynchronous check decides whether inside
                            // services can be reached anyway.
                            if (!vpnOnline) {
                                envCheckDisposable = EnvChecker.get().checkEnv(new LoadingStatusCallback<EnvChecker.EnvCheckResult>(context, "正在检测网络环境..") {
                                    {
                                        // Instance initializer of the anonymous callback: it makes
                                        // the loading dialog cancellable and ties cancel to
                                        // disposing the check.
                                        setCancelable(true);
                                        setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // The field is assigned only after checkEnv returns,
                                                // so it can still be null when cancel fires.
                                                if (envCheckDisposable != null && !envCheckDisposable.isDisposed()) {
                                                    envCheckDisposable.dispose();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onStart() {
                                        // The busy flag is set when the check starts and cleared
                                        // in onComplete.
                                        inCheckNetFlag = true;
                                        super.onStart();
                                    }

                                    @Override
                                    public void onSuccess(@Nullable EnvChecker.EnvCheckResult result) {
                                        // A null result ends here without navigating anywhere.
                                        if (result == null) {
                                            return;
                                        }
                                        // If inside services are reachable, the environment is
                                        // marked inside and the page opens; otherwise VPN login is
                                        // offered.
                                        if (result.insideServiceConnected) {
                                            EnvProvider.get().setInsideEnv();
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.putExtra("url",url);
                                            context.startActivity(intent);
                                        } else {
                                            VpnLoginActivity.start(context);
                                        }

                                    }

                                    @Override
                                    public void onFail(CharSequence            message, Throwable e) {
                                        // Any check failure also leads to the VPN login screen.
                                        VpnLoginActivity.start(context);
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        inCheckNetFlag = false;

                                    }
                                });
                            }else {
                                // With the VPN already online, the environment is marked
                                // inside and the page is opened directly.
                                EnvProvider.get().setInsideEnv();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("url",url);
                                context.startActivity(intent);
                            }
                        }
                    }).show();
        }else {
            // Already inside: the page opens directly, without a dialog.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }

    /**
     * Runs the environment gate, then dispatches. isSkipEnvCheck is true only on re-entries after
     * a successful check or when the VPN is already online. In that case both the busy flag and
     * the gate are bypassed, and this same helper goes straight to matching.
     */
    private void router(boolean isSkipEnvCheck) {

        System.out.println("===尽力啦immediate==="+isSkipEnvCheck);
        System.out.println("===尽力啦inCheckNetFlag==="+inCheckNetFlag);
        // Ignores repeated calls on this helper while its check is running.
        if (inCheckNetFlag && !isSkipEnvCheck) {
            return;
        }
        // Only menus with systemName "1" are gated. Other menus, and URL routes that resolved no
        // menu, go straight to matching.
        if (menuBean != null && !isSkipEnvCheck) {
            if (TextUtils.equals(menuBean.systemName, "1")) {
                //内网系统
                if (!EnvProvider.get().isInside()) {
                    // Outside environment: the user is asked to switch, and routing resumes only
                    // from this dialog through router(true).
                    new CustomDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您正处于外网环境,使用该功能需要切换至内网环境,是否切换?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean vpnOnline = VpnManager.get().isVpnOnline();
                                    if (!vpnOnline) {
                                        // Same check as in routerH5, but on success it re-enters
                                        // routing instead of opening MainActivity.
                                        envCheckDisposable = EnvChecker.get().checkEnv(new LoadingStatusCallback<EnvChecker.EnvCheckResult>(context, "正在检测网络环境..") {
                                            {
                                                setCancelable(true);
                                                setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        if (envCheckDisposable != null && !envCheckDisposable.isDisposed()) {
                                                            envCheckDisposable.dispose();
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onStart() {
                                                inCheckNetFlag = true;
                                                super.onStart();
                                            }

                                            @Override
                                            public void onSuccess(@Nullable EnvChecker.EnvCheckResult result) {
                                                if (result == null) {
                                                    return;
                                                }
                                                // Menu data is re-initialised for any non-null
                                                // result before the decision below.
                                                MenuProvider.get().init(context);
                                                if (result.insideServiceConnected) {
                                                    EnvProvider.get().setInsideEnv();
                                                    // Re-enters on this helper with the gate skipped, so
                                                    // the dialog is not shown again.
                                                    router(true);
                                                } else {
                                                    VpnLoginActivity.start(context);
                                                }

                                            }

                                            @Override
                                            public void onFail(CharSequence            message, Throwable e) {
                                                VpnLoginActivity.start(context);
                                            }

                                            @Override
                                            public void onComplete() {
                                                super.onComplete();
                                                inCheckNetFlag = false;

                                            }
                                        });
                                    } else {
                                        // VPN already online: no check is needed, and routing
                                        // continues at once.
                                        EnvProvider.get().setInsideEnv();
                                        router(true);
                                    }
                                }
                            }).show();
                    // Stops here so nothing opens before the user answers the dialog.
                    return;
                } else if (!VpnManager.get().isVpnOnline() && EnvProvider.getDefaultEnv()) {
                    //检测内网服务是否可以正常访问
                    EnvChecker.EnvCheckResult preEnvCheckResult = EnvChecker.get().getLastEnvCheckResult();
                    // Reached when the environment is already inside, the VPN is offline and
                    // getDefaultEnv is true. A cached result that has not expired and shows both
                    // outside and inside services reachable lets routing continue without a new
                    // check.
                    if (preEnvCheckResult != null && !preEnvCheckResult.isExpire()
                            && preEnvCheckResult.outsideServiceConnected
                            && preEnvCheckResult.insideServiceConnected) {
                        router(true);
                        return;
                    }
                    // Otherwise a fresh check runs. Reachable inside services mark the environment
                    // inside and re-enter routing; anything else offers VPN login.
                    envCheckDisposable = EnvChecker.get().checkEnv(new LoadingStatusCallback<EnvChecker.EnvCheckResult>(context, "检测网络环境中..") {
                        {
                            setCancelable(true);
                            setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (envCheckDisposable != null && !envCheckDisposable.isDisposed()) {
                                        envCheckDisposable.dispose();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            inCheckNetFlag = true;
                        }

                        @Override
                        public void onSuccess(@Nullable EnvChecker.EnvCheckResult result) {
                            if (result == null) {
                                return;
                            }
                            if (result.insideServiceConnected) {
                                EnvProvider.get().setInsideEnv();
                                router(true);
                            } else {
                                // Only the confirm button opens VPN login; cancel leaves the user
                                // where they are and does no routing.
                                new CustomDialog.Builder(context)
                                        .setTitle("提示")
                                        .setMessage("您的网络环境已经发生变化,是否尝试连接VPN")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("连接", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                VpnLoginActivity.start(context);
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onFail(CharSequence message, Throwable e) {
                            VpnLoginActivity.start(context);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            inCheckNetFlag = false;
                        }
                    });
                    // Routing continues only from the callback.
                    return;
                }
            }
        }

        System.out.println("===尽力啦1111==="+new Gson().toJson(routers));
        for (Router router : routers) {
            // matching is called twice per router here, once for this log line and once for the
            // decision, so it must give the same answer each time.
            System.out.println("===尽力啦222==="+router.matching(this));
            if (router.matching(this)) {
                // The first match in priority order handles the route and no other router is
                // tried.
                router.router(context, this);
                return;
            }
        }
        // No router matched: the URL opens in the generic browser screen with an empty title and
        // the resolved args.
        BrowserActivity.start(context, "", url, args);
    }

    /**
     * Collects the routing inputs, and create() turns them into a new RouterHelper. Each static
     * router call builds its own helper, so the busy flag is not shared between calls.
     */
    public static class Builder {
        private Context context;
        /**
         * Routers for this call only; they are added after the registry copy and sorted together
         * with it.
         */
        private List<Router> routers;
        private Bundle args;
        private List<String> segments;
        private MenuBean menuBean;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBundle(Bundle args) {
            this.args = args;
            return this;
        }

        /**
         * Explicit segments replace those parsed from the URL, and the query parameters are then
         * not copied into args.
         */
        public Builder setSegments(List<String> segments) {
            this.segments = segments;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMenu(MenuBean menuBean) {
            this.menuBean = menuBean;
            return this;
        }

        /**
         * Duplicates are not filtered here, unlike in register.
         */
        public Builder addRouter(Router router) {
            if (routers == null) {
                routers = new ArrayList<>();
            }
            routers.add(router);
            return this;
        }

        /**
         * Resolves the inputs in order: sorted routers, args, URL, segments with query parameters,
         * then the menu. Each step can depend on the one before it.
         */
        public RouterHelper create() {
            RouterHelper helper = new RouterHelper(context);
            helper.routers = new ArrayList<>();
            helper.routers.addAll(ROUTERS);
            if (routers != null) {
                helper.routers.addAll(routers);
            }
            // Sorted by ascending priority(), so a lower value is tried first. Collections.sort is
            // stable, so equal priorities keep registry order followed by per-call order.
            Collections.sort(helper.routers, new Comparator<Router>() {
                @Override
                public int compare(Router o1, Router o2) {
                    return Integer.compare(o1.priority(), o2.priority());
                }
            });
            // A given Bundle is used as it is, so the query parameters below are written into the
            // caller's Bundle.
            if (args != null) {
                helper.args = args;
            } else {
                helper.args = new Bundle();
            }
            // An explicit URL wins over the menu's URL and is trimmed; the menu's URL is used
            // untrimmed.
            if (!TextUtils.isEmpty(url)) {
                helper.url = url.trim();
            } else if(this.menuBean != null){
                helper.url = this.menuBean.url;
            }
            // For example, "schedule?view=list" gives the segments ["schedule"] and puts
            // view="list" into args. A URL with a scheme yields no segments and no parameters.
            if (segments != null) {
                helper.segments = segments;
            } else if (isRouterProtocol(helper.url)) {
                Uri uri = Uri.parse(helper.url);
                helper.segments = uri.getPathSegments();
                for (String key : uri.getQueryParameterNames()) {
                    // For a key repeated in the query, getQueryParameter returns only its first
                    // value.
                    String queryParameter = uri.getQueryParameter(key);
                    helper.args.putString(key, queryParameter);
                }
            }

            // When no menu was given, one is looked up by the joined path; for example,
            // ["schedule","list"] becomes "schedule/list". The lookup with true is tried first,
            // and the one with false only when the first finds nothing.
            if (menuBean != null) {
                helper.menuBean = menuBean;
            } else if (helper.segments != null && !helper.segments.isEmpty()) {
                String protocol = TextUtils.join("/", helper.segments);
                MenuBean menu = MenuProvider.get().findByProtocol(protocol, true);
                if (menu != null) {
                    helper.menuBean = menu;
                } else {
                    helper.menuBean = MenuProvider.get().findByProtocol(protocol, false);
                }
            }
            return helper;
        }

        /**
         * Builds and routes in one step, starting with the environment gate.
         */
        public void router() {
            create().router();
        }

        /**
         * Builds and goes to the H5 opener, which bypasses router matching.
         */
        public void routerH5() {
            create().routerH5();
        }
    }
}
