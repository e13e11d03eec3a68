/*
 * Runs the requests behind ordinary phone-based password recovery for PwdPhoneFragment: sending
 * the SMS code, submitting the new password and drawing a picture code. Each call wraps its Single
 * with RxUtil.applyIoAndMain and a DESTROY binding, so work stops when the presenter is destroyed.
 * It then passes the Single, the callback and a failure message to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * 手机找回密码
 */
class ForgetPwdPresent extends LifecyclePresenter<PwdPhoneFragment> {

    /**
     * 发送手机短信验证码
     *
     * @param phoneNum  手机号码
     * @param callback  回调
     */
    public void sendCheckCode(String phoneNum, StatusCallback<String> callback) {

        // cast(String.class) adapts the filtered result to the String callback; any other value
        // type ends in ClassCastException.
        RxUtil.subscribe(Api.getAccountService().sendCheckCodeApp(phoneNum)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))

                .cast(String.class), callback,
                "发送手机短信验证码失败.");
    }

    /**
     * 通过手机号找回密码
     *
     * @param mobile                手机号码
     * @param labourUnionUnifiedCode    企业社会统一代码
     * @param checkCode             验证码
     * @param newPwd                新密码
     * @param callback              回调
     */
    public void lostPwdPhoneSubmitApp(String mobile,
                                             String labourUnionUnifiedCode,
                                             String checkCode,
                                             String newPwd,
                                             StatusCallback<String> callback) {

        // The four values go as separate arguments to the account service. filterService is
        // applied here, so the callback gets a String rather than the full response that the
        // legal-person variant returns.
        RxUtil.subscribe(Api.getAccountService().lostPwdPhoneSubmitApp(mobile, labourUnionUnifiedCode, checkCode, newPwd)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback,
                "重置密码失败~");
    }

    /**
     * 生成图片验证码
     * @param callback 回调
     */
    public void loadCodePic(StatusCallback<CodeDTO> callback) {
        // The callable runs only on subscription. CodeUtil's shared instance draws the bitmap, and
        // its code is read afterwards, so one CodeDTO holds both; an exception in call becomes the
        // Single's error.
        RxUtil.subscribe(
                Single.fromCallable(new Callable<CodeDTO>() {
                    @Override
                    public CodeDTO call() throws Exception {
                        CodeUtil codeUtils =  CodeUtil.getInstance();
                        Bitmap bitmap = codeUtils.createBitmap();
                        String code = codeUtils.getCode();
                        return new CodeDTO(code, bitmap);
                    }
                })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback,
                "生成随机验证码失败.");
    }

}
