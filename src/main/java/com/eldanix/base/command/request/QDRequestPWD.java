/*
 * Command 0xD1 sending the encryption type as its positional param and the old and new passwords
 * as the OldPwd and NewPwd props.
 */
package com.eldanix.base.command.request;

import com.eldanix.base.command.request.param.QDParamsPWD;

/**
 * 请求修改密码<br>
 */
public class QDRequestPWD extends QDRequest {
    public QDRequestPWD(QDParamsPWD params) {
        super(params);
    }

    @Override
    public void createCmd(Object params) {
        QDParamsPWD p = (QDParamsPWD) params;
        setCmdCode((short) 0xD1);
        setParam(p.getEnType());
        setProp(OldPwd, p.getOldPwd());
        setProp(NewPwd, p.getNewPwd());
    }

    /**
     * Static, so the keys are already set when createCmd runs inside the superclass constructor.
     */
    private static final String OldPwd = "OldPwd";
    private static final String NewPwd = "NewPwd";
}
