/*
 * Supplies SendGroupListActivity with the list of scheduled messages and deletes them one at a
 * time. Each request builds a ManagerBusinessService against the web API server and sends the app
 * id, token and user id of the current login; applyIoAndMain runs it off the main thread and
 * delivers the result on the main thread.
 */
package cn.sydavo.xmgh.project.view.im;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.DeleteTimingResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.MyTimingListResInfo;
import cn.sydavo.xmgh.project.model.datasource.net.service.ManagerBusinessService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Maybe;

class SendGroupListPresenter extends RvPresenter<SendGroupListActivity, MyTimingListResInfo> {

    @Override
    protected Maybe<MyTimingListResInfo> provider(boolean refresh) {
        // Login values are read on every call, so a request always uses the login that is current
        // at that moment.
        String appId = QDClient.getInstance().getLoginInfo().getConfig("appid");
        String token = QDClient.getInstance().getLoginInfo().getAuthen();
        String uid = QDClient.getInstance().getLoginInfo().getUserID();
        // The refresh flag is not used, so refresh and load-more send the same request with no
        // page argument.
        return XApi.getInstance().getRetrofit2(QDLanderInfo.getInstance().getWebApiServer()).create(ManagerBusinessService.class)
                .timermsg_list(appId, token, uid)
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Deletes the single scheduled message with the given id.
     */
    protected Maybe<DeleteTimingResInfo> deleteMsg(String id) {
        String appId = QDClient.getInstance().getLoginInfo().getConfig("appid");
        String token = QDClient.getInstance().getLoginInfo().getAuthen();
        String uid = QDClient.getInstance().getLoginInfo().getUserID();
        return XApi.getInstance().getRetrofit2(QDLanderInfo.getInstance().getWebApiServer()).create(ManagerBusinessService.class)
                .timermsg_delete(appId, token, id, uid)
                .compose(RxUtil.applyIoAndMain());
    }

    @Override
    protected MyTimingListResInfo onObtainData(boolean refresh, @Nullable MyTimingListResInfo o) {
        // The response is passed on unchanged, with no filtering or mapping.
        return o;
    }
}
