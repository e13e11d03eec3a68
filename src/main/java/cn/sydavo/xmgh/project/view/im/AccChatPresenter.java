/*
 * Supplies the message list and the bottom menus for one account chat screen, keyed by the account
 * id passed to the constructor. provider reads that account's stored messages from
 * QDMessageHelper, and onObtainData passes them on unchanged. getAccMenu wraps QDAccManager's
 * callback in a Single and reports the outcome to the caller's StatusCallback.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.QDAccManager;
import com.eldanix.base.model.gd.QDAccMenuModel;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.concurrent.Callable;

class AccChatPresenter extends RvPresenter<AccChatActivity, List<QDMessage>> {

    private String accId;

    public AccChatPresenter(final String id) {
        super();
        this.accId = id;
    }

    @Override
    protected Maybe<List<QDMessage>> provider(final boolean refresh) {
        return Maybe.fromCallable(new Callable<List<QDMessage>>() {
            @Override
            public List<QDMessage> call() throws Exception {
                // The refresh flag is not used: every call returns the account's whole stored
                // list, read only when subscribed.
                return QDMessageHelper.getMessageWithAppId(accId);
            }
        });
    }

    @Override
    protected List<QDMessage> onObtainData(boolean refresh, List<QDMessage> data) {
        return data;
    }

    //获取账号菜单
    public void getAccMenu( final StatusCallback<List<QDAccMenuModel>> callback){
        Single<List<QDAccMenuModel>> single = Single.create(new SingleOnSubscribe<List<QDAccMenuModel>>() {
            @Override
            public void subscribe(final SingleEmitter<List<QDAccMenuModel>> emitter) throws Exception {
                QDAccManager.getInstance().getAccMenus(accId, new QDResultCallBack<List<QDAccMenuModel>>() {
                    @Override
                    public void onError(String error) {
                        // The error string is wrapped in MobileException so it travels the
                        // Single's error path to the callback's failure branch.
                        emitter.onError(new MobileException(error));
                    }

                    @Override
                    public void onSuccess(List<QDAccMenuModel> entity) {
                        emitter.onSuccess(entity);
                    }
                });
            }
        });
        // The subscription is tied to the presenter's DESTROY event. The fixed text goes to RxUtil
        // along with the callback as the failure message.
        RxUtil.subscribe(
                single.compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY)),
                callback, "获取失败~"
        );
    }


}
