/*
 * Uploads a base64 signature image for the batch and link entity fixed at construction. Each call
 * adds the channel "APP", the link type "WF", the current user id and the device's id, name and
 * MAC address. It always uses the signature service, and the result or the failure message reaches
 * the caller's StatusCallback through RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.sign;

import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

class SignWeexPresenter extends XPresent<SignVue4WeexActivity> {

    /**
     * Both fields are set only by the two-argument constructor; the no-argument constructor leaves
     * them null for every upload.
     */
    private String batchId;
    private String linkEntityId;

    public SignWeexPresenter() {
    }

    public SignWeexPresenter(String batchId, String linkEntityId) {
        this.batchId = batchId;
        this.linkEntityId = linkEntityId;
    }

    /**
     * 修改签名
     *
     * @param imgData base64 图片
     */
    public void updateSignature(String imgData, StatusCallback<String> callback) {
        // The user id is read at upload time, so it reflects the account signed in when the page
        // submits.
        String userId = AccountProvider.getUserIdByImmediate();

        Map<String, String> param = new HashMap<>();
        param.put("batchId", batchId);
        param.put("channelType", "APP");
        param.put("linkEntityId", linkEntityId);
        // The link type is always "WF" here, whereas SignPresenter sends its own linkType when one
        // is given.
        param.put("linkType", "WF");
        param.put("userId", userId);
        param.put("imgData", imgData);
        param.put("device.id", DeviceUtil.getUUID());
        param.put("device.name", DeviceUtil.getDeviceName());
        param.put("device.mac", DeviceUtil.getMacAddress());
        HttpHelper.trimNulls(param);
        // There is no systemType choice in this presenter, so uploads never go through the
        // business service.
        RxUtil.subscribe(Api
                .getSignatureService()
                .updateSignature(param)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()),
            callback,
            "签名失败~");
    }
}
