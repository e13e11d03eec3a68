/*
 * Keeps the app's account session as a process-wide singleton: the login token, the legal-person
 * token, the current UserBean and the LegalPersonBean live in memory and are mirrored into
 * SharedPref, with both tokens and the saved password SM4-encrypted before storage. Login and
 * logout methods update memory first, then storage, then post OnAccountChangeListener callbacks to
 * the main thread. The Rx loaders fetch the user from the account service and cache it through
 * setUserBean, so getUserBean and the persisted name, portrait, userId, unitId and departmentId
 * come from the same write.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.content.Context;
import android.text.TextUtils;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBeanNew;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveUserInfo;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.crypt.sm4.SM4Util;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description:用户账户中心
 */
public class AccountProvider {

    // 本地存储 token 时使用的 SM4 密钥
    private static final String SM4_KEY = "YOUR_SM4_KEY_HEX";

    /**
     * Held only in memory and false after each process start even if a token is persisted; login
     * and loginLegalPerson set it, clearAccountInfo resets it, and supportSSO relies on this gap.
     */
    private transient boolean isLogin = false;
    private transient String token;
    private transient String lawAuthToken;//法人的token

    private Context context;

    private AccountProvider(Context context) {
        this.context = context;
        // Reads the persisted token at construction so getToken has a value after a restart,
        // before any login call.
        token = getTokenByImmediate();
    }

    /**
     * The Holder class creates the instance on first call; JVM class initialisation makes that
     * creation happen once.
     */
    public static AccountProvider get() {
        return Holder.INSTANCE;
    }

    /**
     * 是否是登录状态
     */
    public boolean isLogin() {
        return isLogin;
    }

    private transient UserBean userBean;
    private transient LegalPersonBean legalUserBean;

    private List<OnAccountChangeListener> listeners=new ArrayList<>() ;

    /**
     * Guards userBean so setUserBean's field write and persisted profile fields happen as one step
     * relative to getUserBean.
     */
    private Object lock = new Object();

    /**
     * 当前用户操作
     * 如登录/注销 或者更新用户信息后需要更新用户缓存等
     */
    public void login(String token, UserBean userBean) {
        System.out.println("====跳转userBean==="+new Gson().toJson(userBean));


        // Order matters: the token is cached and persisted and the user stored before listeners
        // are notified, so onAccountLogin sees both.
        this.token = token;
        setTokenByImmediate(token);
        isLogin = true;
        setUserBean(userBean);
        notifyAccountLogin();
    }

    /**
     * 当前法人用户操作
     * 如登录/注销 或者更新用户信息后需要更新用户缓存等
     */
    public void loginLegalPerson(LegalPersonBean userBean) {
        this.legalUserBean = userBean;
        saveLegalUserBean(legalUserBean);
        // Persists whatever lawAuthToken currently holds, so setLawAuthToken must be called first;
        // this method receives no token itself.
        setLawAuthorTokenByImmediate(lawAuthToken);
        isLogin = true;
        notifyAccountLogin();
    }

    /**
     * Replaces and persists the legal-person bean and notifies onAccountLogin, but leaves isLogin
     * and both tokens as they are.
     */
    public void setLegalPerson(LegalPersonBean userBean) {
        this.legalUserBean = userBean;
        saveLegalUserBean(legalUserBean);
        notifyAccountLogin();
    }

    /**
     * Falls back to parsing the JSON saved under the LegalPersonBean simple class name and caches
     * the result in the field.
     */
    public LegalPersonBean getLegalUserBean() {
        if (legalUserBean != null) {
            return legalUserBean;
        } else {
            legalUserBean = getLegalUserBeanFromSP();
            return legalUserBean;
        }
    }

    private void saveLegalUserBean(LegalPersonBean legalPersonBean) {
        // Keyed by the class's simple name, so the storage key changes if LegalPersonBean is
        // renamed.
        SharedPref.getInstance().put(LegalPersonBean.class.getSimpleName(), JsonUtil.objectToString(legalPersonBean));
    }

    private LegalPersonBean getLegalUserBeanFromSP() {
        String jsonStr = SharedPref.getInstance().getString(LegalPersonBean.class.getSimpleName(), "");
        Logger.d("法人信息："+jsonStr);
        return JsonUtil.parsData(jsonStr, LegalPersonBean.class);
    }

    /**
     * Clears the in-memory and persisted token and user profile but notifies no listener and
     * leaves legal-person data; logout calls this before notifyAccountLogout.
     */
    public void clearAccountInfo() {
        isLogin = false;
        token = "";
        setTokenByImmediate("");
        setUserBean(null);
    }

    /**
     * Blanks the legal-person token and bean in memory and storage without touching isLogin or
     * notifying listeners.
     */
    public void clearLegalPersonAccountInfo() {
       lawAuthToken="";
       legalUserBean=null;
        setLawAuthorTokenByImmediate("");
        SharedPref.getInstance().put(LegalPersonBean.class.getSimpleName(), "");
    }

    /**
     * A null bean writes empty strings to all five persisted profile keys, so the static getters
     * then return an empty string.
     */
    private void setUserBean(UserBean userBean) {
        synchronized (lock) {
            this.userBean = userBean;
            setNameByPersistent(userBean != null ? userBean.fullName : "");
            setPortraitByPersistent(userBean != null ? userBean.photoAddress : "");
            setUserIdByPersistent(userBean != null ? userBean.userId : "");
            setUnitIdByPersistent(userBean != null ? userBean.currentBigOrgId : "");
            setDepartmentIdByPersistent(userBean != null ? userBean.currentOrgId : "");
        }
    }

    public UserBean getUserBean() {
        synchronized (lock) {
            return userBean;
        }
    }

    /**
     * 用户信息改变通知
     */
    public void notifyUserInfoChange() {
        // Drops the cached bean and blanks the persisted profile, so the next loadUserByLazy goes
        // to the network; no listener is called.
        setUserBean(null);
    }
    /**
     * 根据accountPersistent 和accessToken判断是否支持SSO
     */
    public boolean supportSSO() {
        // True only when this process hasn't logged in yet, a decrypted token is still in storage
        // and SettingProvider.accountPersistent allows it.
        return !isLogin() && !TextUtils.isEmpty(getTokenByImmediate()) && SettingProvider.accountPersistent();
    }

    /**
     * Prefers the in-memory token and otherwise decrypts the stored one on every call without
     * caching it, unlike getLawAuthToken.
     */
    public String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return getTokenByImmediate();
    }

    public String getLawAuthToken() {
        if (!TextUtils.isEmpty(lawAuthToken)) {
            return lawAuthToken;
        }
        // Caches the decrypted stored token, so later calls skip SharedPref until
        // clearLegalPersonAccountInfo empties the field.
        lawAuthToken=getLawAuthorTokenByImmediate();
        return lawAuthToken;
    }

    /**
     * Memory only; the value reaches storage when loginLegalPerson persists it.
     */
    public void setLawAuthToken(String lawAuthToken) {
        this.lawAuthToken = lawAuthToken;
    }



    /**
     * Skips a listener already present by equals; the plain ArrayList has no synchronization of
     * its own.
     */
    public void addListener(OnAccountChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAccountChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }



    private void notifyAccountLogin(){
        // Copies the list first so a listener may add or remove listeners during dispatch; the
        // callbacks then run asynchronously on the main thread.
        ArrayList<OnAccountChangeListener> changeListeners = new ArrayList<>(listeners);
        AndroidSchedulers.mainThread().createWorker()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        for (OnAccountChangeListener listener : changeListeners) {
                            listener.onAccountLogin();
                        }
                    }
                });
    }

    /**
     * Same snapshot and main-thread posting as notifyAccountLogin, calling onAccountLogout.
     */
    private void notifyAccountLogout(){
        ArrayList<OnAccountChangeListener> changeListeners = new ArrayList<>(listeners);
        AndroidSchedulers.mainThread().createWorker()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        for (OnAccountChangeListener listener : changeListeners) {
                            listener.onAccountLogout();
                        }
                    }
                });
    }
    /**
     * Same pattern again, calling onLegalPersonAccountLogout.
     */
    private void notifyLegalPersonAccountLogout(){
        ArrayList<OnAccountChangeListener> changeListeners = new ArrayList<>(listeners);
        AndroidSchedulers.mainThread().createWorker()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        for (OnAccountChangeListener listener : changeListeners) {
                            listener.onLegalPersonAccountLogout();
                        }
                    }
                });
    }
    /**
     * Always hits the network: defer builds a fresh requestUserInfo call per subscription, which
     * runs on the IO scheduler and reports on main; the text is the failure message handed to
     * RxUtil.subscribe.
     */
    public Disposable loadUserByEager(StatusCallback<UserBean> callback) {
        return RxUtil.subscribe(Single.defer(new Callable<SingleSource<UserBean>>() {
            @Override
            public SingleSource<UserBean> call() throws Exception {
                return requestUserInfo();
            }
        }).compose(RxUtil.applyIoAndMain()), callback, "加载用户信息失败");
    }

    /**
     * Adapts the callback style to a Single: onSuccess and onFail forward to the emitter, and
     * setDisposable ties disposal of this Single to the inner subscription.
     */
    public Single<UserBean> loadUserByEagerSingle() {
        return Single.create(new SingleOnSubscribe<UserBean>() {
            @Override
            public void subscribe(SingleEmitter<UserBean> emitter) throws Exception {
                emitter.setDisposable(loadUserByEager(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        emitter.onSuccess(data);
                    }

                    @Override
                    public void onFail(CharSequence errorDesc, Throwable e) {
                        emitter.onError(e);
                    }
                }));
            }
        });
    }

    /**
     * Returns the cached UserBean when present without a request, otherwise fetches it; either way
     * delivery happens on the main thread.
     */
    public Disposable loadUserByLazy(StatusCallback<UserBean> callback) {
        return RxUtil.subscribe(Single.defer(() -> {
            UserBean user = getUserBean();
            if (user != null) {
                return Single.just(user);
            }
            return requestUserInfo();
        }).compose(RxUtil.applyIoAndMain()), callback, "加载用户信息失败");
    }

    /**
     * Single form of loadUserByLazy, forwarding success and failure the same way as
     * loadUserByEagerSingle.
     */
    public Single<UserBean> loadUserByLazySingle(){
        return Single.create(new SingleOnSubscribe<UserBean>() {
            @Override
            public void subscribe(SingleEmitter<UserBean> emitter) throws Exception {
                emitter.setDisposable(loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        emitter.onSuccess(data);
                    }

                    @Override
                    public void onFail(CharSequence errorDesc, Throwable e) {
                        emitter.onError(e);
                    }
                }));
            }
        });

    }

    /**
     * 注销
     */
    public Disposable logout(StatusCallback<String> callback) {
        // onErrorReturnItem turns a server or filterService error into a success string, so local
        // logout still runs when the call fails: token, user and legal-person data are cleared,
        // listeners are told, then the caller's onSuccess runs.
        return RxUtil.subscribe(Api.getAccountService().logout()
                .compose(RxUtil.filterService())
                .onErrorReturnItem("注销登录成功")
                .compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String data) {
                clearAccountInfo();
                clearLegalPersonAccountInfo();
                notifyAccountLogout();

                super.onSuccess(data);
            }
        }, "加载失败");
    }

    /**
     * 注销
     */
    public Disposable logoutLegalPerson(StatusCallback<String> callback) {
        // Same error-to-success conversion; clears only legal-person state, fires
        // onLegalPersonAccountLogout, and leaves the main account logged in.
        return RxUtil.subscribe(Api.getCreditService().labourUnionLogout()
                .compose(RxUtil.filterService())
                .onErrorReturnItem("注销登录成功")
                .compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String data) {
                clearLegalPersonAccountInfo();
                notifyLegalPersonAccountLogout();

                super.onSuccess(data);
            }
        }, "加载失败");
    }

    /**
     * Caches the object returned by clone() and hands the original downstream; no scheduler is set
     * here, and the cache is written only once a subscriber runs the request.
     */
    public Single<UserBean> requestUserInfo() {
        return Api.getAccountService().getOperaterApp()
                .compose(RxUtil.filterService())
                .map(new Function<UserBean, UserBean>() {
                    @Override
                    public UserBean apply(UserBean userBean) throws Exception {
                        setUserBean(userBean.clone());
                        return userBean;
                    }
                });
    }

    /**
     * Skips filterService and only applies IO and main-thread scheduling.
     */
    public Single<UserBeanNew> requestUserInfoNew(String userId) {
        return Api.getCreditService().getUserById(userId)
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Unwraps userOa from the filtered response; in RxJava 2 a null userOa makes map emit a
     * NullPointerException instead of a value.
     */
    public Single<LeaveUserInfo.UserOa> loadUserOa() {
        return Api.getApplyService()
                .getUserInfo().compose(RxUtil.filterService())
                .map(new Function<LeaveUserInfo, LeaveUserInfo.UserOa>() {
                    @Override
                    public LeaveUserInfo.UserOa apply(LeaveUserInfo leaveUserInfo) throws Exception {
                        return leaveUserInfo.userOa;
                    }
                });
    }
    /**
     * Static variant using a caller-supplied token; the result is not cached and no scheduler is
     * applied.
     */
    public static Single<UserBean> requestUserInfo(String token) {
        return Api.getAccountService().getOperaterAppByGreen(token)
                .compose(RxUtil.filterService());
    }

    /**
     * Sends an empty parameter map and applies neither filterService nor a scheduler.
     */
    public static Single<LegalPersonBean> requestLegalPersonUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        return Api.getCreditService().getLoginLegalPersonUserInfo(map);
    }

    private static void setNameByPersistent(String name) {
        SharedPref.getInstance().putString("fullName", name);
    }

    public static String getNameByImmediate() {
        return SharedPref.getInstance().getString("fullName", "");
    }

    private static void setPortraitByPersistent(String photoAddress) {
        SharedPref.getInstance().putString("portrait", photoAddress);
    }

    public static String getPortraitByImmediate() {
        return SharedPref.getInstance().getString("portrait", "");
    }

    private static void setUserIdByPersistent(String userId) {
        SharedPref.getInstance().putString("userId", userId);
    }

    public static String getUserIdByImmediate() {
        return SharedPref.getInstance().getString("userId", "");
    }

    /**
     * Reads authToken and returns it decrypted; an empty stored value comes back as an empty
     * string.
     */
    public static String getTokenByImmediate() {
        return decryptStored(SharedPref.getInstance().getString("authToken", ""));
    }

    public static void setTokenByImmediate(String token) {
        SharedPref.getInstance().put("authToken", encryptForStore(token));
    }
    public static String getLawAuthorTokenByImmediate() {
        return decryptStored(SharedPref.getInstance().getString("lawAuthToken", ""));
    }

    public static void setLawAuthorTokenByImmediate(String token) {
        SharedPref.getInstance().put("lawAuthToken", encryptForStore(token));
    }

    /**
     * Empty or null values pass through unencrypted; if SM4 encryption throws, the stack trace is
     * printed and the plain input is returned.
     */
    private static String encryptForStore(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return SM4Util.encryptEcb(SM4_KEY, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Mirror of encryptForStore: empty input is returned unchanged, and a decryption exception
     * returns the stored text as read.
     */
    private static String decryptStored(String stored) {
        if (!TextUtils.isEmpty(stored)) {
            try {
                return SM4Util.decryptEcb(SM4_KEY, stored);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stored;
    }

    /**
     * The account name is stored as plain text, while setPassword encrypts the password.
     */
    public static void setAccount(String account) {
        SharedPref.getInstance().putString("account", account);
    }

    public static String getAccount() {
        return SharedPref.getInstance().getString("account", "");
    }

    public static void setPassword(String password) {
        SharedPref.getInstance().putString("password", encryptForStore(password));
    }

    public static String getPassword() {
        return decryptStored(SharedPref.getInstance().getString("password", ""));
    }
    /**
     * Written by setUserBean from currentBigOrgId; currentOrgId goes to departmentId below.
     */
    public static void setUnitIdByPersistent(String unitId){
        SharedPref.getInstance().putString("unitId",unitId);
    }

    public static String getUnitIdByImmediate(){
        return SharedPref.getInstance().getString("unitId","");
    }

    public static void setDepartmentIdByPersistent(String departmentId){
        SharedPref.getInstance().putString("departmentId",departmentId);
    }

    public static String getDepartmentIdByImmediate(){
        return SharedPref.getInstance().getString("departmentId","");
    }

    /**
     * Created on first access to Holder, which only get() triggers.
     */
    private static class Holder {
        private static AccountProvider INSTANCE = new AccountProvider(BaseApplication.getContext());
    }

    /**
     * All three callbacks are posted to the main thread by the notify methods.
     */
    public interface OnAccountChangeListener {
        void onAccountLogin();

        void onAccountLogout();

        /**
         * 法人账户注销
         */
        void onLegalPersonAccountLogout();
    }
}
