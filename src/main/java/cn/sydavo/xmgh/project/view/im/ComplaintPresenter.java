/*
 * Loads the complaint type list for one target type from the web API server, sending the logged-in
 * user's appid and authentication token, and hands each response on unchanged.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.net.XApi;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.ComplaintTypeListResInfo;
import cn.sydavo.xmgh.project.model.datasource.net.service.ManagerBusinessService;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.qd.eldanix.config.QDLanderInfo;

import io.reactivex.Maybe;

class ComplaintPresenter extends RvPresenter<GroupNotifyActivity, ComplaintTypeListResInfo> {
    private String target_type = "1";

    public ComplaintPresenter(String target_type) {
        // The default of "1" is always replaced by the argument, even when the caller passes null.
        this.target_type = target_type;
    }

    @Override
    protected Maybe<ComplaintTypeListResInfo> provider(boolean isFresh) {
        // Login info is read on every provider call, so each refresh sends the current session's
        // values.
        String appid = QDClient.getInstance().getLoginInfo().getConfig("appid");
        String authen = QDClient.getInstance().getLoginInfo().getAuthen();
        return XApi.getInstance().getRetrofit2(QDLanderInfo.getInstance().getWebApiServer())
                .create(ManagerBusinessService.class)
                .type_list(appid, authen, target_type)
                .compose(RxUtil.<ComplaintTypeListResInfo>applyIoAndMain());
    }

    @Override
    protected ComplaintTypeListResInfo onObtainData(boolean isFresh, ComplaintTypeListResInfo data) {
        return data;
    }
}
