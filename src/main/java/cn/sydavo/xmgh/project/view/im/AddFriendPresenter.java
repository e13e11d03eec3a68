/*
 * Builds the data AddFriendActivity shows: a QR code bitmap that encodes the signed-in user's
 * identity, and the user's profile record. Each method wraps its work in a Single and binds it to
 * stop at the presenter's DESTROY event. It then passes the Single to RxUtil.subscribe together
 * with the view's callback and a failure message.
 */
package cn.sydavo.xmgh.project.view.im;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.qd.eldanix.config.QDLanderInfo;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

class AddFriendPresenter extends LifecyclePresenter<AddFriendActivity> {

    public static final int TYPE_METHOD = 1;

    /**
     * fromCallable defers the work until RxUtil subscribes. Any exception thrown while encoding
     * becomes an error that goes to the callback with the failure message given below.
     */
    public void loadQrCode(StatusCallback<SoftReference<Bitmap>> callback) {
        RxUtil.subscribe(
                Single.fromCallable(new Callable<SoftReference<Bitmap>>() {
                    @Override
                    public SoftReference<Bitmap> call() throws Exception {
                        // The payload is a tagged string with a fixed app value of 1 and ssid,
                        // userid, username and avatar taken from QDLanderInfo.
                        String qrContent = "<qrcode>" +
                                "<app>1</app>" +
                                "<ssid>" + QDLanderInfo.getInstance().getSsid() + "</ssid>" +
                                "<userid>" + QDLanderInfo.getInstance().getId() + "</userid>" +
                                "<username>" + QDLanderInfo.getInstance().getName() + "</username>" +
                                "<avatar>" + QDLanderInfo.getInstance().getPic() + "</avatar>" +
                                "</qrcode>";
                        // The code is a 240dp square in pixels; at a density of 3 that gives 720
                        // by 720.
                        int sizePx = (int) Kits.Dimens.dpToPx(getContext(), 240f);
                        Bitmap bitmap = CodeUtils.createImage(qrContent, sizePx, sizePx, null);
                        return new SoftReference<>(bitmap);
                    }
                })
                        .compose(this.<SoftReference<Bitmap>>bindUntilEvent(PresenterEvent.DESTROY))
                        .subscribeOn(Schedulers.computation()),
                callback,
                "生成二维码失败");
    }

    /**
     * No subscribeOn is applied here, so the threading is whatever loadUserByLazySingle and RxUtil
     * set.
     */
    public void loadPersonInfo(StatusCallback<UserBean> callback) {
        RxUtil.subscribe(
                AccountProvider.get().loadUserByLazySingle()
                        .compose(this.<UserBean>bindUntilEvent(PresenterEvent.DESTROY)),
                callback,
                "加载用户信息失败");
    }
}
