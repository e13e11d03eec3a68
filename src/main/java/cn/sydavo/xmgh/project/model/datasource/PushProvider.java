/*
 * Connects to HMS and requests a push token through a lazily created singleton, only when
 * QDUtil.getSystem() returns 1.
 */
package cn.sydavo.xmgh.project.model.datasource;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.eldanix.base.util.QDLog;
import com.qd.eldanix.util.QDUtil;

public class PushProvider {

    private static class Holder {
        public static PushProvider INSTANCE = new PushProvider();
    }

    public static PushProvider get() {
        return Holder.INSTANCE;
    }

    private PushProvider() {

    }

    /**
     * 尝试连接华为后台
     */
    public void tryConnectHuaWei() {
        // 只在华为系统上连接
        if (QDUtil.getSystem() != 1) {
            return;
        }
        //连结华为API
        HMSAgent.connect(null, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                QDLog.e("PushProvider", "HMS connect end:" + rst);
                // The token request follows the connect callback whatever rst holds. Neither
                // result code is checked; both are only logged.
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rtnCode) {
                        QDLog.e("PushProvider", "get token end:" + rtnCode);
                    }
                });
            }
        });


    }
}
