/*
 * Submits the account-completion form to the account service and turns a successful reply into a
 * LoginDTO that holds both the login reply and the user profile. The two submit methods build the
 * same form map and call reLoginApp. They store the returned authToken in SharedPreferencesUtil2
 * under "getToken", then chain AccountProvider.requestUserInfo with that token. loginByIXiamen
 * skips the submit step and fetches the profile for a token the caller already has. Each chain
 * switches threads with applyIoAndMain and is bound to the presenter's DESTROY event before
 * RxUtil.subscribe hands it to the callback with a fallback error message.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for AccountPerfectInfoActivity; it declares no fields, so the token preference is the
 * only state its three requests touch.
 */
class AccountPerfectInfoPresenter extends LifecyclePresenter<AccountPerfectInfoActivity> {

    //    发送验证码完善信息
    public void submitBySms(String mobile, String email, String fullName, String idcardCode, String psd, LoadingStatusCallback<LoginDTO> callback) {
        // The keys must match what reLoginApp reads; on this path idcardType is fixed to "1",
        // certificationLevel to "0" and source to "sms", while submitByIXiamen takes the first two
        // from its caller and sends "ixm".
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", mobile);
        dataMap.put("email", email);
        dataMap.put("password", psd);
        dataMap.put("fullName", fullName);
        dataMap.put("idcardCode", idcardCode);
        dataMap.put("idcardType", "1");
        dataMap.put("certificationLevel", "0");
        dataMap.put("source", "sms");
        // filterService is applied before flatMap, so any check it makes on the login reply
        // happens before the token is read and saved.
        RxUtil.subscribe(Api.getAccountService()
                        .reLoginApp(dataMap)
                        .compose(RxUtil.filterService())
                        .flatMap(new Function<LoginBean, SingleSource<LoginDTO>>() {
                            @Override
                            public SingleSource<LoginDTO> apply(final LoginBean loginBean) throws Exception {


                                System.out.println("===获取33333Token==");
                                // The token is saved before the profile request starts, so it
                                // stays stored even if requestUserInfo then fails.
                                SharedPreferencesUtil2.putData("getToken", loginBean.authToken);
                                // loginBean is final so the inner map can capture it and put both
                                // replies into one LoginDTO.
                                return AccountProvider.requestUserInfo(loginBean.authToken)
                                        .map(new Function<UserBean, LoginDTO>() {
                                            @Override
                                            public LoginDTO apply(UserBean userBean) throws Exception {
                                                LoginDTO dto = new LoginDTO();
                                                dto.userBean = userBean;
                                                dto.loginBean = loginBean;
                                                return dto;
                                            }
                                        });
                            }

                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "完善信息失败,请稍候再试.");
    }

    /**
     * Same flow as submitBySms, except that ID type and certification level come from the caller
     * and source is "ixm"; for example, idcardType "1" with certificationLevel "0" yields the SMS
     * map with only the source changed.
     */
    public void submitByIXiamen(String mobile, String email, String fullName, String idcardType, String idcardCode, String certificationLevel, String psd, LoadingStatusCallback<LoginDTO> callback) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", mobile);
        dataMap.put("email", email);
        dataMap.put("password", psd);
        dataMap.put("fullName", fullName);
        dataMap.put("idcardCode", idcardCode);
        dataMap.put("idcardType", idcardType);
        dataMap.put("certificationLevel", certificationLevel);
        dataMap.put("source", "ixm");
        RxUtil.subscribe(Api.getAccountService()
                        .reLoginApp(dataMap)
                        .compose(RxUtil.filterService())
                        .flatMap(new Function<LoginBean, SingleSource<LoginDTO>>() {
                            @Override
                            public SingleSource<LoginDTO> apply(final LoginBean loginBean) throws Exception {
                                SharedPreferencesUtil2.putData("getToken", loginBean.authToken);
                                return AccountProvider.requestUserInfo(loginBean.authToken)
                                        .map(new Function<UserBean, LoginDTO>() {
                                            @Override
                                            public LoginDTO apply(UserBean userBean) throws Exception {
                                                LoginDTO dto = new LoginDTO();
                                                dto.userBean = userBean;
                                                dto.loginBean = loginBean;
                                                return dto;
                                            }
                                        });
                            }

                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "完善信息失败,请稍候再试.");
    }

    /**
     * Uses a token obtained elsewhere, so no form is submitted and the profile is fetched
     * directly; unlike the submit methods, the token is stored only after requestUserInfo
     * succeeds, inside the map step.
     */
    public void loginByIXiamen(final String token, StatusCallback<LoginDTO> callback) {
        RxUtil.subscribe(AccountProvider.requestUserInfo(token)
                        .map(new Function<UserBean, LoginDTO>() {
                            @Override
                            public LoginDTO apply(UserBean userBean) throws Exception {
                                SharedPreferencesUtil2.putData("getToken", token);
                                LoginDTO dto = new LoginDTO();
                                dto.userBean = userBean;
                                // A fresh LoginBean that carries only authToken stands in for the
                                // login reply, so callers can read dto.loginBean.authToken the
                                // same way on every path.
                                dto.loginBean = new LoginBean();
                                dto.loginBean.authToken = token;
                                return dto;
                            }

                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试~");
    }

}
