/*
 * Runs the network and image work behind legal-person password recovery for
 * PwdPhoneLegalPersonFragment. Each method builds an RxJava Single and applies
 * RxUtil.applyIoAndMain. It binds the Single to the presenter's DESTROY event, so the work is cut
 * off at that event. It then hands the Single to RxUtil.subscribe with the caller's StatusCallback
 * and a failure message. The methods share no state, so the fragment decides their order.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 法人手机找回密码
 */
class ForgetPwdLPPresent extends LifecyclePresenter<PwdPhoneLegalPersonFragment> {

    /**
     * 发送手机短信验证码
     *
     * @param phoneNum  手机号码
     * @param callback  回调
     */
    public void sendCheckCode(String phoneNum, StatusCallback<String> callback) {

        // filterService runs before cast. The cast(String.class) step turns the result into
        // Single<String> to match the callback; a non-String value ends the Single with
        // ClassCastException.
        RxUtil.subscribe(Api.getAccountService().sendCheckCodeApp(phoneNum)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))

                .cast(String.class), callback,
                "发送手机短信验证码失败.");
    }

    /**
     * 通过企业和法人手机号找回密码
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
                                             StatusCallback<BaseResponse<String>> callback) {
        // The four values are sent as one parameter map; HashMap accepts a null argument and puts
        // it in as is.
        Map<String, String> params = new HashMap<>();
        params.put("checkCode", checkCode);
        params.put("labourUnionUnifiedCode", labourUnionUnifiedCode);
        params.put("mobile", mobile);
        params.put("newPwd", newPwd);
        // Unlike the other requests here, no filterService step is applied, and the callback is
        // typed for the whole BaseResponse<String> instead of a narrower value.
        RxUtil.subscribe(Api.getCreditService().modifyLegapPersonPwd(params)
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback,
                "重置密码失败~");
    }




    /**
     * 生成图片验证码
     * @param callback 回调
     */
    public void loadCodePic(StatusCallback<CodeDTO> callback) {
        // fromCallable defers the work until subscription, and an exception thrown inside call
        // becomes an error of the Single.
        RxUtil.subscribe(
                Single.fromCallable(new Callable<CodeDTO>() {
                    @Override
                    public CodeDTO call() throws Exception {
                        // The shared CodeUtil instance is asked for its code right after drawing
                        // the bitmap, and both travel together in one CodeDTO.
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


    /**
     * 通过企业信用号获取企业法人手机号
     * @param labourUnionUnifiedCode 企业社会统一代码
     * @param callback 回调
     */
    public void getLegalPersonMobile(String labourUnionUnifiedCode, StatusCallback<LegalPersonMobileInfo> callback) {
        // Only the unified code is sent. The result passes through filterService before reaching
        // the callback as LegalPersonMobileInfo.
        Map<String, String> params = new HashMap<>();
        params.put("labourUnionUnifiedCode", labourUnionUnifiedCode);
        RxUtil.subscribe(Api.getCreditService().geLegalPersonMobile(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)),
                callback, "登录失败,请稍候再试.");



    }
}
