/*
 * Builds the save request for a scheduled message from the logged-in session and the
 * TimingSendInfo fields. The appid, authen token, user id and user name come from QDClient's login
 * info. The receiver, text and send time come from the info object. timermsg_save is called on a
 * Retrofit service for the web API server, and the Maybe is returned with IO-to-main threading
 * applied, for the activity to subscribe.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.MyTimingListResInfo;
import cn.sydavo.xmgh.project.model.datasource.net.service.ManagerBusinessService;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Maybe;

class TimingSendMsgContentPresenter extends LifecyclePresenter<TimingSendMsgChooseTimeActivity> {

    protected Maybe<MyTimingListResInfo> timermsgSave(TimingSendInfo timingSendInfo) {

        String appId = QDClient.getInstance().getLoginInfo().getConfig("appid");
        String authen = QDClient.getInstance().getLoginInfo().getAuthen();
        String user_id = QDClient.getInstance().getLoginInfo().getUserID();
        String user_name = QDClient.getInstance().getLoginInfo().getUserName();
        String to_scope = "";
        // A receiveType of 1 maps to "group"; every other value maps to "user".
        if (timingSendInfo.receiveType == 1) {
            to_scope = "group";
        } else {
            to_scope = "user";
        }
        String to_user_id = timingSendInfo.receiverUserId;
        String to_user_name = timingSendInfo.receiverUserName;
        String type = "text";
        String title = timingSendInfo.msgContent;
        String content = timingSendInfo.msgContent;
        // Milliseconds become whole seconds by integer division, for example 1700000000999 becomes
        // 1700000000.
        long time = timingSendInfo.time / 1000L;
        String extension = "" + time;
        // A fresh service is created on every call from the current web API server address.
        return XApi.getInstance().getRetrofit2(QDLanderInfo.getInstance().getWebApiServer())
                .create(ManagerBusinessService.class)
                .timermsg_save(appId, authen, user_id, user_name, to_scope, to_user_id, to_user_name, type, title, content, extension)
                .compose(RxUtil.applyIoAndMain());
    }


}
