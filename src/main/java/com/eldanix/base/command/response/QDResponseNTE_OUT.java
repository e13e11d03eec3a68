/*
 * Parses a forced-logout notice: the platform comes from param 0, and the Desc property decides
 * whether the logout was forced and with which code.
 */
package com.eldanix.base.command.response;

import android.text.TextUtils;

/**
 * Function: 用户在其它地方登录客户端，当前登录用户被强行退出
 */
public class QDResponseNTE_OUT extends QDResponseBaseNte {
    private int platForm;
    private boolean isForceOut;
    private short cmdCode;

    public QDResponseNTE_OUT(QDResponse response) {
        super(response);
    }

    @Override
    protected void transResponse(QDResponse response) {
        super.transResponse(response);
        platForm = response.getParamToInt(0);
        // An empty or missing Desc means not forced with code 0; otherwise Desc is read as an int
        // and narrowed to short, e.g. "7" gives isForceOut true and cmdCode 7.
        if (TextUtils.isEmpty(response.getProp("Desc"))) {
            isForceOut = false;
            cmdCode = 0;
        } else {
            isForceOut = true;
            cmdCode = (short) response.getPropToInt("Desc");
        }
    }

    public int getPlatForm() {
        return platForm;
    }

    public boolean isForceOut() {
        return isForceOut;
    }

    public short getCmdCode() {
        return cmdCode;
    }

}
