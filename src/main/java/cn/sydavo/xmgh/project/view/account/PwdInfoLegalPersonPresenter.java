/*
 * Supplies the legal-person recovery screen with image codes and with the first recovery request.
 * Each is a Single that is subscribed through RxUtil with a fallback failure message for the
 * callback. Both chains are bound to end at the presenter's DESTROY event.
 */
package cn.sydavo.xmgh.project.view.account;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LostPwdFirstBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.CodeUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Single;

import java.util.concurrent.Callable;

class PwdInfoLegalPersonPresenter extends LifecyclePresenter<PwdInfoLegalPersonFragment> {

    public void loadCodePic(StatusCallback<CodeLPDTO> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<CodeLPDTO>() {
                    @Override
                    public CodeLPDTO call() throws Exception {
                        // createBitmap is called before getCode, and the two results are paired in
                        // one CodeLPDTO so that the fragment stores them together.
                        CodeUtil instance = CodeUtil.getInstance();
                        final Bitmap bitmap = instance.createBitmap();
                        final String  code = instance.getCode();
                        return new CodeLPDTO(code, bitmap);
                    }
                })
                .compose(RxUtil.<CodeLPDTO>applyIoAndMain())
                .compose(this.<CodeLPDTO>bindUntilEvent(PresenterEvent.DESTROY)), callback, "生成随机验证码失败.");
    }


    /**
     * 提交
     * @param account
     * @param callback
     */
    public void submit(String account, StatusCallback<LostPwdFirstBean> callback) {
        // The result of lostPwdFirstApp passes through filterService, then applyIoAndMain, then
        // the DESTROY binding; nothing runs until RxUtil.subscribe subscribes.
        RxUtil.subscribe(Api.getAccountService().lostPwdFirstApp(account).compose(RxUtil.<LostPwdFirstBean>filterService())
                .compose(RxUtil.<LostPwdFirstBean>applyIoAndMain())
                .compose(this.<LostPwdFirstBean>bindUntilEvent(PresenterEvent.DESTROY)), callback, "验证失败");
    }
}
