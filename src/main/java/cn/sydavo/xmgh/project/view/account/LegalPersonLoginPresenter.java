/*
 * Runs the legal-person login screen's requests as RxJava Singles and reports each result or
 * failure through a StatusCallback. Both login methods post a form map, store the returned law
 * auth token, then chain the profile request and combine both results into one
 * LegalPersonLoginDTO. Captcha generation, mobile lookup and sending SMS are each a single step.
 * The three login and captcha chains stop at the presenter's DESTROY event, the SMS chain follows
 * the view's lifecycle, and the mobile lookup has no lifecycle binding.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

class LegalPersonLoginPresenter extends LifecyclePresenter<LegalPersonLoginActivity> {

  /**
   *  生成验证码
   */
  public void loadCodePic(StatusCallback<CodeDTO> callback) {
    // The callable runs only once the subscription starts, on the scheduler that applyIoAndMain
    // assigns, not on the calling thread.
    RxUtil.subscribe(Single.fromCallable(new Callable<CodeDTO>() {
      @Override
      public CodeDTO call() throws Exception {
        // The bitmap and its code come from the same shared CodeUtil instance and are returned as
        // one pair, so the caller can check user input against the image it shows.
        CodeUtil instance = CodeUtil.getInstance();
        Bitmap bitmap = instance.createBitmap();
        String code = instance.getCode();
        return new CodeDTO(code, bitmap);
      }
    }).compose(RxUtil.applyIoAndMain())
            .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "生成随机验证码失败.");
  }

  /**
   * 登录
   */
  public void loginAppByAccountPwd(String uscc, String password, StatusCallback<LegalPersonLoginDTO> callback) {
    // The keys are the form field names sent to the service; the unified code goes in as
    // labourUnionUnifiedCode.
    Map<String, String> map = new HashMap<>();
    map.put("labourUnionUnifiedCode", uscc);
    map.put("password", password);
    // flatMap runs only for a LoginBean that passed filterService; a failure at any step ends the
    // chain, and the last argument is the fallback message handed to RxUtil.subscribe.
    RxUtil.subscribe(Api.getCreditService().loginLegalPersonByPwd(map)
            .compose(RxUtil.filterService()).flatMap(new Function<LoginBean, SingleSource<LegalPersonLoginDTO>>() {
      @Override
      public SingleSource<LegalPersonLoginDTO> apply(final LoginBean loginBean) throws Exception {
        // The token is stored before the profile request is created, so that request runs only
        // after the token is set.
        AccountProvider.get().setLawAuthToken(loginBean.lawAuthToken);
        // loginBean is declared final so the inner map can copy it into the DTO alongside the
        // profile.
        return AccountProvider.requestLegalPersonUserInfo().map(new Function<LegalPersonBean, LegalPersonLoginDTO>() {
          @Override
          public LegalPersonLoginDTO apply(LegalPersonBean userBean) throws Exception {
            LegalPersonLoginDTO dto = new LegalPersonLoginDTO();
            dto.userBean = userBean;
            dto.loginBean = loginBean;
            return dto;
          }
        });
      }
    }).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "法人登录失败,请稍候再试.");
  }

  /**
   * 根据统一代码查询法人的手机号
   */
  public void getLegalPersonMobile(String uscc, StatusCallback<LegalPersonMobileInfo> callback) {
    Map<String, String> map = new HashMap<>();
    map.put("labourUnionUnifiedCode", uscc);
    // Unlike the other chains, this one has no lifecycle binding, so its callback can still fire
    // after the presenter is destroyed.
    RxUtil.subscribe(Api.getCreditService().geLegalPersonMobile(map)
            .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()), callback, "登录失败,请稍候再试.");

  }

  /**
   * 登录
   */
  public void loginAppByPhone(String mobile, String smsCode, String uscc, StatusCallback<LegalPersonLoginDTO> callback) {
    // Phone login sends the SMS code as checkCode together with the mobile and the unified code;
    // the rest of the chain matches the password login.
    Map<String, String> map = new HashMap<>();
    map.put("mobile", mobile);
    map.put("checkCode", smsCode);
    map.put("labourUnionUnifiedCode", uscc);
    RxUtil.subscribe(Api.getCreditService().loginLegalPersonByTel(map)
            .compose(RxUtil.filterService()).flatMap(new Function<LoginBean, SingleSource<LegalPersonLoginDTO>>() {
      @Override
      public SingleSource<LegalPersonLoginDTO> apply(final LoginBean loginBean) throws Exception {
        AccountProvider.get().setLawAuthToken(loginBean.lawAuthToken);
        return AccountProvider.requestLegalPersonUserInfo().map(new Function<LegalPersonBean, LegalPersonLoginDTO>() {
          @Override
          public LegalPersonLoginDTO apply(LegalPersonBean userBean) throws Exception {
            LegalPersonLoginDTO dto = new LegalPersonLoginDTO();
            dto.userBean = userBean;
            dto.loginBean = loginBean;
            return dto;
          }
        });
      }
    }).compose(RxUtil.applyIoAndMain()).compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "法人登录失败,请稍候再试.");
  }

  /**
   * 发送短信验证码(手机号登录)
   */
  public void sendCheckCode(String mobile, StatusCallback<String> callback) {
    // getV() must return the view when this is called, because the chain binds to the view's
    // lifecycle rather than the presenter's event.
    RxUtil.subscribe(Api.getAccountService().sendCheckCodeApp(mobile)
            .compose(RxUtil.filterService()).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle()),
            callback, "发送短信验证码失败");
  }

}
