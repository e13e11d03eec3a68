/*
 * Sends a drawn signature, as a base64 image, to the server together with the batch, link entity,
 * link type, current user and device identity. The four-argument constructor fixes the request
 * context once, and every updateSignature call reuses it. The system type given at construction
 * picks which of two signature services receives the request. Success or failure reaches the
 * caller's StatusCallback through RxUtil.subscribe, with a fixed failure message.
 */
package cn.sydavo.xmgh.project.view.sign;

import android.text.TextUtils;

import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.SignatureService;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import java.util.HashMap;
import java.util.Map;

class SignPresenter extends XPresent<SignVueActivity> {

    /**
     * These four fields are set only by the four-argument constructor; the no-argument constructor
     * leaves all of them null, and they are then sent as null values.
     */
    private String batchId;
    private String linkEntityId;
    private String systemType;
    private String linkType;

    public SignPresenter() {
    }

    public SignPresenter(String batchId, String linkEntityId, String systemType,
        String linkType) {
        this.batchId = batchId;
        this.linkEntityId = linkEntityId;
        this.systemType = systemType;
        this.linkType = linkType;
    }

    /**
     * 修改签名
     *
     * @param imgData base64 图片
     */
    public void updateSignature(String imgData, StatusCallback<String> callback) {
        // The user id is read on each call, not at construction, so the account signed in at
        // upload time is the one sent.
        String userId = AccountProvider.getUserIdByImmediate();

        Map<String, String> param = new HashMap<>();
        param.put("batchId", batchId);
        param.put("channelType", "APP");
        param.put("linkEntityId", linkEntityId);
        // A null or empty linkType falls back to "WF", the value SignWeexPresenter always sends;
        // for example "" sends "WF" and "XY" sends "XY".
        if (TextUtils.isEmpty(linkType)) {
            param.put("linkType", "WF");
        } else {
            param.put("linkType", linkType);
        }

        param.put("userId", userId);
        param.put("imgData", imgData);
        param.put("device.id", DeviceUtil.getUUID());
        param.put("device.name", DeviceUtil.getDeviceName());
        param.put("device.mac", DeviceUtil.getMacAddress());
        // This runs only after every entry, including the three device entries, has been added,
        // and before either request is built.
        HttpHelper.trimNulls(param);
        // Only the exact string "busi" selects the business service, and a null or any other
        // systemType uses the signature service; calling equals on the literal keeps a null
        // systemType from throwing.
        if ("busi".equals(systemType)) {
            RxUtil.subscribe(Api
                    .getBusinessService(SignatureService.class)
                    .updateSignature(param)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain()),
                callback,
                "签名失败~");
        } else {
            RxUtil.subscribe(Api
                    .getSignatureService()
                    .updateSignature(param)
                    .compose(RxUtil.filterService())
                    .compose(RxUtil.applyIoAndMain()),
                callback,
                "签名失败~");
        }
    }
}
