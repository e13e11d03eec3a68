/*
 * Runs the login screen's network calls as RxJava Singles and hands each outcome to a
 * StatusCallback. Each login path ends in a LoginDTO: it gets an auth token, either from a
 * loginApp request or from the caller, writes it to shared preferences under "getToken", then
 * fetches the user profile with that token. Every chain moves work to IO with results on the main
 * thread. All but sendCheckCode are cut off when the presenter reaches DESTROY, while
 * sendCheckCode is tied to the view's lifecycle instead.
 */
package cn.sydavo.xmgh.project.view.account;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NeedReLogin;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

class LoginPresent extends LifecyclePresenter<LoginActivity> {

    /**
     * No login request is made because the token comes from the caller; it is stored only after
     * the profile request succeeds, and the DTO gets a new LoginBean that carries just that token.
     */
    public void loginByIXiamen(final String token, StatusCallback<LoginDTO> callback) {
        RxUtil.subscribe(AccountProvider
                        .requestUserInfo(token)
                        .map(new Function<UserBean, LoginDTO>() {
                            @Override
                            public LoginDTO apply(UserBean userBean) throws Exception {
                                SharedPreferencesUtil2.putData("getToken", token);
                                LoginDTO loginDTO = new LoginDTO();
                                loginDTO.userBean = userBean;
                                loginDTO.loginBean = new LoginBean();
                                loginDTO.loginBean.authToken = token;
                                return loginDTO;
                            }
                        })
                        .compose(RxUtil.<LoginDTO>applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试~");
    }

    /**
     * Asks the account service whether the password needs updating; the NeedReLogin result reaches
     * the callback once filterService lets it through.
     */
    public void needLogin(StatusCallback<NeedReLogin> callback) {
        RxUtil.subscribe(Api.getAccountService().getIfNeedUpdatePwdApp()
                        .compose(RxUtil.<NeedReLogin>filterService())
                        .compose(RxUtil.<NeedReLogin>applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试.");

    }

    /**
     * Sends the name and password with loginType "2" to the same loginApp endpoint that the phone
     * path calls with "1".
     */
    public void loginAppByAccountPwd(String name, String pwd, StatusCallback<LoginDTO> callback) {
        // 请求登录
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", pwd);
        params.put("loginType", "2");
        RxUtil.subscribe(Api.getAccountService().loginApp(params)
                        .compose(RxUtil.<LoginBean>filterService())
                        .flatMap(new Function<LoginBean, SingleSource<LoginDTO>>() {
                            @Override
                            public SingleSource<LoginDTO> apply(final LoginBean loginBean) throws Exception {
                                //设置token
                                SharedPreferencesUtil2.putData("getToken",loginBean.authToken);
                                System.out.println("====获取Token==");
                                // The token was saved one step earlier, so it stays stored even if
                                // this profile request fails and the whole login reports an error.
                                return AccountProvider.requestUserInfo(loginBean.authToken)
                                        .map(new Function<UserBean, LoginDTO>() {
                                            @Override
                                            public LoginDTO apply(UserBean userBean) throws Exception {
                                                LoginDTO loginDTO = new LoginDTO();
                                                loginDTO.userBean = userBean;
                                                loginDTO.loginBean = loginBean;
                                                return loginDTO;
                                            }
                                        });
                            }
                        })
                        .compose(RxUtil.<LoginDTO>applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试.");
    }

    public void loginAppByPhone(String phone, String checkData, StatusCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("checkCode", checkData);
        params.put("loginType", "1");
        RxUtil.subscribe(Api.getAccountService().loginApp(params)
                        .compose(RxUtil.<LoginBean>filterService())
                        .flatMap(new Function<LoginBean, SingleSource<LoginDTO>>() {
                            @Override
                            public SingleSource<LoginDTO> apply(final LoginBean loginBean) throws Exception {
                                // A userId of "-1" stops early: the DTO carries only the login
                                // response, userBean stays null and no token is saved, so a caller
                                // must check userBean before using it.
                                if (TextUtils.equals(loginBean.userId, "-1")) {
                                    LoginDTO loginDTO = new LoginDTO();
                                    loginDTO.loginBean = loginBean;
                                    return Single.just(loginDTO);
                                }
                                SharedPreferencesUtil2.putData("getToken",loginBean.authToken);
                                return AccountProvider.requestUserInfo(loginBean.authToken)
                                        .map(new Function<UserBean, LoginDTO>() {
                                            @Override
                                            public LoginDTO apply(UserBean userBean) throws Exception {
                                                LoginDTO loginDTO = new LoginDTO();
                                                loginDTO.userBean = userBean;
                                                loginDTO.loginBean = loginBean;
                                                return loginDTO;
                                            }
                                        });
                            }
                        })
                        .compose(RxUtil.<LoginDTO>applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试.");
    }

    /**
     * Sends the SMS check code to the given phone; the subscription is bound to the view's
     * lifecycle through getV() rather than to the presenter's DESTROY event, so getV() must be
     * non-null when this runs.
     */
    public void sendCheckCode(String phone, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService().sendCheckCodeApp(phone)
                        .compose(RxUtil.<String>filterService())
                        .compose(RxUtil.<String>applyIoAndMain())
                        .compose(getV().<String>bindToLifecycle()),
                callback, "发送短信验证码失败");
    }
}
