/*
 * Issues the three network requests of the legal-person password screen: changing the password
 * from old and new values, looking up the registered mobile by union code, and sending an SMS
 * check code. Each request builds an Rx stream from an Api service, runs it through
 * RxUtil.applyIoAndMain(), binds it to the presenter's DESTROY event, and passes it to
 * RxUtil.subscribe with the callback and a fallback message.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonMobileInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.BaseResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

class ModifyPwd4LegalPersonPresenter extends LifecyclePresenter<ModifyPwd4LegalPersonActivity> {

    /**
     * The request body is a map with the keys newPwd and oldPwd. No RxUtil.filterService() step is
     * composed here, so the callback is typed to the whole BaseResponse.
     */
    public void modifyPwd(String oldPwd, String newPwd, StatusCallback<BaseResponse<String>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("newPwd", newPwd);
        params.put("oldPwd", oldPwd);

        RxUtil.subscribe(Api.getCreditService()
                .changeLabourUnionPasswordByOldPassword(params)
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "修改密码失败~");
    }

    /**
     * Looks up the legal person's mobile by union unified code. The request is disposed when the
     * presenter reaches DESTROY.
     */
    public void getLegalPersonMobile(String uncode, StatusCallback<LegalPersonMobileInfo> callback) {
        Map<String, String> parmas = new HashMap<String, String>();
        parmas.put("labourUnionUnifiedCode", uncode);
        RxUtil.subscribe(Api.getCreditService().geLegalPersonMobile(parmas)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)), callback, "登录失败,请稍候再试.");
    }

    public void sendCheckCode(String mobile, StatusCallback<String> callback) {
        RxUtil.subscribe(Api.getAccountService().sendCheckCodeApp(mobile)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
                .cast(String.class), callback, "发送手机短信验证码失败.");
    }

}
