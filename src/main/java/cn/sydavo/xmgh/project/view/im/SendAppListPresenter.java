/*
 * Backs the app-sending screen: it loads the menu list and builds app-message send requests.
 * provider returns personal services with base services appended, read through MenuProvider.
 * sendAppMsg turns one MenuBean into a WORKITEM payload addressed to the single recipient in
 * timingSendInfo. It posts that payload with the logged-in user's credentials to the template
 * endpoint of ManagerBusinessService.
 */
package cn.sydavo.xmgh.project.view.im;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.model.bean.SendAppMsgExdData;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.SenAppResInfo;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.service.ManagerBusinessService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class SendAppListPresenter extends RvPresenter<SendAppListActivity, List<MenuBean>> {
    /**
     * Recipient data from the activity's intent; sendAppMsg reads receiverUserId and
     * receiverUserName from it.
     */
    TimingSendInfo timingSendInfo;

    public SendAppListPresenter(TimingSendInfo timingSendInfo) {
        this.timingSendInfo = timingSendInfo;
    }

    @Override
    protected Maybe<List<MenuBean>> provider(boolean refresh) {
        return Maybe.fromCallable(new Callable<List<MenuBean>>() {
            @Override
            public List<MenuBean> call() throws Exception {
                // The base services are appended to the list personalService returns, so personal
                // items come first.
                List<MenuBean> menuList = MenuProvider.get().personalService();
                menuList.addAll(MenuProvider.get().baseService());
                return menuList;
            }
        }).compose(RxUtil.<List<MenuBean>>applyIoAndMain());
    }

    @Override
    protected List<MenuBean> onObtainData(boolean reload, @Nullable List<MenuBean> result) {
        // Data is passed through unchanged; both refresh and reload flags are ignored.
        return result;
    }

    protected Maybe<SenAppResInfo> sendAppMsg(MenuBean menuBean) {
        // The app id, auth token and user id all come from the current QDClient login info, so a
        // user must be logged in.
        String appId = QDClient.getInstance().getLoginInfo().getConfig("appid");
        String appToken = QDClient.getInstance().getLoginInfo().getAuthen();
        String userId = QDClient.getInstance().getLoginInfo().getUserID();
        SendAppMsgExdData msgExdData = new SendAppMsgExdData();
        SendAppMsgExdData.DataBean dataBean = new SendAppMsgExdData.DataBean();
        // Copies the menu's name, note, small icon and url into the nested model of the payload.
        SendAppMsgExdData.DataBean.ModelBean modelBean = new SendAppMsgExdData.DataBean.ModelBean();
        modelBean.setMenuName(menuBean.getMenuName());
        modelBean.setNote(menuBean.getNote());
        modelBean.setSmallIcon(menuBean.getSmallIcon());
        modelBean.setUrl(menuBean.getUrl());
        dataBean.setModel(modelBean);
        // The WORKITEM type labels the payload, whose data holds the model built above.
        msgExdData.setType("WORKITEM");
        msgExdData.setData(dataBean);

        // Recipients are sent as a JSON array with one id/name map, for example
        // [{"id":"42","name":"Li"}].
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", timingSendInfo.receiverUserId);
        map.put("name", timingSendInfo.receiverUserName);
        list.add(map);
        String listJson = JsonUtil.objectToString(list);
        String msgExdDataJson = JsonUtil.objectToString(msgExdData);
        // Builds a Retrofit service against the web API server and sends both JSON strings, with
        // "0" and the title "应用消息" (app message), to the template call.
        return XApi.getInstance().getRetrofit2(QDLanderInfo.getInstance().getWebApiServer())
                .create(ManagerBusinessService.class)
                .template(appId, appToken, userId, listJson, msgExdDataJson, "0", "应用消息")
                .compose(RxUtil.<SenAppResInfo>applyIoAndMain());
    }
}
